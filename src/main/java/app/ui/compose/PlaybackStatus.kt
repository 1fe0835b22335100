/*
 * Value snapshot of playback: numeric source, optional error, resolution text, connecting flag.
 */
package app.ui.compose

data class PlaybackStatus(
    val source: Int,
    val error: String?,
    val resolution: String,
    val connecting: Boolean,
)
