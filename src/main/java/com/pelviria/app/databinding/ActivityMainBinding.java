/*
 * Gives typed access to the main layout's tab ViewPager2 and bottom navigation, found once in the
 * view tree at construction. There are no variables, so a rebind only clears the pending flag.
 */
package com.pelviria.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelviria.app.R;

/**
 * Binding for layout activity_main, written by hand in the form the data-binding generator gives
 * (the layout is plain XML). The layout declares no variables.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // size passed to mapBindings is 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabViewPager2, 1);
        sViewsWithIds.put(R.id.bottomNavigation, 2);
    }

    @NonNull
    public final ViewPager2 tabViewPager2;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and places each view that has an id into the slot
        // sViewsWithIds gives it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last argument, 0, means the binding observes no fields, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.tabViewPager2 = (ViewPager2) bindings[1];
        this.bottomNavigation = (BottomNavigationView) bindings[2];
        // Tagging the root lets the library find this binding from the view. invalidateAll then
        // sets bit 0x1 and schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
