/*
 * Drives MainActivity under Robolectric on a 960×540 television configuration against a local
 * playlist server on port 8686. The tests check how the home screen, the group rail, the channel
 * list and keys choose groups and channels, and when the full-screen player takes the home
 * screen's place. Each test gets a fresh server and activity from start and stop. The home screen
 * is recognised by one text being shown. openHome reaches it from the player by waiting for
 * loading, pressing centre and clicking the channel-list button.
 */
package com.lorleren.player.ui

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import com.lorleren.player.TestKit
import com.lorleren.player.TestKit.click
import com.lorleren.player.TestKit.key
import com.lorleren.player.TestKit.texts
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.PlaylistServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MainActivityTest {
    private lateinit var server: HttpServer
    private lateinit var activity: MainActivity
    /**
     * A getter rather than a stored value, because activity is only assigned in start.
     */
    private val vm get() = activity.viewModel

    @Before fun start() {
        // stop frees port 8686 after every test, so the next test's server can bind the same port.
        server = PlaylistServer.start(8686, File("stubs/www"))
        // Set before the activity is built so the view model's first load already sees internet
        // and fetches the online subscription.
        TestKit.online(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After fun stop() = server.stop(0)

    private fun home() = texts(activity).contains("晨风TV")

    /** From the full-screen player, the controls bar's list button shows the home screen. */
    private fun openHome() {
        loaded()
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        click(activity, "打开频道列表")
        assertTrue(home())
    }

    /** Waits for the lists to load and the first 央视 channel to be picked; the player is then shown alone. */
    private fun loaded() {
        // 7 is the built-in list's 2 channels plus the default subscription's 5, the same counts
        // MainViewModelTest checks.
        TestKit.waitUntil { !vm.isLoading.value && vm.allChannels.value.size == 7 && vm.selectedChannel.value != null }
        // Runs 100 ms of queued main-looper work so the screen catches up with the selection.
        TestKit.idle(100)
    }

    @Test fun startShowsHomeThenPlaysFirstCctvChannel() {
        loaded()
        assertEquals("CCTV-1 综合", vm.selectedChannel.value!!.name)
        assertEquals("央视", vm.selectedGroup.value)
        assertFalse(home())
        openHome()
        assertTrue(texts(activity).containsAll(listOf("7 个频道 · v2.5.0", "央视", "3", "卫视", "地方", "其他", "01", "CCTV-1 综合",
            "央视 · 3 个频道", "↑↓ 选择    ←→ 切换区域    确认 播放    返回 继续观看")))
        // Writes the flag directly to show the updating message without a real reload.
        vm._isInitializing.value = true
        TestKit.idle()
        assertTrue(texts(activity).contains("正在更新频道"))
        // A later list whose copy of the channel has other URLs re-selects it.
        val current = vm.selectedChannel.value!!
        vm.selectChannel(current.copy(urls = "http://127.0.0.1:8686/streams/old.mp4"))
        TestKit.waitUntil { vm.selectedChannel.value == current }
    }

    @Test fun railListAndKeysSelectGroupsAndChannels() {
        openHome()
        // On the rail, down moves from the first group, 央视, to the next one.
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("卫视", vm.selectedGroup.value)
        click(activity, "其他")
        assertEquals("其他", vm.selectedGroup.value)
        vm.selectGroup("全部") // not on the rail: falls back to its first group
        TestKit.idle(100)
        assertEquals("央视", vm.selectedGroup.value)
        // The 央视 group has 3 channels, so after right enters the list, two downs reach the last
        // row and the third leaves it there; this is why CCTV-13 is chosen.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN) // stops at the last row
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("CCTV-13 新闻", vm.selectedChannel.value!!.name)
        assertFalse(home())
        openHome()
        click(activity, "CCTV-2 财经")
        assertEquals("CCTV-2 财经", vm.selectedChannel.value!!.name)
    }

    @Test fun fullScreenButtonOkAndBackLeaveTheHomeScreen() {
        openHome()
        click(activity, "全屏播放")
        assertFalse(home())
        openHome()
        repeat(2) { key(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(home())
        openHome()
        // Back goes through the dispatcher as a device's back key would; idle then lets the change
        // reach the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        TestKit.idle()
        assertFalse(home())
    }

    @Test fun volumeKeysOnTheHomeScreenChangeTheMusicStream() {
        openHome()
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A known level of 7 makes the one-step changes checkable: up gives 8, and down returns to
        // 7.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        key(activity, KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        key(activity, KeyEvent.KEYCODE_VOLUME_DOWN)
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }
}
