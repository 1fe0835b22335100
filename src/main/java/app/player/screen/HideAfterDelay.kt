/*
 * Hides the controls after four seconds; if they are already hidden, it returns at once.
 */
package app.player.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun hideAfterDelay(controlsVisible: MutableState<Boolean>) {
    if (controlsVisible.value) {
        delay(4_000L)
        controlsVisible.value = false
    }
}
