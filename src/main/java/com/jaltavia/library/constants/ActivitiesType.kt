package com.jaltavia.library.constants

/**
 * Activity kinds by the server's activityType code. No code is named yet, so every
 * code maps to UNKNOWN until kinds are added here.
 */
enum class ActivitiesType(val type: Int) {
    UNKNOWN(-1);

    companion object {
        /**
         * Any code without a matching constant, not only -1, gives UNKNOWN.
         */
        @JvmStatic
        fun getActivitiesType(type: Int): ActivitiesType =
            values().find { it.type == type } ?: UNKNOWN
    }
}
