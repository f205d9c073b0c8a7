/*
 * A fixed set of three event kinds, named in lower snake case.
 */
package com.pelviria.app.utils

enum class LogEventType {
    load_error,
    share_dialog,
    ssl_certificate_error
}
