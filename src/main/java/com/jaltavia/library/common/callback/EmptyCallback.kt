/*
 * LoadSir callback whose view is the layout_empty layout, for an empty state.
 */
package com.jaltavia.library.common.callback

import com.jaltavia.applib.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_empty
}
