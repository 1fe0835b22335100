/*
 * Robolectric tests of playback on a 960×540 mdpi TV configuration, where dp and pixels match. A
 * local MockWebServer serves files from stubs/www, and the stalled and gone fields make chosen
 * paths hang or answer 404 to force failover. Each test starts with the first channel already
 * playing, then drives keys, touches and view-model calls and checks playbackStatus, music volume
 * and window brightness.
 */
package app.player.screen

import android.media.AudioManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.lorleren.player.TestKit
import com.lorleren.player.data.model.Channel
import com.lorleren.player.ui.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetAddress

/** The player from MainActivity, full screen after the first channel is picked: playback, failover, controls. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PlayerScreenTest {
    /**
     * A test sets these to a file name: a path ending in stalled gets no response, one ending in
     * gone gets 404; the dispatcher reads them on each request.
     */
    private var stalled = "-"
    private var gone = "-"
    private val server = MockWebServer()
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity get() = controller.get()
    /**
     * These getters read live values on every use, so each assertion sees the current state.
     */
    private val vm get() = activity.viewModel
    private val status get() = vm.playbackStatus.value
    private val audio get() = activity.getSystemService(AudioManager::class.java)!!
    private val volume get() = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
    private val brightness get() = activity.window.attributes.screenBrightness

    @Before
    fun start() {
        TestKit.decoder()
        // The stand-in's files, where one path may never answer and one may be gone.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = request.requestUrl!!.encodedPath.let { path ->
                if (path.endsWith(stalled)) MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
                else if (File("stubs/www$path").isFile && !path.endsWith(gone)) MockResponse().setBody(Buffer().write(File("stubs/www$path").readBytes()))
                else MockResponse().setResponseCode(404)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 8686)
        // Sets a known music volume before the activity starts, leaving room for the up steps.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0)
        TestKit.online(true)
        controller.setup()
        TestKit.surface(activity)
        // Every test begins once the first channel reports a resolution and is no longer
        // connecting.
        playing()
    }

    @After
    fun stop() {
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        // Compose's main dispatcher outlives the test: it must not be left with a dispatch that the next test drops.
        TestKit.idle(1_000)
        server.shutdown()
    }

    private fun playing() = TestKit.waitUntil { status.resolution.isNotEmpty() && !status.connecting }

    /** Plays the first channel whose URLs end as given. */
    private fun play(vararg ends: String) {
        // Compares each URL's last path segment, query dropped, to ends in order; a URL ending in
        // /a/missing.mp4?t=1 counts as missing.mp4.
        val match = { ch: Channel -> ch.allUrls().map { it.substringAfterLast('/').substringBefore('?') } == ends.toList() }
        TestKit.waitUntil { vm.allChannels.value.any(match) }
        vm.selectChannel(vm.allChannels.value.first(match))
        TestKit.idle()
        playing()
    }

    /**
     * Sends down, one move at the midpoint, then up, all stamped t; with the defaults it is a tap,
     * and drag(600f, 270f, x1 = 300f) moves through (450, 270).
     */
    private fun drag(x0: Float, y0: Float, x1: Float = x0, y1: Float = y0) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to x0 to y0, MotionEvent.ACTION_MOVE to (x0 + x1) / 2 to (y0 + y1) / 2, MotionEvent.ACTION_UP to x1 to y1)
            .forEach { (p, y) -> activity.dispatchTouchEvent(MotionEvent.obtain(t, t, p.first, p.second, y, 0)) }
        TestKit.idle(50)
    }

    /** A finger's tap on the node whose text or description holds [text]. */
    private fun tap(text: String) = TestKit.nodes(activity).first { TestKit.label(it).contains(text) }.boundsInWindow.center.let { drag(it.x, it.y) }

    /**
     * Each key is followed by a 50 ms idle, so its effect lands before the next key.
     */
    private fun keys(vararg codes: Int) = codes.forEach { TestKit.key(activity, it); TestKit.idle(50) }

    private fun shows(text: String) = TestKit.texts(activity).any { it.contains(text) }

    @Test
    fun playsTheFirstChannelPastItsMissingUrlAndReleasesThePlayer() {
        // missing.mp4 answers 404, so playback fails over to source index 1.
        play("missing.mp4", "1080.mp4")
        assertEquals(Triple(1, null, "1920 × 1080"), Triple(status.source, status.error, status.resolution))
        controller.pause().stop().destroy()
        assertTrue(ShadowLog.getLogsForTag("ExamplePlayback").any { it.msg.startsWith("player released") })
    }

    @Test
    fun failsOverFromAStreamUnder1080p() {
        // Source 0 plays but is under 1080p, so the player moves on to source 1.
        play("720.mp4", "1080.mp4")
        assertEquals(1 to "1920 × 1080", status.source to status.resolution)
    }

    @Test
    fun failsOverWhenBufferingTimesOut() {
        // 720.mp4 now never answers, so only a buffering timeout can move playback on to 1080.mp4.
        stalled = "720.mp4"
        play("720.mp4", "1080.mp4")
        assertEquals(1 to "1920 × 1080", status.source to status.resolution)
    }

    @Test
    fun showsTheErrorWhenAllUrlsFailAndHidesItAfterFiveSeconds() {
        play("missing.mp4", "1080.mp4")
        // With 1080.mp4 now answering 404 as well, the forced switch finds both sources failing.
        gone = "1080.mp4"
        vm.requestSourceSwitch()
        TestKit.waitUntil { status.error != null }
        assertEquals("播放失败，已尝试全部 2 个源", status.error)
        assertTrue(shows(status.error!!))
        TestKit.waitUntil(7) { !shows(status.error!!) }
    }

    @Test
    fun switchesSourceFromTheBarThePanelAndTheViewModel() {
        // Source 0 now hangs instead of failing, so playback stays on it and the switches below
        // can be followed 0, 1, 0.
        stalled = "missing.mp4"
        keys(KeyEvent.KEYCODE_DPAD_CENTER)
        tap("切换播放源")
        TestKit.idle(100)
        assertEquals(0, status.source)
        keys(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_CENTER)
        TestKit.idle(100)
        assertEquals(1, status.source)
        vm.requestSourceSwitch()
        TestKit.idle(100)
        assertEquals(0, status.source)
    }

    @Test
    fun movesTheChannelWithWrapAroundFromKeysBarAndSwipes() {
        val first = vm.selectedChannel.value
        keys(KeyEvent.KEYCODE_DPAD_LEFT)
        val last = vm.selectedChannel.value
        assertNotEquals(first, last)
        keys(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(first, vm.selectedChannel.value)
        tap("上一个频道")
        assertEquals(last, vm.selectedChannel.value)
        // A right-to-left swipe across the middle goes to the next channel, wrapping from last to
        // first.
        drag(600f, 270f, x1 = 300f)
        assertEquals(first, vm.selectedChannel.value)
    }

    @Test
    fun changesTheVolumeFromKeysAndARightEdgeDrag() {
        val start = volume
        keys(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(start + 1, volume)
        // The overlay shows volume as an integer percentage of the stream maximum: 8 of 15 gives
        // 800 / 15 = 53, shown as "音量 53%".
        assertTrue(shows("音量 ${(start + 1) * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)}%"))
        // x 900 lies near the right edge of the 960-pixel width; the 200-pixel upward drag must
        // add 3 steps.
        drag(900f, 400f, y1 = 200f)
        assertEquals(start + 1 + 3, volume)
        TestKit.waitUntil(6) { !shows("音量") }
    }

    @Test
    fun changesTheBrightnessFromALeftEdgeDragAndRestoresItOnLeaving() {
        val start = brightness
        // x 100 lies on the left edge, so the vertical drag changes brightness instead of volume.
        drag(100f, 400f, y1 = 200f)
        assertTrue(shows("亮度"))
        assertTrue(brightness > 0.6f)
        controller.pause().stop().destroy()
        assertEquals(start, brightness)
    }

    @Test
    fun adjustmentPanelOpensChangesAndCloses() {
        val (v, b) = volume to activity.getBrightness()
        keys(KeyEvent.KEYCODE_MENU)
        assertTrue(shows("播放线路"))
        // The first row down adjusts volume and the next brightness, by right and left; brightness
        // moves in steps of 0.05.
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(v + 1, volume)
        tap("减少音量")
        assertEquals(v, volume)
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(b - 0.05f, brightness, 0.001f)
        tap("增加画面亮度")
        assertEquals(b, brightness, 0.001f)
        keys(KeyEvent.KEYCODE_BACK)
        assertFalse(shows("播放线路"))
    }

    @Test
    fun aTapTogglesTheControlsWhichHideByThemselves() {
        // The controls shown at start must hide on their own first, so the first tap shows them
        // again.
        TestKit.waitUntil(6) { !shows("切换播放源") }
        drag(480f, 270f)
        assertTrue(shows("切换播放源"))
        drag(480f, 270f)
        assertFalse(shows("切换播放源"))
    }
}
