package app.ui.compose

/**
 * Value holder; data class equality compares all four fields.
 */
internal data class PlaybackStatus(
    val connecting: Boolean,
    val error: String?,
    val source: Int,
    val resolution: String,
)
