/*
 * Helpers that read a subclass's first generic type argument and convert strings to and from UTF-8
 * Base64.
 */
package com.jaltavia.library.common.utils

import android.util.Base64

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.charset.Charset

object CommonUtil {
    /**
     * Works only when t's direct superclass is parameterized with a plain class, e.g. a subclass
     * of Foo<Bar> gives Bar; otherwise a cast throws.
     */
    fun <T> getClass(t: Any): Class<T> {
        val type: Type = t.javaClass.genericSuperclass
        return (type as ParameterizedType).actualTypeArguments[0] as Class<T>
    }

    fun String.decode(): String {
        return Base64.decode(this, Base64.DEFAULT).toString(charset = Charset.forName("UTF-8"))
    }

    fun String.encode(): String {
        // With Base64.DEFAULT the output ends with a newline, which decode accepts.
        return toByteArray(charset = Charset.forName("UTF-8")).let {
            Base64.encodeToString(it, Base64.DEFAULT)
        }
    }


}
