package com.jaltavia.library.common.state

/**
 * Log tags; the name is used as the Timber tag.
 */
enum class LogTag {
    /**
     * The constant's name is the tag, so renaming one changes log filters.
     */
    WEBAPI,
    ERROR
}
