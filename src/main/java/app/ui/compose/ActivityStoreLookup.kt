/*
 * Returns the activity's view-model store when kind is 0, and its default creation extras for any
 * other kind.
 */
package app.ui.compose

import com.lorleren.player.ui.MainActivity

internal class ActivityStoreLookup(
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Any {
    override operator fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
