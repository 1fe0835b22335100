@file:JvmName("PlayerScreenComponents")

package app.player.screen

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.BrightnessMedium
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import androidx.tv.material3.Text
import com.lorleren.player.data.model.Channel
import com.lorleren.player.ui.MainViewModel
import kotlinx.coroutines.CoroutineScope
import theme.AppColors
import kotlin.math.roundToInt

// The other Kotlin files' names for the channel and the player's states (see switchSource and adjustVolume).
typealias StreamSource = Channel
typealias ChannelInfo = Boolean
typealias QualityInfo = String
typealias AudioInfo = String
typealias SubtitleInfo = Boolean
typealias OverlayNotice = Boolean
typealias PlayErrorNotice = Boolean

@Composable private fun flag(value: Boolean = false) = remember { mutableStateOf(value) }

@Composable private fun count(value: Int = 0) = remember { mutableIntStateOf(value) }

@Suppress("UNCHECKED_CAST")
private fun Any.effect() = this as suspend CoroutineScope.() -> Unit

/** The key handler takes these flags as nullable; they never hold null. */
@Suppress("UNCHECKED_CAST")
private fun MutableState<Boolean>.orNull() = this as MutableState<Boolean?>

@Composable private fun Show(content: ComposableLambda) { content(currentComposer, 0) }

/**
 * The player: alone on the screen, or the preview inside the home screen while [preview] holds. [onOpenList] shows
 * the home screen with the channel list, [onFullScreen] the player alone.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PlayerScreen(viewModel: MainViewModel, onOpenList: () -> Unit, preview: Boolean, onFullScreen: () -> Unit) {
    val activity = LocalContext.current as Activity
    val audio = remember { activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val player = remember { ExoPlayer.Builder(activity).build() }
    val channel = viewModel.selectedChannel.collectAsState()
    val switchRequest = viewModel.sourceSwitchRequest.collectAsState()
    val listError = viewModel.errorMessage.collectAsState()
    val sourceIndex = count(); val kbps = count(); val state = count(); val row = count()
    val volume = count(audio.getVolume()); val volumeTick = count()
    val brightness = count((activity.getBrightness() * 100).roundToInt()); val brightnessTick = count()
    val active = flag(); val retrying = flag(); val buffering = flag(); val played = flag(); val failed = flag()
    val controls = flag(); val panel = flag(); val volumeShown = flag(); val brightnessShown = flag()
    val muted = remember { mutableStateOf<Boolean?>(audio.isMuted()) }
    val error = remember { mutableStateOf<String?>(null) }
    val resolution = remember { mutableStateOf<String?>("") }
    val size = remember { mutableStateOf(IntSize.Zero) }
    val focus = remember { FocusRequester() }
    val gesture = remember { GestureState() }

    DisposableEffect(player, effect = PlayerDisposableEffect(sourceIndex, kbps, state, active, retrying, buffering, error, resolution, played, failed, channel, player))
    DisposableEffect(activity) {
        val observer = LifecycleEffectObserver(player, active)
        (activity as LifecycleOwner).lifecycle.addObserver(observer)
        LifecycleOrBrightnessDisposer(activity, observer, 0)
    }
    DisposableEffect(activity) { LifecycleOrBrightnessDisposer(activity, activity.window.attributes.screenBrightness, 1) }
    LaunchedEffect(channel.value, block = ChannelPlaybackStarter(channel, sourceIndex, controls, player, buffering, error, resolution, played, kbps, failed, null).effect())
    LaunchedEffect(switchRequest.value, block = PlaybackRetryEffect(switchRequest, channel, sourceIndex, player, buffering, error, resolution, played, kbps, failed, controls, null).effect())
    LaunchedEffect(buffering.value, error.value, sourceIndex.intValue, resolution.value, block = PlaybackStatusUpdater(viewModel, buffering, error, sourceIndex, resolution, null).effect())
    LaunchedEffect(state.intValue, sourceIndex.intValue) { runBufferingWatchdog(player, active, state, channel, played, kbps, channel, sourceIndex, retrying, buffering, error, resolution, failed) }
    LaunchedEffect(controls.value, channel.value) { hideAfterDelay(controls) }
    LaunchedEffect(volumeTick.intValue) { hintAutoHide(volumeShown) }
    LaunchedEffect(brightnessTick.intValue) { hintAutoHide(brightnessShown) }
    LaunchedEffect(failed.value, listError.value) { autoHideError(failed, listError) }
    LaunchedEffect(preview) { focusRequestEffect(preview, focus) }

    Box(
        Modifier.fillMaxSize().background(Color.Black).onSizeChanged { size.value = it }.focusRequester(focus)
            .onPreviewKeyEvent(PlayerKeyHandler(preview, activity, onOpenList, panel, row, channel, sourceIndex, player, buffering.orNull(), error, resolution, played.orNull(), kbps, failed.orNull(), controls, audio, volume, muted, volumeShown.orNull(), brightnessShown, volumeTick, brightness, brightnessTick, viewModel))
            .focusable()
    ) {
        AndroidView({ PlayerView(it).apply { useController = false; this.player = player } }, Modifier.fillMaxSize())
        // Touches on the picture; the controls and the panel above it take their own.
        Box(Modifier.fillMaxSize().pointerInteropFilter(onTouchEvent = GestureHandler(preview, onFullScreen, gesture, activity, audio, LocalViewConfiguration.current.touchSlop, size, brightness, brightnessShown, volumeShown, brightnessTick, volume, muted, volumeTick, controls, viewModel)))
        Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            when {
                channel.value == null -> Show(ComposableSingletons.lambda2)
                failed.value -> {
                    Show(ComposableSingletons.lambda3)
                    listOfNotNull(error.value, listError.value).forEach { Text(it, color = AppColors.textPrimary, fontSize = 18.sp) }
                }
                buffering.value -> Show(ComposableSingletons.lambda1)
            }
        }
        if ((volumeShown.value || brightnessShown.value) && !preview) Box(Modifier.align(Alignment.TopCenter).padding(top = 32.dp)) {
            Show(rememberComposableLambda(-1620236359, true, IndicatorContent(volumeShown, volume, muted, brightness)))
        }
        if (controls.value && !preview) Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 32.dp)) {
            Show(rememberComposableLambda(-212510409, true, ControlsBarContent(760f, onOpenList, viewModel, channel, player, sourceIndex, buffering, retrying, controls, error, resolution, played, kbps, failed, panel)))
        }
        if (panel.value && !preview) Box(Modifier.align(Alignment.CenterEnd).padding(32.dp)) {
            PlayerOverlayContent(audio, panel, sourceIndex, channel, brightness, row, player, activity, buffering, resolution, played, controls, volume, failed, error, kbps, muted, volumeShown, brightnessShown, volumeTick, brightnessTick)
        }
    }
}

/** Plays [channel]'s URL at [index] from its start, clearing what the last URL left. */
fun startPlayback(player: ExoPlayer, buffering: MutableState<in Boolean>, error: MutableState<in String?>, resolution: MutableState<in String?>, played: MutableState<in Boolean>, kbps: MutableIntState, failed: MutableState<in Boolean>, channel: Channel, index: Int) {
    buffering.value = true; error.value = null; resolution.value = ""; played.value = false; failed.value = false; kbps.intValue = 0
    player.setMediaItem(MediaItem.fromUri(channel.allUrls()[index]))
    player.prepare()
    player.play()
}

/** Shows the controls bar, which tells the channel, its route and whether it connects, while a channel loads. */
fun setLoading(controls: MutableState<Boolean>, loading: Boolean) {
    controls.value = loading
}

/**
 * Moves to the channel's next URL (after the last comes the first again) and shows the controls bar. The names are
 * the callers': channelState is the connecting flag, qualityState the error, audioState the resolution, subtitleState
 * the played flag, retryIndex the bandwidth, overlayState the all-failed flag, pendingState the controls bar.
 */
@JvmName("handlePlayerControl")
fun switchSource(sourceState: State<StreamSource?>, sourceIndex: MutableIntState, player: ExoPlayer, channelState: MutableState<in ChannelInfo>, qualityState: MutableState<QualityInfo?>, audioState: MutableState<AudioInfo?>, subtitleState: MutableState<in SubtitleInfo>, retryIndex: MutableIntState, overlayState: MutableState<in OverlayNotice>, pendingState: MutableState<Boolean>) {
    val current = sourceState.value ?: return
    sourceIndex.intValue = (sourceIndex.intValue + 1) % current.allUrls().size
    setLoading(pendingState, true)
    startPlayback(player, channelState, qualityState, audioState, subtitleState, retryIndex, overlayState, current, sourceIndex.intValue)
}

/**
 * Moves to the next URL after a failure; false when the channel has none left. While the screen is not resumed the
 * next URL is loaded but not played.
 */
fun tryFailover(channel: State<Channel?>, sourceIndex: MutableIntState, retryPending: MutableState<Boolean>, player: ExoPlayer, buffering: MutableState<Boolean>, error: MutableState<String?>, resolution: MutableState<String?>, played: MutableState<Boolean>, kbps: MutableIntState, active: MutableState<Boolean>, failed: MutableState<Boolean>): Boolean {
    val current = channel.value ?: return false
    if (sourceIndex.intValue + 1 >= current.allUrls().size) return false
    sourceIndex.intValue++
    retryPending.value = true
    startPlayback(player, buffering, error, resolution, played, kbps, failed, current, sourceIndex.intValue)
    player.playWhenReady = active.value
    return true
}

/** Keeps the latest bandwidth estimate in kbit/s, which the buffering watchdog reads. */
class PlayerAnalyticsListener(private val player: ExoPlayer, private val channel: State<Channel?>, private val sourceIndex: MutableIntState, private val kbps: MutableIntState) : AnalyticsListener {
    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        kbps.intValue = (bitrateEstimate / 1000).toInt()
        Log.i("DemoVideoLog", "${channel.value?.name} source=${sourceIndex.intValue + 1} kbps=${kbps.intValue} id=${System.identityHashCode(player)}")
    }
}

/** Moves to the next (or previous) channel of the group and shows the controls bar. */
fun switchChannel(viewModel: MainViewModel, controls: MutableState<Boolean>, next: Boolean) {
    if (next) viewModel.nextChannel() else viewModel.prevChannel()
    controls.value = true
}

/** Shows or hides the controls bar; there is nothing to show without a channel. */
fun setInfoVisible(viewModel: MainViewModel, infoVisible: MutableState<Boolean>, visible: Boolean) {
    infoVisible.value = visible && viewModel.selectedChannel.value != null
}

/** Music stream volume in percent. */
fun AudioManager.getVolume() = getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)

fun AudioManager.isMuted() = isStreamMute(AudioManager.STREAM_MUSIC) || getStreamVolume(AudioManager.STREAM_MUSIC) == 0

fun currentVolumePercent(audioManager: AudioManager) = audioManager.getVolume()

/**
 * Raises, lowers or (101) toggles mute of the music stream and shows the volume indicator: levelState gets the volume,
 * sourceState the muted flag, overlayState and noticeState which indicator shows, sourceIndex counts the changes.
 */
fun adjustVolume(audioManager: AudioManager, levelState: MutableIntState, sourceState: MutableState<PlayErrorNotice?>, overlayState: MutableState<in OverlayNotice>, noticeState: MutableState<Boolean>, sourceIndex: MutableIntState, delta: Int) {
    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, delta, 0)
    levelState.intValue = audioManager.getVolume()
    sourceState.value = audioManager.isMuted()
    overlayState.value = true
    noticeState.value = false
    sourceIndex.intValue++
}

/** The window's brightness from 0 to 1; the system setting while the window sets none. */
@JvmName("getScreenBrightness")
fun Activity.getBrightness(): Float = window.attributes.screenBrightness.takeIf { it >= 0f }
    ?: (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f)

/**
 * Sets the window's brightness to [percent] (a fraction, kept within 0.01..1) and shows the brightness indicator:
 * streamState gets it in percent, patchState and overlayState say which indicator shows, noticeState counts the changes.
 */
@JvmName("setScreenBrightness")
fun setBrightness(activity: Activity, streamState: MutableIntState, patchState: MutableState<Boolean>, overlayState: MutableState<in OverlayNotice>, noticeState: MutableIntState, percent: Float) {
    val brightness = percent.coerceIn(0.01f, 1f)
    activity.window.attributes = activity.window.attributes.apply { screenBrightness = brightness }
    streamState.intValue = (brightness * 100).roundToInt()
    patchState.value = true
    overlayState.value = false
    noticeState.intValue++
}

fun getBrightness(activity: Activity) = activity.getBrightness()

/** Brightness from a drag at the left edge. */
fun applyBrightness(activity: Activity, percent: MutableIntState, shown: MutableState<Boolean>, volumeShown: MutableState<Boolean>, tick: MutableIntState, value: Float) =
    setBrightness(activity, percent, shown, volumeShown, tick, value)

/** What the adjustment panel's - and + buttons do in a row: PlayerVolumeAction, which takes the states in its own order. */
fun executePlayerAction(row: Int, audioManager: AudioManager, activity: Activity?, player: ExoPlayer?, selectedRow: MutableIntState, channel: State<Channel?>, sourceIndex: MutableIntState, brightness: MutableIntState, buffering: MutableState<Boolean>, resolution: MutableState<String?>, played: MutableState<Boolean>, controls: MutableState<Boolean>, volume: MutableIntState, failed: MutableState<Boolean>, error: MutableState<String?>, kbps: MutableIntState, muted: MutableState<Boolean?>, volumeShown: MutableState<Boolean>, brightnessShown: MutableState<Boolean>, volumeTick: MutableIntState, brightnessTick: MutableIntState, increase: Boolean) {
    PlayerVolumeAction(row, activity, selectedRow, channel, sourceIndex, player, buffering, error, resolution, played, kbps, failed, controls, audioManager, volume, muted, volumeShown, brightnessShown, volumeTick, brightness, brightnessTick, if (increase) 1 else 0).invoke()
}

/** The controls bar: channel name, route and state, with list, adjustments, previous, switch source and next. */
@Composable
fun ChannelControls(channel: Channel?, index: Int, connecting: Boolean, switching: Boolean, onList: () -> Unit, onPrevious: () -> Unit, onNext: () -> Unit, onSwitchSource: () -> Unit, onMore: () -> Unit) {
    Row(Modifier.fillMaxWidth().background(AppColors.panelBackground, RoundedCornerShape(12.dp)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onList) { Show(ComposableSingletons.lambda4) }
        IconButton(onMore) { Show(ComposableSingletons.lambda5) }
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(channel?.name ?: "", color = AppColors.textPrimary, fontSize = 22.sp, maxLines = 1)
            Text("线路 ${index + 1}/${channel?.allUrls()?.size ?: 0} · " + if (switching) "正在切换线路" else if (connecting) "正在连接" else "正在播放", color = AppColors.textSecondary, fontSize = 15.sp)
        }
        IconButton(onPrevious) { Show(ComposableSingletons.lambda6) }
        IconButton(onSwitchSource) { Show(ComposableSingletons.lambda7) }
        IconButton(onNext) { Show(ComposableSingletons.lambda8) }
    }
}

@Composable
private fun Indicator(icon: ImageVector, text: String, modifier: Modifier = Modifier) {
    Row(modifier.background(AppColors.panelBackground, RoundedCornerShape(12.dp)).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        PlayerIcon(icon, null)
        Text(text, Modifier.padding(start = 12.dp), color = AppColors.textPrimary, fontSize = 20.sp)
    }
}

/** The volume indicator; [dim] fades it, 0 leaves it opaque. */
@Composable
fun LevelIndicator(level: Int, muted: Boolean, dim: Float) =
    Indicator(if (muted) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp, if (muted) "静音" else "音量 $level%", Modifier.alpha(1f - dim))

/** The brightness indicator. */
@Composable
fun ControlIndicator(percent: Int) = Indicator(Icons.Filled.BrightnessMedium, "亮度 $percent%")

/** An icon tinted with an ARGB [tint], [size] dp wide. */
@Composable
fun PlayerIcon(icon: ImageVector, contentDescription: String?, tint: Int = -1, size: Float = 32f) =
    androidx.compose.material3.Icon(icon, contentDescription, Modifier.size(size.dp), Color(tint))

/** material3's Icon under a plain JVM name for the Java lambdas; [tint] is a packed Color. */
@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long = LocalContentColor.current.value.toLong()) =
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))

/** Modifier.width under a plain JVM name for the Java lambdas. */
fun width(modifier: Modifier, width: Float) = modifier.width(Dp(width))

/** Sets two properties of the layout node being emitted, as Updater.set does for each. */
fun <T, A, B> setNode(composer: Composer, a: A, setA: T.(A) -> Unit, b: B, setB: T.(B) -> Unit) = Updater<T>(composer).run {
    set(a, setA)
    set(b, setB)
}
