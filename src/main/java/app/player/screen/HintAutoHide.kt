/*
 * If the hint is visible, waits four seconds, then sets it hidden; otherwise does nothing.
 */
package app.player.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun hintAutoHide(visible: MutableState<Boolean>) {
    if (visible.value) {
        delay(4_000L)
        visible.value = false
    }
}
