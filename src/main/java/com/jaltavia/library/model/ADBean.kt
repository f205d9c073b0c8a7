/*
 * Ad entry backed by either an image resource or an image URL, chosen by the constructor.
 */
package com.jaltavia.library.model

class ADBean {
    var imageRes: Int? = null
    var imageUrl: String? = null
    /**
     * There is no initializer here, so both constructors must assign category and template.
     */
    var category: Int?
    var template: String?

    constructor(imageRes: Int, category: Int?, template: String?) {
        this.imageRes = imageRes
        this.category = category
        this.template = template
    }

    constructor(imageUrl: String, category: Int?, template: String?) {
        this.imageUrl = imageUrl
        this.category = category
        this.template = template
    }
}
