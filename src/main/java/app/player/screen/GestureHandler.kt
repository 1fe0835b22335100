/*
 * Turns raw touch events on the player surface into gestures. A press records the start point plus
 * the current brightness and music volume. The first move past touchSlop picks one gesture for the
 * rest of the press, and later moves adjust brightness or volume live. The release toggles the
 * panel or switches channel. All of this goes through the shared GestureState, so ACTION_DOWN must
 * come before the moves that read it.
 */
package app.player.screen

import android.app.Activity
import android.media.AudioManager
import android.view.MotionEvent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize
import app.player.transform.PlayerTransform
import com.lorleren.player.ui.MainViewModel
import kotlin.math.abs
import kotlin.math.roundToInt

class GestureHandler(
    private val isVerticalZone: Boolean,
    private val onTap: () -> Unit,
    private val gesture: GestureState,
    private val activity: Activity,
    private val audioManager: AudioManager,
    private val touchSlop: Float,
    private val viewSize: State<IntSize>,
    private val brightness: MutableIntState,
    private val volumeLabel: MutableState<Boolean>,
    private val volumeVisible: MutableState<Boolean>,
    private val channelOffset: MutableIntState,
    private val volumeLevel: MutableIntState,
    private val volumeMuted: MutableState<Boolean?>,
    private val gestureCounter: MutableIntState,
    private val panelVisible: MutableState<Boolean>,
    private val viewModel: MainViewModel
) : (MotionEvent) -> Boolean {
    override fun invoke(motionEvent: MotionEvent): Boolean {
        // Sizes are floored at 1 so the ratios below never divide by zero before layout.
        val width = viewSize.value.width.coerceAtLeast(1).toFloat()
        val height = viewSize.value.height.coerceAtLeast(1).toFloat()

        // In the vertical zone every event is consumed and only a release counts, as a tap.
        if (isVerticalZone) {
            if (motionEvent.actionMasked == MotionEvent.ACTION_UP) onTap()
            return true
        }
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                gesture.offsetX = motionEvent.x
                gesture.offsetY = motionEvent.y
                gesture.scale = activity.getBrightness()
                gesture.pointerCount = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                gesture.transform = PlayerTransform.TAP
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Classified only while still TAP, so the choice is fixed once made; with width
                // 1000, a mostly vertical drag starting at x 200 is brightness, one at x 800 is
                // volume, and a mostly horizontal one starting between 270 and 730 is channel.
                if (gesture.transform == PlayerTransform.TAP) {
                    val startX = gesture.offsetX
                    val deltaX = motionEvent.x - gesture.offsetX
                    val deltaY = motionEvent.y - gesture.offsetY
                    gesture.transform = when {
                        abs(deltaX) < touchSlop && abs(deltaY) < touchSlop -> PlayerTransform.TAP
                        abs(deltaY) > abs(deltaX) && startX < width * 0.27f -> PlayerTransform.BRIGHTNESS
                        abs(deltaY) > abs(deltaX) && startX > width * 0.73f -> PlayerTransform.VOLUME
                        abs(deltaX) > abs(deltaY) && startX in (width * 0.27f)..(width * 0.73f) -> PlayerTransform.CHANNEL
                        else -> PlayerTransform.IGNORE
                    }
                }
                // Positive when the finger moves up: a 250 px upward drag on a 1000 px tall view
                // gives 0.25.
                val percent = (gesture.offsetY - motionEvent.y) / height
                when (gesture.transform) {
                    PlayerTransform.BRIGHTNESS -> applyBrightness(activity, brightness, volumeLabel, volumeVisible, channelOffset, gesture.scale + percent)
                    PlayerTransform.VOLUME -> {
                        // Offset from the volume saved at the press: max 15 and 0.25 give
                        // round(3.75) = 4, so a start of 7 becomes 11.
                        val volume = (percent * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)).roundToInt() + gesture.pointerCount
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume.coerceIn(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)), 0)
                        volumeLevel.intValue = audioManager.getVolume()
                        volumeMuted.value = audioManager.isMuted()
                        volumeVisible.value = true
                        volumeLabel.value = false
                        gestureCounter.intValue++
                    }
                    else -> Unit
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                val deltaX = motionEvent.x - gesture.offsetX
                val deltaY = motionEvent.y - gesture.offsetY
                when (gesture.transform) {
                    PlayerTransform.TAP -> if (abs(deltaX) < touchSlop && abs(deltaY) < touchSlop) panelVisible.value = !panelVisible.value
                    // Needs horizontal travel over 12% of the width; a leftward swipe passes true.
                    PlayerTransform.CHANNEL -> if (abs(deltaX) > width * 0.12f) switchChannel(viewModel, panelVisible, deltaX < 0)
                    else -> Unit
                }
                // Reset so stray moves after the release change nothing until the next press.
                gesture.transform = PlayerTransform.IGNORE
                return true
            }
            // Cancel or a second finger abandons the gesture without any action.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> {
                gesture.transform = PlayerTransform.IGNORE
                return true
            }
        }
        return true
    }
}
