/*
 * Fixed ARGB colours for the theme and screens; panelBackground has surface's RGB with partial
 * alpha.
 */
package theme

import androidx.compose.ui.graphics.Color

/** The app's one colour set. */
object AppColors {
    val background = Color(0xFF0B1220)
    val surface = Color(0xFF151F33)
    val surfaceSelected = Color(0xFF24375A)
    val panelBackground = Color(0xE6151F33)
    val accent = Color(0xFF35C2FF)
    val highlight = Color(0xFFFFC94D)
    val textPrimary = Color(0xFFF2F5FA)
    val textSecondary = Color(0xFF9AA6BD)
}
