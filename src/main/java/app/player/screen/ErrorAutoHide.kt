/*
 * Hides the error view five seconds later, but only if it is shown with no error message set.
 */
package app.player.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun autoHideError(errorVisible: MutableState<Boolean>, errorMessage: androidx.compose.runtime.State<String?>) {
    if (errorVisible.value && errorMessage.value == null) {
        delay(5_000L)
        errorVisible.value = false
    }
}
