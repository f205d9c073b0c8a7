/*
 * Generic holder whose single nullable data property stays null until assigned.
 */
package com.jaltavia.library.model

class BaseData<T> {
    var data: T? = null
}
