package com.jaltavia.library.model

/**
 * The state setting of the Zalo login config; the app reads none of its fields.
 */
class State
