package com.jaltavia.library.model

/**
 * Pairs a rule action helper with the factor applied to it.
 */
data class ActionAdjustmentFactor(val ruleActionHelper: RuleActionHelper, val adjustmentFactor: Double)
