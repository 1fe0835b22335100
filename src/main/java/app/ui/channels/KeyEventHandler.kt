/*
 * Handles remote key presses for a three-column screen: column 0 picks a group, column 1 a
 * channel, and column 2 opens a menu. Volume keys go straight to the music stream, arrows move
 * focusedColumn or step the group or channelIndex, and center or enter act on the focused column.
 */
package app.ui.channels

import android.media.AudioManager
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.lorleren.player.data.model.Channel
import com.lorleren.player.ui.MainViewModel

class KeyEventHandler(
    val audioManager: AudioManager,
    val groups: List<String>,
    val viewModel: MainViewModel,
    val channels: List<Channel>,
    val focusedColumn: MutableIntState,
    val selectedGroup: State<String>,
    val channelIndex: MutableIntState,
    val onChannelSelected: (Channel) -> Unit,
    val onMenuOpen: () -> Unit,
    val currentChannel: State<Channel?>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        val keyCode = event.keyCode
        // Key code 25 maps to direction -1, 24 to 1, and 164 or 91 to 101, and each is passed to
        // adjustStreamVolume as the direction; other codes give null and fall through.
        val index = when {
            keyCode != 25 -> when {
                keyCode == 164 || keyCode == 91 -> 101
                keyCode == 24 -> 1
                else -> null
            }
            else -> -1
        }
        if (index != null) {
            // Only KeyDown adjusts the volume; the 101 key also ignores repeats, while held 24 or
            // 25 keys keep stepping. Up events are still consumed.
            if (keyEvent.type == KeyEventType.KeyDown && (index != 101 || event.repeatCount == 0)) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI)
            }
            return true
        }
        // Keys outside this set return false, so the event is not consumed.
        if (keyEvent.key !in listOf<Key>(Key.DirectionUp, Key.DirectionDown, Key.DirectionLeft, Key.DirectionRight, Key.DirectionCenter, Key.Enter, Key.NumPadEnter)) {
            return false
        }
        // KeyUp of a handled key is consumed without action.
        if (keyEvent.type == KeyEventType.KeyUp) {
            return true
        }
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        val key = keyEvent.key
        when {
            key == Key.DirectionLeft -> {
                focusedColumn.intValue = (focusedColumn.intValue - 1).coerceAtLeast(0)
            }
            key == Key.DirectionRight -> {
                focusedColumn.intValue = (focusedColumn.intValue + 1).coerceAtMost(2)
            }
            key == Key.DirectionUp || key == Key.DirectionDown -> {
                val delta = when {
                    key == Key.DirectionUp -> -1
                    else -> 1
                }
                when {
                    focusedColumn.intValue == 0 && groups.isNotEmpty() -> {
                        // indexOf gives -1 for an unknown group, so Down lands at index 0 and Up
                        // at -2, clamped to 0; at either end the clamp keeps the current group.
                        val selectedIndex = groups.indexOf(selectedGroup.value) + delta
                        viewModel.selectGroup(groups[selectedIndex.coerceIn(0..groups.size - 1)])
                    }
                    focusedColumn.intValue == 1 -> {
                        // An empty channel list clamps the index to 0.
                        channelIndex.intValue = (channelIndex.intValue + delta).coerceIn(0, channels.lastIndex.coerceAtLeast(0))
                    }
                }
            }
            // Held center or enter acts only on its first press.
            event.repeatCount != 0 -> {
            }
            else -> when (focusedColumn.intValue) {
                0 -> {
                    when {
                        channels.isNotEmpty() -> focusedColumn.intValue = 1
                    }
                }
                1 -> {
                    when (val channel: Channel? = channels.getOrNull(channelIndex.intValue)) {
                        null -> {
                        }
                        else -> onChannelSelected(channel)
                    }
                }
                2 -> {
                    when {
                        currentChannel.value != null -> onMenuOpen()
                    }
                }
            }
        }
        return true
    }
}
