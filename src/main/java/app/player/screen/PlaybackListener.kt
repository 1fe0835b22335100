/*
 * Feeds player events into Compose state. Playback state and the buffering flag follow the player,
 * and the video size becomes the resolution text. A player error, or no selected video track of at
 * least 1920×1080, calls tryFailover. When that returns false, the listener falls back to an error
 * message and sets failoverPending.
 */
package app.player.screen

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.lorleren.player.data.model.Channel

class PlaybackListener(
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
) : Player.Listener {
    override fun onPlaybackStateChanged(value: Int) {
        playbackState.intValue = value
        when (value) {
            Player.STATE_BUFFERING -> buffering.value = true
            // Reaching READY clears the buffering flag, the error and retryPending, and sets
            // playbackEnded to true.
            Player.STATE_READY -> { buffering.value = false; playbackEnded.value = true; retryPending.value = false; errorMessage.value = null }
            Player.STATE_ENDED -> buffering.value = false
        }
    }
    override fun onIsPlayingChanged(value: Boolean) {
        Log.i("DemoVideoLog", "playing=$value active=${active.value}")
    }
    override fun onPlayerError(error: PlaybackException) {
        // Errors with no channel loaded are ignored.
        val current = channel.value ?: return
        if (!tryFailover(channel, sourceIndex, retryPending, player, buffering, errorMessage, resolution, playbackEnded, attemptCount, active, failoverPending)) {
            buffering.value = false
            errorMessage.value = "播放失败，已尝试全部 ${current.allUrls().size} 个源"
            failoverPending.value = true
        }
    }
    override fun onTracksChanged(tracks: Tracks) {
        // An empty track list is skipped rather than treated as lacking HD video.
        if (tracks.groups.isEmpty()) return
        val hasSelected4K = tracks.groups.any { group ->
            if (group.type != C.TRACK_TYPE_VIDEO) return@any false
            (0 until group.length).any { index ->
                val format = group.getTrackFormat(index)
                // Only selected tracks count, and both sides must meet the bound, so 1920×800
                // fails.
                group.isTrackSelected(index) && format.width >= 1920 && format.height >= 1080
            }
        }
        if (!hasSelected4K) {
            if (!tryFailover(channel, sourceIndex, retryPending, player, buffering, errorMessage, resolution, playbackEnded, attemptCount, active, failoverPending)) {
                // Unlike the error path, this one also stops the player before showing the
                // message.
                player.stop()
                buffering.value = false
                errorMessage.value = "没有可播放的1080P或更高清视频线路"
                failoverPending.value = true
            }
        }
    }
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Zero dimensions are skipped, so an unknown size never overwrites the last resolution.
        if (videoSize.width > 0 && videoSize.height > 0) {
            resolution.value = "${videoSize.width} × ${videoSize.height}"
            // The source is logged one-based, so index 0 appears as source=1.
            Log.i("DemoVideoLog", "${channel.value?.name} source=${sourceIndex.intValue + 1} video=${videoSize.width}x${videoSize.height}")
        }
    }
}
