/*
 * Groups one Activity with lists of Game and ProviderInfo entries, all three required.
 */
package com.pelviria.app.model

data class siteInfo(
    val activity: Activity,
    val game: List<Game>,
    val providerInfo: List<ProviderInfo>
)
