/*
 * Size choices that BasicDialogFragment.initParams maps to window dimensions.
 */
package com.pelviria.app.base

enum class Size {
    small, medium, large, full, none, ssmall, fcMedium
}
