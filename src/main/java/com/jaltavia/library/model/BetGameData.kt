/*
 * Tracks betting progress toward a target: nowProgress chooses bets or turnover and caps it at
 * target, and percentage scales that to 0–100.
 */
package com.jaltavia.library.model

data class BetGameData(
        val achieve: Boolean,
        val bets: Double?,
        val gameCode: String,
        val gameId: String,
        val provider: String,
        val target: Double,
        val turnover: Double?,

        var template:String?


    ) {

    val nowProgress: Double
        get() {
            // With a template set, only Template_specify_bets uses bets and any other uses
            // turnover; with none, bets wins when non-null.
            var res: Double? = if (template != null)
                if (template == "Template_specify_bets")
                    bets
                else
                    turnover
            else
                bets ?: turnover

            if (res != null && res > target)
                res = target

            return res ?: 0.0
        }

    val percentage: Int
            get() {
                val progress = nowProgress
                val percent = progress / target
                // Truncates, so progress 30 of target 40 gives 75.
                return if (percent >= 1)
                    100
                else
                    (percent * 100).toInt()
                
                
            }
    }
