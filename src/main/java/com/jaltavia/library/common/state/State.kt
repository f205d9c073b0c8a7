/*
 * Mutable holder pairing a StateType with a message, empty by default, and an optional ErrorBean.
 */
package com.jaltavia.library.common.state

import com.jaltavia.library.model.ErrorBean

data class State(var code: StateType, var message: String = "", var error: ErrorBean? = null)
