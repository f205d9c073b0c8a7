/*
 * Maps a layout resource id to the binding class for that layout, so data-binding setup gets a
 * typed binding, and an id not in the chain yields null. No layout has tags or a merge root, so
 * the array and tag lookups return fixed values. The BR table holds only the two ids the bindings
 * use.
 */
package com.pelviria.app;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelviria.app.databinding.ActivityIndexBinding;
import com.pelviria.app.databinding.ActivityMainBinding;
import com.pelviria.app.databinding.ActivitySplashScreenBinding;
import com.pelviria.app.databinding.DialogUpdateHintBinding;
import com.pelviria.app.databinding.FragmentFirstTabBinding;
import com.pelviria.app.databinding.FragmentPwaBinding;
import com.pelviria.app.databinding.FragmentSecondTabBinding;
import com.pelviria.app.databinding.FragmentThirdTabBinding;

/**
 * Written by hand as the data-binding generator would. The layouts are plain XML without binding
 * tags, so the binding is chosen by layout id alone.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch wraps a root view that is already inflated. A new layout needs both a branch
        // here and a binding class, or getDataBinder returns null for it.
        if (layoutId == R.layout.activity_index) {
            return new ActivityIndexBinding(component, view);
        } else if (layoutId == R.layout.activity_splash_screen) {
            return new ActivitySplashScreenBinding(component, view);
        } else if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(component, view);
        } else if (layoutId == R.layout.fragment_pwa) {
            return new FragmentPwaBinding(component, view);
        } else if (layoutId == R.layout.fragment_first_tab) {
            return new FragmentFirstTabBinding(component, view);
        } else if (layoutId == R.layout.fragment_second_tab) {
            return new FragmentSecondTabBinding(component, view);
        } else if (layoutId == R.layout.fragment_third_tab) {
            return new FragmentThirdTabBinding(component, view);
        } else if (layoutId == R.layout.dialog_update_hint) {
            return new DialogUpdateHintBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Views carry no "layout/..." tags.
        return 0;
    }

    /**
     * Turns a binding-variable id into its name. 0 is "_all", which ObservableField changes
     * report, and 1 is "viewModel", the only id any setVariable here accepts; other ids give null.
     */
    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "viewModel";
        }
        return null;
    }
}
