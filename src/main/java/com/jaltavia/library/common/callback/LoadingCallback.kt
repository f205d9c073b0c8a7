/*
 * LoadSir callback showing layout_loading; because getSuccessVisible returns true, the success
 * content stays visible under it.
 */
package com.jaltavia.library.common.callback

import com.jaltavia.applib.R
import com.kingja.loadsir.callback.Callback

class LoadingCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_loading
    override fun getSuccessVisible(): Boolean = true
}
