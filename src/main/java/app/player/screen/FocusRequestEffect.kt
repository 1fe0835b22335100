/*
 * Requests focus through the given requester unless suppressFocus is true.
 */
package app.player.screen

import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusRequestEffect(suppressFocus: Boolean, focusRequester: FocusRequester) {
    if (!suppressFocus) {
        focusRequester.requestFocus()
    }
}
