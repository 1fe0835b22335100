/*
 * Renders the fixed-width playback settings panel, with one row each for the playback line, volume
 * and picture brightness. Every row shows its current value plus minus and plus buttons. The
 * buttons do no work here: they pass the row index, the direction and all the state holders they
 * received to executePlayerAction, which makes the change. The header close button only sets
 * panelOpen to false. The row whose index equals selectedTab gets the highlighted border.
 */
package app.player.screen

import android.app.Activity
import android.media.AudioManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.lorleren.player.data.model.Channel
import theme.AppColors

/**
 * 设置面板内容：播放线路、音量、画面亮度的调节
 */
@Composable
fun PlayerOverlayContent(
    audioManager: AudioManager,
    panelOpen: androidx.compose.runtime.MutableState<Boolean>,
    channelIndex: androidx.compose.runtime.MutableIntState,
    channel: androidx.compose.runtime.State<Channel?>,
    brightness: androidx.compose.runtime.MutableIntState,
    selectedTab: androidx.compose.runtime.MutableIntState,
    player: ExoPlayer?,
    activity: Activity?,
    subtitlesEnabled: androidx.compose.runtime.MutableState<Boolean>,
    aspectRatio: androidx.compose.runtime.MutableState<String?>,
    zoomLevel: androidx.compose.runtime.MutableState<Boolean>,
    controlsVisible: androidx.compose.runtime.MutableState<Boolean>,
    volume: androidx.compose.runtime.MutableIntState,
    sleepTimer: androidx.compose.runtime.MutableState<Boolean>,
    lastError: androidx.compose.runtime.MutableState<String?>,
    bufferedPercent: androidx.compose.runtime.MutableIntState,
    audioTrack: androidx.compose.runtime.MutableState<Boolean?>,
    subtitleTrack: androidx.compose.runtime.MutableState<Boolean>,
    qualityLevel: androidx.compose.runtime.MutableState<Boolean>,
    lastTapTime: androidx.compose.runtime.MutableIntState,
    tapCount: androidx.compose.runtime.MutableIntState
) {
    // Width is fixed at 400dp, and the rounded background is drawn before the inner padding so the
    // panel colour fills the padded area.
    Column(
        modifier = Modifier
            .width(400.dp)
            .background(AppColors.panelBackground, RoundedCornerShape(12.dp))
            .padding(18.dp)
    ) {
        // SpaceBetween places the title at the left edge and the close button at the right edge.
        Row(horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Text("播放调节", color = AppColors.accent,
                 style = MaterialTheme.typography.titleLarge)
            // Closing only clears the shared flag, so the caller that reads panelOpen decides
            // whether the panel is shown.
            IconButton(onClick = { panelOpen.value = false },
                       modifier = Modifier.size(58.dp)) {
                Icon(Icons.Default.Close, null, tint = AppColors.accent)
            }
        }
        // channelIndex is zero-based, so ch adds one for display. tot is 0 when there is no
        // channel. For example, index 1 on a channel with 3 URLs shows "2/3".
        val ch = channelIndex.intValue + 1; val tot = channel.value?.allUrls()?.size ?: 0
        // Entries must stay in the same order as the names below, because each row reads its value
        // by the same index i.
        val values = arrayOf("$ch/$tot", "${currentVolumePercent(audioManager)}%", "${brightness.intValue}%")
        // The index i serves as the row's value slot, as the tab id compared with selectedTab and
        // as the action id passed to executePlayerAction, so reordering these names changes what
        // every button does.
        arrayOf("播放线路","音量","画面亮度").forEachIndexed { i, name ->
            val value = values[i]
            // The selected row gets a 2dp accent border and the other rows a 1dp dark gray one.
            // The outer vertical padding spaces the rows apart, and the inner horizontal padding
            // keeps content off the border.
            Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)
                    .border(if (selectedTab.intValue == i) 2.dp else 1.dp,
                            if (selectedTab.intValue == i) AppColors.accent else Color.DarkGray,
                            RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 lets the label column take the leftover width, which pushes both
                // buttons to the right edge.
                Column(Modifier.weight(1f)) {
                    Text(name, color = Color.White, style = MaterialTheme.typography.titleMedium)
                    Text(value, color = AppColors.accent, style = MaterialTheme.typography.bodyMedium)
                }
                // 线路只有一条时不可切换
                val enabled = if (i == 0) (channel.value?.allUrls()?.size ?: 0) > 1 else true
                // The minus button passes increase = false. Its accessibility label is "减少"
                // followed by the row name, because the icon itself has no description. Rows 1 and
                // 2 are always enabled.
                IconButton(onClick = { executePlayerAction(i, audioManager, activity, player, selectedTab, channel, channelIndex, brightness, subtitlesEnabled, aspectRatio, zoomLevel, controlsVisible, volume, sleepTimer, lastError, bufferedPercent, audioTrack, subtitleTrack, qualityLevel, lastTapTime, tapCount, increase = false) },
                    enabled=enabled, modifier = Modifier.size(58.dp).semantics { contentDescription = "减少$name" }) {
                    Icon(Icons.Default.RemoveCircleOutline, null, tint = AppColors.accent) }
                // The plus button is identical apart from increase = true and the "增加" label, and
                // it shares the same enabled rule.
                IconButton(onClick = { executePlayerAction(i, audioManager, activity, player, selectedTab, channel, channelIndex, brightness, subtitlesEnabled, aspectRatio, zoomLevel, controlsVisible, volume, sleepTimer, lastError, bufferedPercent, audioTrack, subtitleTrack, qualityLevel, lastTapTime, tapCount, increase = true) },
                    enabled=enabled, modifier = Modifier.size(58.dp).semantics { contentDescription = "增加$name" }) {
                    Icon(Icons.Default.AddCircleOutline, null, tint = AppColors.accent) }
            }
        }
    }
}
