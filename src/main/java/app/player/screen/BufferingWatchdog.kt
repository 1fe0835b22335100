/*
 * Waits a delay whose length depends on auto-switch and the countdown, then checks whether the
 * player is still buffering and, if so, asks tryFailover for another source; when that returns
 * false it replaces the buffering indicator with an error giving the channel's URL count and
 * raises failoverPending.
 */
package app.player.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.lorleren.player.data.model.Channel
import kotlinx.coroutines.delay

suspend fun runBufferingWatchdog(
    player: ExoPlayer,
    active: MutableState<Boolean>,
    sourceIndex: MutableIntState,
    channel: State<Channel?>,
    autoSwitch: MutableState<Boolean>,
    countdown: MutableIntState,
    channelState: State<Channel?>,
    attemptCount: MutableIntState,
    retryPending: MutableState<Boolean>,
    bufferingVisible: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    resolution: MutableState<String?>,
    failoverPending: MutableState<Boolean>
) {
    if (!active.value) return
    if (sourceIndex.intValue != 2 || channel.value == null) return
    // For example, autoSwitch on with countdown 0 gives 5 s, countdown 400 gives 3 s, and
    // autoSwitch off always gives 9 s.
    val seconds = if (!autoSwitch.value) 9 else if (countdown.intValue in 1..800) 3 else 5
    delay(seconds * 1_000L)
    if (player.playbackState == Player.STATE_BUFFERING) {
        if (!tryFailover(channelState, attemptCount, retryPending, player, bufferingVisible, errorMessage, resolution, autoSwitch, countdown, active, failoverPending)) {
            bufferingVisible.value = false
            errorMessage.value = "线路持续缓冲，已尝试全部 ${channel.value?.allUrls()?.size ?: 0} 个源"
            failoverPending.value = true
        }
    }
}
