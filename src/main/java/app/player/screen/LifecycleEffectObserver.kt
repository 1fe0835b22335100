package app.player.screen

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player

/** The player screen's lifecycle observer: plays while the activity is resumed and marks it in [active]. */
class LifecycleEffectObserver(private val player: Player, private val active: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> { active.value = true; player.play() }
            Lifecycle.Event.ON_PAUSE -> { active.value = false; player.pause() }
            else -> Unit
        }
    }
}
