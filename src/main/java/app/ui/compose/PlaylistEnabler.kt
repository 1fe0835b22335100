/*
 * Writes the enabled flag on the IO dispatcher, then may fetch channels for the same playlist.
 */
package app.ui.compose

import com.lorleren.player.data.model.Playlist
import com.lorleren.player.ui.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能：写入启用状态，处理空自定义订阅联网刷新和离线错误提示。
 */
internal class PlaylistEnabler(
    private val viewModel: MainViewModel,
    private val playlist: Playlist,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        val playlistId = playlist.id
        withContext(Dispatchers.IO) {
            viewModel.repository.setPlaylistEnabled(playlistId, enabled)
        }
        // Disabling, or enabling a list that already has channels or is builtin, ends after the
        // write.
        if (enabled && playlist.channelCount == 0 && !playlist.isBuiltin) {
            if (viewModel.isNetworkAvailable()) {
                // The copy sets isEnabled to true because the held playlist predates the write and
                // may still carry the old flag.
                viewModel.refreshPlaylists(
                    listOf(playlist.copy(isEnabled = true)),
                )
            } else {
                viewModel._errorMessage.value = "已启用，联网后可刷新该订阅"
            }
        }
    }
}
