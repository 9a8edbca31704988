package com.ralvevex.app6424.model

/**
 * Separate day, month and year option lists for spinners, held as CharSequence items.
 */
data class SpinnerModel(
        val daysList: List<CharSequence>,
        val monthList: List<CharSequence>,
        val yearsList: List<CharSequence>
)
