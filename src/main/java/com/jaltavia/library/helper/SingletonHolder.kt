/*
 * Lazily builds one shared instance with the creator on the first getInstance call; arg values
 * passed on later calls are ignored.
 */
package com.jaltavia.library.helper

/**
 * singleton holder for get instance
 * use this class to create instance
 */
abstract class SingletonHolder<T, in A>(
    private val creator: (A) -> T
) {

    @Volatile
    protected var INSTANCE: T? = null

    fun getInstance(arg: A): T {
        val i = INSTANCE
        if (i != null) {
            return i
        }

        return synchronized(this) {
            // Read again under the lock because another thread may have created the instance
            // meanwhile.
            val i2 = INSTANCE
            if (i2 != null) {
                i2
            } else {
                val created = creator(arg)
                INSTANCE = created
                created
            }
        }
    }
}
