// Stand-in for LoadSir's Callback (com.kingja.loadsir.callback), not served by the Maven registry
// here: one page state (loading, empty, error...) given by its layout, shown by LoadService.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    /** The layout shown for this state. */
    public abstract int onCreateView();

    /** Whether the content stays visible under this state's layout (false: it is hidden). */
    public boolean getSuccessVisible() {
        return false;
    }

    /** Called when a state's layout is clicked, e.g. to load again. */
    public interface OnReloadListener {
        void onReload(View v);
    }
}
