/*
 * LoadSir callback whose view is the layout_error layout, shown for error states.
 */
package com.jaltavia.library.common.callback

import com.jaltavia.applib.R
import com.kingja.loadsir.callback.Callback

class ErrorCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_error
}
