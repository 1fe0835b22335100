/*
 * Draws the TV home screen: a header with the app label and a channel count, a body split into a
 * group rail, a channel list and a detail panel around the player preview, and a one-line footer.
 * Its data comes from MainViewModel flows collected as Compose state, and the visible groups and
 * the filtered channels are derived with ChannelGroups and remembered against their inputs. The
 * root column requests focus and handles keys in its preview handler, while the rail rows and the
 * full-screen button set canFocus to false. Their highlight is therefore drawn from integer state
 * rather than real focus.
 */
package app.ui.channels

import android.content.Context
import android.media.AudioManager
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import catalog.ChannelGroups
import com.lorleren.player.R
import com.lorleren.player.data.model.Channel
import com.lorleren.player.ui.MainViewModel
import kotlinx.coroutines.CoroutineScope
import theme.AppColors

/**
 * The border comes only from isFocused, since the box cannot take focus itself. It still reacts to
 * clicks. The background is applied before padding, so the colour fills the padded area, and the
 * border is drawn over it.
 */
@Composable
fun FullScreenButton(isFocused: Boolean, isActive: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(58.dp).widthIn(min = 100.dp)
            .background(if (isActive) AppColors.accent else AppColors.surfaceSelected, RoundedCornerShape(9.dp))
            .then(if (isFocused) Modifier.border(3.dp, AppColors.highlight, RoundedCornerShape(9.dp)) else Modifier)
            .focusProperties { canFocus = false }
            .clickable(onClick = onClick)
            .padding(horizontal = 22.dp)
            .semantics {}, contentAlignment = Alignment.Center
    ) {
        Text(
            "\u5168\u5c4f\u64ad\u653e",
            color = if (isActive) AppColors.background else AppColors.textPrimary,
            fontSize = 19.sp
        )
    }
}

@Composable
fun HomeScreen(
    model: MainViewModel,
    onChannelSelected: (Channel) -> Unit,
    playerContent: @Composable () -> Unit,
    onResumePlayback: () -> Unit,
) {
    val groups by model.allChannels.collectAsState()
    // The State object is kept as well as its delegated value, so effects, the key handler and the
    // list content can read the current group later.
    val selectedState = model.selectedGroup.collectAsState()
    val selected by selectedState
    val channelState = model.selectedChannel.collectAsState()
    val channel by channelState
    val loading by model.isLoading.collectAsState()
    val playback by model.playbackStatus.collectAsState()
    // An error takes priority over connecting. If playback has both an error and connecting set,
    // the first text is shown.
    val status = when {
        playback.error != null -> "\u6682\u65f6\u65e0\u6cd5\u64ad\u653e"
        playback.connecting -> "\u6b63\u5728\u8fde\u63a5"
        else -> "\u6b63\u5728\u64ad\u653e"
    }
    // Only groups with at least one channel stay in the rail, and the first entry of
    // ChannelGroups.all is always dropped. For example, if all is [A, B, C] and B has no channels,
    // the rail shows just [C].
    val channelGroups = remember(groups) {
        val counts = ChannelGroups.all.associateWith { ChannelGroups.channelsOf(groups, it).size }
        ChannelGroups.all.drop(1).filter { (counts[it] ?: 0) > 0 }
    }

    // This is recomputed only when the channel data or the selected group changes, not on every
    // recomposition.
    val filtered = remember(groups, selected) { ChannelGroups.channelsOf(groups, selected) }

    val ctx = LocalContext.current
    // The system service is looked up once per context and handed to the key handler.
    val audio = remember(ctx) {
        ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    // Because it is keyed on selected, switching groups recreates this state at 0, so the list
    // position starts over for the new group.
    val focusState = remember(selected) { mutableIntStateOf(0) }
    var focus by focusState
    val channelFocusedState = remember { mutableIntStateOf(0) } // 0=left, 1=middle, 2=right
    var channelFocused by channelFocusedState
    val rootRequester = remember { FocusRequester() }
    val channelListState = rememberLazyListState()

    // Runs once when the screen enters composition.
    LaunchedEffect(Unit) { FocusRequestEffect(rootRequester) }
    // Restarts whenever the visible group list or the selected group changes. GroupSelectionEffect
    // is called during composition to build the block.
    LaunchedEffect(channelGroups, selected, block = GroupSelectionEffect(channelGroups, model, selectedState, null) as suspend CoroutineScope.() -> Unit)
    // Restarts when the filtered list or the list position changes, and gets the list state so it
    // can act on the LazyColumn below.
    LaunchedEffect(filtered, focus) { ScrollToSelectedEffect(filtered, channelListState, focusState) }

    // The state holders let the handler read and write the current state, not values
    // captured at build time. The handler is rebuilt on every recomposition, so the other
    // arguments are always the latest.
    val keyEventHandler = KeyEventHandler(
        audio,
        channelGroups,
        model,
        filtered,
        channelFocusedState,
        selectedState,
        focusState,
        onChannelSelected,
        onResumePlayback,
        channelState,
    )

    // onPreviewKeyEvent sees key events before any child does, and focusable plus the requester
    // let this column hold focus.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .navigationBarsPadding()
            .focusRequester(rootRequester)
            .onPreviewKeyEvent(keyEventHandler)
            .focusable(),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(78.dp)
                .background(AppColors.surface)
                .padding(horizontal = 28.dp),
            Arrangement.SpaceBetween,
            Alignment.CenterVertically,
        ) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(R.drawable.ic_launcher), null, Modifier.size(46.dp))
                Spacer(Modifier.width(14.dp))
                Text("\u6668\u98ceTV", color = AppColors.textPrimary, fontSize = 27.sp, fontWeight = FontWeight.Bold)
            }

            // While loading, a fixed text replaces the count. Otherwise the count is taken from a
            // fixed group name passed to channelsOf.
            Text(
                if (loading) {
                    "\u6b63\u5728\u66f4\u65b0\u9891\u9053"
                } else {
                    "${ChannelGroups.channelsOf(groups, "\u5168\u90e8").size} \u4e2a\u9891\u9053 \u00b7 v2.5.0"
                },
                color = AppColors.textSecondary,
                fontSize = 15.sp,
            )

        }
        // weight(1f) gives the body all the height left between the header and the footer.
        Row(
            Modifier
                .fillMaxWidth()
                .weight(1f),
            Arrangement.Start,
        ) {

            // The rail has a fixed width, and the list and the detail panel split the rest 0.46 to
            // 0.54. With 1000dp left over, that is 460dp and 540dp.
            val railWidth = 180.dp
            Column(
                Modifier.width(railWidth).fillMaxHeight().background(AppColors.surface).padding(14.dp),
            ) {
                channelGroups.forEach {
                    val sel = it == selected
                    // Only the selected group gets a border, and only while the left area is the
                    // active one (channelFocused is 0).
                    val railFocused = channelFocused == 0 && sel
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(66.dp)
                            .padding(bottom = 6.dp)
                            .background(
                                if (sel) AppColors.surfaceSelected else Color.Transparent,
                                RoundedCornerShape(9.dp)
                            )
                            .then(
                                if (railFocused) {
                                    Modifier.border(2.dp, AppColors.highlight, RoundedCornerShape(9.dp))
                                } else {
                                    Modifier
                                }
                            )
                            .focusProperties { canFocus = false }
                            .clickable {
                                // A click makes the rail the active area before asking the model
                                // to switch groups.
                                channelFocused = 0
                                model.selectGroup(it)
                            }
                            .padding(horizontal = 13.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            it,
                            Modifier.weight(1f),
                            color = if (sel) AppColors.highlight else AppColors.textSecondary,
                            fontSize = 22.sp
                        )
                        // The count is computed again for each row on every recomposition of the
                        // rail.
                        Text(
                            ChannelGroups.channelsOf(groups, it).size.toString(),
                            color = AppColors.textSecondary,
                            fontSize = 14.sp
                        )
                    }
                }
            }

            // HomeListContent returns a builder that is applied to this LazyListScope. Passing
            // channelListState ties the list to the scrolling effect above.
            LazyColumn(
                modifier = Modifier.weight(0.46f).fillMaxHeight().padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                state = channelListState,
            ) { HomeListContent(filtered, selectedState, focusState, onChannelSelected, channelState, channelFocusedState, status)(this) }

            Column(Modifier.weight(0.54f).fillMaxHeight().padding(26.dp), Arrangement.Top) {
                // Without a channel a waiting text is shown. Otherwise a bullet precedes the same
                // status text used by the list.
                Text(
                    if (channel == null) "\u7b49\u5f85\u9891\u9053" else "\u25cf $status",
                    color = AppColors.accent,
                    fontSize = 16.sp
                )
                Spacer(Modifier.height(16.dp))
                // The black 16:9 box keeps the preview area a fixed shape even before the player
                // draws anything.
                Box(
                    Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black),
                    contentAlignment = Alignment.TopStart
                ) { playerContent() }
                Spacer(Modifier.height(20.dp))
                Text(
                    channel?.name ?: "\u6682\u65e0\u9891\u9053",
                    color = AppColors.textPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(12.dp))
                // source is zero-based and shown one-based, so source 0 on a channel with 3 URLs
                // reads 1/3. The resolution part is added only when it is not blank. With no
                // channel the line is empty.
                Text(
                    channel?.let { "${ChannelGroups.labelOf(it)} \u00b7 \u7ebf\u8def ${playback.source + 1}/${it.allUrls().size}${if (playback.resolution.isBlank()) "" else " \u00b7 ${playback.resolution}"}" }
                        ?: "",
                    color = AppColors.textSecondary,
                    fontSize = 16.sp
                )
                // The weighted spacer pushes the button to the bottom of the panel.
                Spacer(Modifier.weight(1f))
                // The button exists only while a channel is selected. It is drawn as focused when
                // channelFocused is 2, and isActive is always true here, so it uses the accent
                // background.
                if (channel != null) {
                    FullScreenButton(
                        isFocused = channelFocused == 2,
                        isActive = true,
                        onClick = onResumePlayback
                    )
                }
            }
        }

        // A fixed hint line spans the full width below the body.
        Text(
            "\u2191\u2193 \u9009\u62e9    \u2190\u2192 \u5207\u6362\u533a\u57df    \u786e\u8ba4 \u64ad\u653e    \u8fd4\u56de \u7ee7\u7eed\u89c2\u770b",
            Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(horizontal = 28.dp, vertical = 12.dp),
            color = AppColors.textSecondary,
            fontSize = 14.sp
        )
    }
}
