// Stand-in for LoadSir's SuccessCallback (com.kingja.loadsir.callback), not served by the Maven
// registry here: the state that shows the wrapped content itself.
package com.kingja.loadsir.callback;

public final class SuccessCallback extends Callback {

    /** No layout of its own: the content is this state's view. */
    @Override
    public int onCreateView() {
        return 0;
    }

    @Override
    public boolean getSuccessVisible() {
        return true;
    }
}
