/*
 * Runs the repository fetch for one playlist id on the IO dispatcher, suspending the caller until
 * it completes.
 */
package app.ui.compose

import com.lorleren.player.ui.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能：在 IO 线程按编号处理指定的播放列表。
 */
internal class PlaylistFetchById(
    private val viewModel: MainViewModel,
    private val playlistId: Long,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.repository.fetchPlaylistById(playlistId)
        }
    }
}
