/*
 * Holds a search response: a trace identifier and its list of result strings.
 */
package com.jaltavia.library.model

data class GameListSearchResult(val traceId: String, val result: List<String>)
