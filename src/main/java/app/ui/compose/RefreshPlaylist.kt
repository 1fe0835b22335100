/*
 * Refreshes one playlist through the view model, blocking only custom ones when offline.
 */
package app.ui.compose

import com.lorleren.player.data.model.Playlist
import com.lorleren.player.ui.MainViewModel

/**
 * 功能：处理内置列表、在线订阅依赖网络的错误提示和刷新列表传参。
 */
internal class RefreshPlaylist(
    private val playlist: Playlist,
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        // Builtin playlists skip the network check and always go on to refresh.
        if (!playlist.isBuiltin && !viewModel.isNetworkAvailable()) {
            viewModel._errorMessage.value = "当前无网络连接"
            return
        }
        viewModel.refreshPlaylists(listOf(playlist))
    }
}
