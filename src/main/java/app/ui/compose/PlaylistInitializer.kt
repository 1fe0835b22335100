/*
 * Seeding comes before the refresh query, and an exception in either step skips whatever follows
 * it.
 */
package app.ui.compose

import com.lorleren.player.ui.MainViewModel

/**
 * 功能：初始化默认频道数据；联网时刷新启用且非内置的自定义订阅；失败时写入错误消息。
 */
internal class PlaylistInitializer(private val viewModel: MainViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.repository.seedDefaults()
            // Cleared right after seeding, so the initializing state ends without waiting for the
            // network refresh.
            viewModel._isInitializing.value = false
            if (viewModel.isNetworkAvailable()) {
                viewModel.refreshPlaylists(
                    viewModel.repository.playlistDao.getAll()
                        .filter { it.isEnabled && !it.isBuiltin },
                )
            }
        } catch (error: Exception) {
            viewModel._errorMessage.value = error.message ?: "频道初始化失败"
        } finally {
            // Cleared again here, so a failure during seeding still ends the initializing state.
            viewModel._isInitializing.value = false
        }
    }
}
