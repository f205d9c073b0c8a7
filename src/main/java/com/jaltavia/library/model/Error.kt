/*
 * Requires each implementer to expose an ErrorBean through a read-only errorBean property.
 */
package com.jaltavia.library.model

interface Error {
    val errorBean: ErrorBean
}
