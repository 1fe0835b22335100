/*
 * Wraps content in a Material 3 dark scheme whose primary, background and surface colours come
 * from AppColors; other roles keep darkColorScheme's values.
 */
@file:JvmName("AppTheme")

package common

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import theme.AppColors

/** The app's dark theme around the content. */
@Composable
fun appTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(primary = AppColors.accent, background = AppColors.background, surface = AppColors.surface),
        content = content,
    )
}
