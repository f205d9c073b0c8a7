/*
 * Gives typed access to the first tab's menu and game RecyclerViews and accepts a CommonViewModel
 * as variable 1. No view reads the model, so a rebind only clears the flags.
 */
package com.pelviria.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pelviria.app.R;
import com.pelviria.app.activity.viewmodel.CommonViewModel;

/**
 * Binding for layout fragment_first_tab, written by hand in the form the data-binding generator gives
 * (the layout is plain XML). Variable 1 is the view model; the layout shows none of its values.
 */
public class FragmentFirstTabBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The slot numbers index the bindings array, and slot 0 is the root, so mapBindings is
        // asked for 3 slots.
        sViewsWithIds.put(R.id.rvMenu, 1);
        sViewsWithIds.put(R.id.rvGame, 2);
    }

    @NonNull
    public final RecyclerView rvMenu;
    @NonNull
    public final RecyclerView rvGame;

    @Nullable
    private CommonViewModel mViewModel;

    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation; executeBindings clears both
     * together.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFirstTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentFirstTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rvMenu = (RecyclerView) bindings[1];
        this.rvGame = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Id 1 is viewModel in the mapper's table. The model is only stored and bit 0x1 set, and
        // false for any other id tells the caller the variable does not exist.
        if (variableId == 1) {
            this.mViewModel = (CommonViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was built with 0 field slots, so no field is observed and no change notice can
        // mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
