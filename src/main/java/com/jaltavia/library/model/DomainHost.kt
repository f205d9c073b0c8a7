/*
 * Holds host and cdn string lists; both are var, so either list can be reassigned later.
 */
package com.jaltavia.library.model

data class DomainHost(var host: List<String>, var cdn: List<String>)
