/*
 * Binding for the splash layout, which has no variables and no views with ids; it only records and
 * clears one pending-rebind bit.
 */
package com.pelviria.app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_splash_screen, written by hand in the form the data-binding generator gives
 * (the layout is plain XML). The layout declares no variables.
 */
public class ActivitySplashScreenBinding extends ViewDataBinding {
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root is the only view this binding touches, so there is no view lookup before tagging it
     * and requesting the first rebind.
     */
    public ActivitySplashScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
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

    /**
     * Nothing is bound, so running the pending rebind just resets the flags to 0, and after that
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
