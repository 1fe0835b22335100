/*
 * Adds a subscription off the main thread, then loads it by id and refreshes it when online.
 */
package app.ui.compose

import com.lorleren.player.ui.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能：新增订阅，处理订阅地址重复的错误，获取新订阅对象并在联网时刷新。
 */
internal class PlaylistRefreshById(
    private val viewModel: MainViewModel,
    private val name: String,
    private val url: String,
) {
    suspend operator fun invoke() {
        // Surrounding spaces are trimmed, so "  News " becomes "News", and a blank name gets the
        // default label.
        val normalizedName = name.trim().ifBlank { "自定义订阅" }
        val playlistId = withContext(Dispatchers.IO) {
            viewModel.repository.addPlaylist(url, normalizedName)
        }
        // An id of -1 is read as a duplicate URL, so nothing is loaded or refreshed.
        if (playlistId == -1L) {
            viewModel._errorMessage.value = "该订阅地址已存在"
            return
        }
        val playlist = viewModel.repository.playlistDao.getAll().firstOrNull { it.id == playlistId } ?: return
        if (viewModel.isNetworkAvailable()) viewModel.refreshPlaylists(listOf(playlist))
    }
}
