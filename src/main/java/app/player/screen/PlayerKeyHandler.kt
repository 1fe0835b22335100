/*
 * Turns Compose key events into player actions, returning true when an event is consumed. While
 * the adjustment panel is visible, a fixed set of codes drives a three-row panel: row 0 switches
 * source, row 1 changes volume and row 2 changes brightness. Otherwise codes are mapped to
 * KeyCommand values and sent to the channel, info and volume helpers. All screen state arrives as
 * Compose state holders shared with the caller, so each write here changes what the screen shows.
 */
package app.player.screen

import android.app.Activity
import android.media.AudioManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer
import com.lorleren.player.ui.MainViewModel
import input.KeyCommand

class PlayerKeyHandler(
    private val disabled: Boolean,
    private val activity: Activity,
    private val onDismiss: () -> Unit,
    private val panelVisible: MutableState<Boolean>,
    private val menuIndex: MutableIntState,
    private val sourceState: State<StreamSource?>,
    private val sourceIndex: MutableIntState,
    private val player: ExoPlayer,
    private val subtitlesOn: MutableState<ChannelInfo?>,
    private val audioTrackOn: MutableState<QualityInfo?>,
    private val qualityOpen: MutableState<AudioInfo?>,
    private val sourceVisible: MutableState<SubtitleInfo?>,
    private val sourceSelection: MutableIntState,
    private val menuOpen: MutableState<OverlayNotice?>,
    private val infoVisible: MutableState<Boolean>,
    private val audioManager: AudioManager,
    private val volumeLevel: MutableIntState,
    private val pendingSwitch: MutableState<PlayErrorNotice?>,
    private val overlayState: MutableState<OverlayNotice?>,
    private val overlayVisible: MutableState<Boolean>,
    private val channelIndex: MutableIntState,
    private val focusIndex: MutableIntState,
    private val brightnessLevel: MutableIntState,
    private val viewModel: MainViewModel,
) : (KeyEvent) -> Boolean {

    override fun invoke(event: KeyEvent): Boolean {
        // Returning false when disabled leaves every event to other handlers.
        if (disabled) return false
        val nativeEvent = event.nativeKeyEvent
        val type = event.type
        val code = nativeEvent.keyCode

        // Codes outside this set skip the panel branch even while the panel is open. For example,
        // 24 falls through to the mapping below and still raises the volume.
        if (panelVisible.value && code in setOf(19, 20, 21, 22, 23, 66, 4, 111, 82)) {
            // Consuming the key-up of captured keys keeps it out of the general mapping, where 23
            // or 66 would open the channel list.
            if (type != KeyEventType.KeyDown) return true
            when (code) {
                4, 82, 111 -> {
                    // Only the first press closes the panel, so an auto-repeat from a held key
                    // does nothing more.
                    if (nativeEvent.repeatCount == 0) panelVisible.value = false
                }
                // The index is clamped to 0..2 to match the three rows below. Pressing 19 at row 0
                // stays at 0, and pressing 20 at row 2 stays at 2.
                19 -> menuIndex.intValue = (menuIndex.intValue - 1).coerceAtLeast(0)
                20 -> menuIndex.intValue = (menuIndex.intValue + 1).coerceAtMost(2)
                else -> {
                    // Every remaining key except DPAD_LEFT counts as a step forward.
                    val forward = code != 21
                    when (menuIndex.intValue) {
                        // The repeat check means a held key switches the source only once.
                        0 -> if (nativeEvent.repeatCount == 0) {
                            switchSource(
                                sourceState = sourceState,
                                sourceIndex = sourceIndex,
                                player = player,
                                channelState = subtitlesOn,
                                qualityState = audioTrackOn,
                                audioState = qualityOpen,
                                subtitleState = sourceVisible,
                                retryIndex = sourceSelection,
                                overlayState = menuOpen,
                                pendingState = infoVisible,
                            )
                        }
                        // There is no repeat check here, so holding the key keeps stepping the
                        // volume by one.
                        1 -> adjustVolume(
                            audioManager = audioManager,
                            levelState = volumeLevel,
                            sourceState = pendingSwitch,
                            overlayState = overlayState,
                            noticeState = overlayVisible,
                            sourceIndex = channelIndex,
                            delta = if (forward) 1 else -1,
                        )
                        2 -> {
                            // Brightness moves in steps of 0.05 from the current reading; for
                            // example, 0.50 becomes 0.55 going forward and 0.45 going back.
                            val delta = if (forward) 0.05f else -0.05f
                            val current = getBrightness(activity)
                            setBrightness(
                                activity = activity,
                                streamState = focusIndex,
                                patchState = overlayVisible,
                                overlayState = overlayState,
                                noticeState = brightnessLevel,
                                percent = current + delta,
                            )
                        }
                    }
                }
            }
            // Every captured code is consumed, including codes such as 19 at row 0 that change
            // nothing.
            return true
        }

        // Maps remote, keyboard and media key codes to player commands.
        val command = when (code) {
            4, 111 -> KeyCommand.BACK
            23, 66, 160, 172 -> KeyCommand.OPEN_CHANNEL_LIST
            82 -> KeyCommand.OPEN_ADJUSTMENTS
            21, 88, 92, 166 -> KeyCommand.PREVIOUS_CHANNEL
            22, 87, 93, 167 -> KeyCommand.NEXT_CHANNEL
            19, 24 -> KeyCommand.VOLUME_UP
            20, 25 -> KeyCommand.VOLUME_DOWN
            91, 164 -> KeyCommand.VOLUME_MUTE
            165 -> KeyCommand.TOGGLE_INFO
            else -> null
        }
        // Unmapped codes return false so they reach the system or other handlers.
        if (command == null) return false
        // The key-up of a mapped key is consumed without an action, because commands run only on
        // key-down.
        if (type == KeyEventType.KeyUp) return true
        if (type != KeyEventType.KeyDown) return false
        // One-shot commands ignore auto-repeat so that holding a key doesn't toggle or reopen
        // things. Channel and volume steps do repeat.
        if (nativeEvent.repeatCount > 0 && command in setOf(KeyCommand.OPEN_CHANNEL_LIST, KeyCommand.BACK, KeyCommand.OPEN_ADJUSTMENTS, KeyCommand.TOGGLE_INFO, KeyCommand.VOLUME_MUTE)) {
            return true
        }

        when (command) {
            KeyCommand.OPEN_CHANNEL_LIST -> setInfoVisible(viewModel, infoVisible, true)
            // The info state is cleared before onDismiss runs.
            KeyCommand.BACK -> { setInfoVisible(viewModel, infoVisible, false); onDismiss() }
            // Once the panel is visible, the next navigation keys take the panel branch above.
            // menuIndex is not reset, so the panel opens on the last row that was used.
            KeyCommand.OPEN_ADJUSTMENTS -> panelVisible.value = true
            KeyCommand.TOGGLE_INFO -> infoVisible.value = !infoVisible.value
            KeyCommand.NEXT_CHANNEL -> switchChannel(viewModel, infoVisible, true)
            KeyCommand.PREVIOUS_CHANNEL -> switchChannel(viewModel, infoVisible, false)
            KeyCommand.VOLUME_UP -> adjustVolume(audioManager, volumeLevel, pendingSwitch, overlayState, overlayVisible, channelIndex, 1)
            KeyCommand.VOLUME_DOWN -> adjustVolume(audioManager, volumeLevel, pendingSwitch, overlayState, overlayVisible, channelIndex, -1)
            KeyCommand.VOLUME_MUTE -> adjustVolume(audioManager, volumeLevel, pendingSwitch, overlayState, overlayVisible, channelIndex, 101)
        }
        return true
    }
}
