/*
 * Supplies the activity's default view-model factory on demand, reading the activity's property on
 * each call.
 */
package app.ui.compose

import androidx.lifecycle.ViewModelProvider
import com.lorleren.player.ui.MainActivity

internal class ActivityFactoryLookup(private val activity: MainActivity) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
