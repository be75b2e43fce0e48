/*
 * Holds one display group's id, name and background and text colours as ARGB longs; the companion
 * maps an index to a colour pair, so color(i) and textColor(i) with the same i always match.
 */
package cn.valdenex.app.data.teach

data class EvaluationGroup(
    val id: String,
    val name: String,
    val color: Long,
    val textColor: Long,
) {
    companion object {
        private const val green = 0xFFC8DFDD
        private const val blue = 0xFFC1D3F0
        private const val purple = 0xFFD3D4E2
        private const val orange = 0xFFE7DFD5
        private const val textGreen = 0xFF1BA092
        private const val textBlue = 0xFF387BE8
        private const val textPurple = 0xFF7869C4
        private const val textOrange = 0xFFEEA14D

        /**
         * Indices 0, 1 and 2 give green, purple and blue; every other value, negatives included,
         * gives orange.
         */
        fun color(i: Int): Long {
            return when (i) {
                0 -> green
                1 -> purple
                2 -> blue
                else -> orange
            }
        }

        fun textColor(i: Int): Long {
            return when (i) {
                0 -> textGreen
                1 -> textPurple
                2 -> textBlue
                else -> textOrange
            }
        }

    }
}
