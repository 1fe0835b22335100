/*
 * Serves as the body of a DisposableEffect. Each run builds a fresh PlaybackListener over the
 * shared state holders, plus a PlayerAnalyticsListener. It registers both on the player and
 * returns a PlayerReleaseEffect carrying the player and both listeners as the disposal result.
 */
package app.player.screen

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.lorleren.player.data.model.Channel

class PlayerDisposableEffect(
    private val sourceIndex: MutableIntState,
    private val attemptCount: MutableIntState,
    private val playbackState: MutableIntState,
    private val active: MutableState<Boolean>,
    private val retryPending: MutableState<Boolean>,
    private val buffering: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val resolution: MutableState<String?>,
    private val playbackEnded: MutableState<Boolean>,
    private val failoverPending: MutableState<Boolean>,
    private val channel: State<Channel?>,
    private val player: ExoPlayer
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    val listener = PlaybackListener(
        sourceIndex, attemptCount, playbackState, active, retryPending, buffering,
        errorMessage, resolution, playbackEnded, failoverPending, channel, player
    )
    // The analytics listener gets only the player, channel, source index and attempt count.
    val analyticsListener = PlayerAnalyticsListener(player, channel, sourceIndex, attemptCount)
    player.addListener(listener)
    player.addAnalyticsListener(analyticsListener)
    // Each run registers new listener instances, so the returned result is what holds the
    // references to those exact objects.
    return PlayerReleaseEffect(player, listener, analyticsListener)
    }
}
