/*
 * Looks up an error constant by its exact name; each constant carries an integer errorCode.
 */
package com.jaltavia.library.common.state

enum class ErrorMapCode(var errorCode: Int) {
    ERR_UNKNOW(0),
    ERR_999(0),
    ERR_A201(1),
    ERR_A204(1),
    ERR_A103(1),
    ERR_G112(0),
    ERR_G106(2),
    ERR_P113(0);

    companion object {
        /**
         * A null or unmatched name, such as "A201" without the ERR_ prefix, gives ERR_UNKNOW.
         */
        fun from(type: String?) = values().find {
            it.name == type
        } ?: ERR_UNKNOW
    }
}
