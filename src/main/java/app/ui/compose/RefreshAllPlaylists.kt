/*
 * Refreshes all enabled custom playlists together, or posts a single error when offline or when
 * none qualify.
 */
package app.ui.compose

import com.lorleren.player.ui.MainViewModel

/**
 * 功能：检查网络、筛选启用在线订阅、无可刷新订阅时写错误消息、全部刷新。
 */
internal class RefreshAllPlaylists(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        // The network check runs first, so an offline call reports no connection even when no
        // subscription is enabled.
        if (!viewModel.isNetworkAvailable()) {
            viewModel._errorMessage.value = "当前无网络连接"
            return
        }
        val playlists = viewModel.repository.playlistDao.getAll().filter { it.isEnabled && !it.isBuiltin }
        if (playlists.isEmpty()) viewModel._errorMessage.value = "请先启用至少一个在线订阅" else viewModel.refreshPlaylists(playlists)
    }
}
