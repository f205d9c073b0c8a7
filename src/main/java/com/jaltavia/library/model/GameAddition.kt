/*
 * Describes extra icon and navigation entries for a game; gameCode can be reassigned while the
 * lists and update time stay fixed.
 */
package com.jaltavia.library.model

data class GameAddition(
    var gameCode: String,
    val icon: List<AdditionData>,
    val navigate: List<AdditionData>,
    val updateTime: Long
) {
    fun hasNavigate(): Boolean {
        return !(navigate == null || navigate?.isEmpty() == true)
    }

    fun getNavigateSize(): Int {
        // A null or empty navigate list gives 0; otherwise the result is the list's size.
        return if (
            (navigate == null || navigate?.isEmpty() == true)
        ) {
            0
        } else {
            navigate.size
        }
    }
}
