/*
 * Wraps switchSource as a no-argument function object that holds the player and the state holders
 * it needs. A caller can then start a source switch later without passing them again. The class is
 * private, so only code in this file can create it.
 */
package app.player.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

private class SwitchSourceAction(
    private val sourceState: State<StreamSource?>,
    private val sourceIndex: MutableIntState,
    private val player: ExoPlayer,
    private val channelState: MutableState<ChannelInfo?>,
    private val qualityState: MutableState<QualityInfo?>,
    private val audioState: MutableState<AudioInfo?>,
    private val subtitleState: MutableState<SubtitleInfo?>,
    private val retryIndex: MutableIntState,
    private val overlayState: MutableState<OverlayNotice?>,
    private val pendingState: MutableState<Boolean>,
) : () -> Unit {

    /**
     * Each call hands over the same holder objects, so switchSource reads their values at call
     * time, not at construction.
     */
    override fun invoke() {
        switchSource(
            sourceState = sourceState,
            sourceIndex = sourceIndex,
            player = player,
            channelState = channelState,
            qualityState = qualityState,
            audioState = audioState,
            subtitleState = subtitleState,
            retryIndex = retryIndex,
            overlayState = overlayState,
            pendingState = pendingState,
        )
    }
}
