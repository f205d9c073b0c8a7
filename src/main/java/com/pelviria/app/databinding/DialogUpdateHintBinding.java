/*
 * Keeps the update dialog's three text views and two buttons in step with the CommonViewModel set
 * as variable 1. Setting the model marks every dependent part dirty, and a change to title,
 * content or currentVersion arrives through onFieldChange and sets one bit. executeBindings then
 * re-reads only the dirty values, moves observation to the current fields, and writes the texts
 * and click listeners. A newly observed value needs its own bit in every mask.
 */
package com.pelviria.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.pelviria.app.R;
import com.pelviria.app.activity.viewmodel.CommonViewModel;

/**
 * Binding for layout dialog_update_hint, written by hand in the form the data-binding generator
 * gives (the layout is plain XML). Variable 1 is the CommonViewModel: tvTitle shows its title,
 * tvContent its content, tvVersion its currentVersion; btnUpdate calls openLink() and btnWebsite
 * calls goBrowser().
 */
public class DialogUpdateHintBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 index the bindings array filled by mapBindings, and slot 0 is the root,
        // hence the size 6 in the constructor.
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.tvContent, 2);
        sViewsWithIds.put(R.id.tvVersion, 3);
        sViewsWithIds.put(R.id.btnUpdate, 4);
        sViewsWithIds.put(R.id.btnWebsite, 5);
    }

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final Button btnUpdate;
    @NonNull
    public final Button btnWebsite;

    @Nullable
    private CommonViewModel mViewModel;
    /**
     * The listener objects are created once and reused; each rebind only points them at the
     * current view model.
     */
    @Nullable
    private OnClickListenerOpenLink mViewModelOpenLinkListener;
    @Nullable
    private OnClickListenerGoBrowser mViewModelGoBrowserListener;

    // flag 0 (0x1L): viewModel.title
    // flag 1 (0x2L): viewModel.content
    // flag 2 (0x4L): viewModel.currentVersion
    // flag 3 (0x8L): viewModel
    // flag 4 (0x10L): null (invalidateAll)
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogUpdateHintBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogUpdateHintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 makes the base hold three local field slots: title, content and currentVersion, as
        // registered in executeBindings.
        super(bindingComponent, root, 3);
        this.tvTitle = (TextView) bindings[1];
        this.tvContent = (TextView) bindings[2];
        this.tvVersion = (TextView) bindings[3];
        this.btnUpdate = (Button) bindings[4];
        this.btnWebsite = (Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is part of every mask in executeBindings (0x19, 0x1a, 0x1c, 0x18), so it
            // forces all views to refresh.
            mDirtyFlags = 0x10L;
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
        // Id 1 is viewModel in the mapper's table. Bit 0x8 is also in every mask, so a new model
        // refreshes all three texts and both listeners. Other ids are refused with false.
        if (variableId == 1) {
            this.mViewModel = (CommonViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is BR._all, which ObservableField.set sends.
        if (fieldId != 0) {
            return false;
        }
        // localFieldId is the slot given to updateRegistration: 0 is title, 1 content, 2
        // currentVersion. Each sets only its own bit, so a title change later rewrites tvTitle
        // alone.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonViewModel viewModel = mViewModel;
        ObservableField<String> title = null;
        ObservableField<String> content = null;
        ObservableField<String> currentVersion = null;
        String titleValue = null;
        String contentValue = null;
        String currentVersionValue = null;
        OnClickListenerOpenLink openLinkListener = null;
        OnClickListenerGoBrowser goBrowserListener = null;

        // Mask 0x19 covers title (0x1), viewModel (0x8) and invalidateAll (0x10). For example,
        // after setVariable dirtyFlags is 0x8, and 0x8 & 0x19 is nonzero, so the title is re-read.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                title = viewModel.getTitle();
            }
            // Moves observation of slot 0 to the current title field, or drops it when the model
            // is null, so that later title changes reach onFieldChange.
            updateRegistration(0, title);
            if (title != null) {
                titleValue = title.get();
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                content = viewModel.getContent();
            }
            updateRegistration(1, content);
            if (content != null) {
                contentValue = content.get();
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                currentVersion = viewModel.getCurrentVersion();
            }
            updateRegistration(2, currentVersion);
            if (currentVersion != null) {
                currentVersionValue = currentVersion.get();
            }
        }
        // The listeners depend only on the model (0x8) or a full refresh (0x10). With a null model
        // both stay null, which clears the click handlers below.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
            if (mViewModelOpenLinkListener == null) {
                mViewModelOpenLinkListener = new OnClickListenerOpenLink();
            }
            openLinkListener = mViewModelOpenLinkListener.setValue(viewModel);
            if (mViewModelGoBrowserListener == null) {
                mViewModelGoBrowserListener = new OnClickListenerGoBrowser();
            }
            goBrowserListener = mViewModelGoBrowserListener.setValue(viewModel);
        }

        if ((dirtyFlags & 0x19L) != 0) {
            this.tvTitle.setText(titleValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.tvContent.setText(contentValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tvVersion.setText(currentVersionValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.btnUpdate.setOnClickListener(openLinkListener);
            this.btnWebsite.setOnClickListener(goBrowserListener);
        }
    }

    public static class OnClickListenerOpenLink implements View.OnClickListener {
        private CommonViewModel value;

        /**
         * Returning null for a null model lets the caller pass the result straight to
         * setOnClickListener, so the handler is removed rather than left pointing at no model.
         */
        public OnClickListenerOpenLink setValue(CommonViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openLink();
        }
    }

    public static class OnClickListenerGoBrowser implements View.OnClickListener {
        private CommonViewModel value;

        public OnClickListenerGoBrowser setValue(CommonViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.goBrowser();
        }
    }
}
