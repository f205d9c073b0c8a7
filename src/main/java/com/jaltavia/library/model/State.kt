package com.jaltavia.library.model

/**
 * The state setting of the Zalo login config; the first commit reads none of its fields.
 */
class State
