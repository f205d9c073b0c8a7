/*
 * Contract for two Context-based actions: logging in and starting the index activity.
 */
package com.jaltavia.library.common.state

import android.content.Context

interface UserState {
    fun login(context: Context)
    fun startIndexActivity(context: Context)
}
