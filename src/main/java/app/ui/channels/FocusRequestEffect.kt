/*
 * Suspending call that asks the given FocusRequester to take focus.
 */
package app.ui.channels

import androidx.compose.ui.focus.FocusRequester

suspend fun FocusRequestEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
