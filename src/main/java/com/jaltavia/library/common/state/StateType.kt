package com.jaltavia.library.common.state

/**
 * Page states posted by BaseObserver and shown by the base fragments.
 */
enum class StateType {
    /**
     * Declaration order sets ordinal(), so reordering changes every ordinal.
     */
    SUCCESS,
    LOADING,
    NETWORK_ERROR,
    ERROR,
    TIP,
    EMPTY,
    LOGOUT
}
