/*
 * Focus-properties block that makes the modified element unfocusable.
 */
package app.ui.channels

import androidx.compose.ui.focus.FocusProperties

object NoFocusProperties : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.canFocus = false
    }
}
