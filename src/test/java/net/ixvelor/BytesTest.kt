/*
 * Checks byte-buffer helpers on small hand-built inputs: choosing among fixed byte-string options,
 * reading UTF-8 lines, comparing ranges across segments, hex tables and parsing, finding a segment
 * from a byte position, the standard Base64 alphabet, and a timeout queue served by a watchdog
 * thread. buf builds a Buffer whose segments form a ring in argument order. Each array starts with
 * an extra '#' that the segment's range, beginning at 1, leaves out.
 */
package net.ixvelor

import app.bytes.HEX_DIGITS_BYTES
import app.bytes.HEX_DIGITS_CHARS
import app.bytes.hexDigitToInt
import app.bytes.rangeEquals
import app.bytes.readUtf8Line
import app.bytes.segmentIndexOf
import app.bytes.select
import encoding.Utf8
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BytesTest {
    /** A buffer whose segments (a ring) hold the given parts. */
    private fun buf(vararg parts: String) = Buffer().apply {
        val segs = parts.map { "#$it".toByteArray().let { b -> BufferSegment(b, 1, b.size) } }
        // (i + 1) % size links the last segment back to the first; one part links to itself, and
        // with no parts head stays null.
        segs.forEachIndexed { i, s -> s.next = segs[(i + 1) % segs.size] }
        head = segs.firstOrNull()
    }

    private fun bs(s: String) = Utf8.encode(s)

    // Options 0 "ab", 1 "abcd", 2 "x": a select node on a/x, a scan of "b", then a scan of "cd" after prefix 0.
    private val options = SegmentList(
        arrayOf(bs("ab"), bs("abcd"), bs("x")),
        intArrayOf(2, -1, 'a'.code, 'x'.code, -6, 2, -1, -1, 'b'.code, -10, -2, 0, 'c'.code, 'd'.code, 1),
    )

    @Test fun selectLineRangeHexSegmentAlphabetAndOptionLookups() {
        // The parts spread "abcd" over three segments, so the match for option 1 has to cross two
        // segment boundaries.
        assertEquals(1, buf("a", "bc", "d").select(options, false))
        val b = buf("ab\r", "\ncd\n")
        // The argument is the line feed's index in the remaining bytes: "ab\r\n" has it at 3, and
        // the \r before it is left out of the line.
        assertEquals("ab", b.readUtf8Line(3))
        // After the first line is consumed, "cd\n" has its feed at 2.
        assertEquals("cd", b.readUtf8Line(2))
        assertNull(b.head)
        assertTrue(buf("xa", "bc").head.rangeEquals(2, "?abc".toByteArray(), 4))
        assertEquals('f', HEX_DIGITS_CHARS[15])
        assertEquals('f'.code.toByte(), HEX_DIGITS_BYTES[15])
        // The cumulative sizes 3, 5 and 9 put position 7 in the third segment, which spans 5 to 8.
        assertEquals(2, SegmentedByteString(arrayOf(ByteArray(3), ByteArray(2), ByteArray(4)), intArrayOf(3, 5, 9, 0, 0, 0)).segmentIndexOf(7))
        assertEquals(64, Base64.STANDARD_ALPHABET.size)
        assertEquals('/'.code.toByte(), Base64.STANDARD_ALPHABET[63])
        assertEquals(1, options.indexOf(bs("abcd")))
    }

    @Test fun selectPrefixAndTruncation() {
        assertEquals(2, buf("x").select(options, true))
        // Final input: x breaks "abcd" after "ab", and "abc" ends before "abcd" completes, so both
        // fall back to option 0.
        assertEquals(0, buf("abx").select(options, false))
        assertEquals(0, buf("abc").select(options, false))
        // With more input possible, ending where the longer "abcd" could still match gives -2
        // rather than settling on "ab".
        assertEquals(-2, buf("ab", "c").select(options, true))
        assertEquals(-2, buf("ab").select(options, true))
        assertEquals(-1, buf("q").select(options, true))
        assertEquals(-1, buf("aq").select(options, false))
        // An empty buffer matches nothing when final, but gives -2 when more may come.
        assertEquals(-1, buf().select(options, false))
        assertEquals(-2, buf().select(options, true))
    }

    @Test fun linesRangesHex() {
        val b = buf("\nx\r\n")
        assertEquals("", b.readUtf8Line(0))
        assertEquals("x", b.readUtf8Line(2))
        // Differs from the earlier check only in the last byte, so the comparison reaches into the
        // second segment.
        assertFalse(buf("xa", "bd").head.rangeEquals(2, "?abc".toByteArray(), 4))
        // Upper and lower case give the same value.
        assertEquals(listOf(11, 11, 9), listOf('B'.hexDigitToInt(), 'b'.hexDigitToInt(), '9'.hexDigitToInt()))
        assertTrue(runCatching { 'g'.hexDigitToInt() }.isFailure)
    }

    @Test fun segmentIndexIsFoundOrInsertionPoint() {
        val buffer = SegmentedByteString(arrayOf(ByteArray(3), ByteArray(2), ByteArray(4)), intArrayOf(3, 5, 9, 0, 0, 0))
        // Each cumulative size is exclusive: 3 and 5 already belong to the next segment.
        assertEquals(listOf(0, 0, 1, 1, 2, 2), listOf(0, 2, 3, 4, 5, 8).map { buffer.segmentIndexOf(it) })
    }

    @Test fun segmentListLookups() {
        assertTrue(bs("x") in options)
        // A String is no byte string, so it is not found even though "x" is an option.
        assertFalse(options.contains("x" as Any))
        assertEquals(-1, options.lastIndexOf("ab" as Any))
    }

    /**
     * Records which thread ran timedOut and releases the latch once.
     */
    private class Probe : ScheduledTimeout() {
        val fired = CountDownLatch(1)
        @Volatile var thread: Thread? = null
        override fun timedOut() { thread = Thread.currentThread(); fired.countDown() }
    }

    @Test fun scheduledTimeoutFiresOnWatchdogThreadThatEndsWhenIdle() {
        val idle = TimeoutQueue.idleNanos
        // 200 ms of idling ends the watchdog thread quickly; the finally block restores the value
        // for other tests.
        TimeoutQueue.idleNanos = TimeUnit.MILLISECONDS.toNanos(200)
        try {
            val late = Probe().apply { enter(TimeUnit.SECONDS.toNanos(30)) }
            val soon = Probe().apply { enter(TimeUnit.MILLISECONDS.toNanos(50)) }
            // false because the 30-second timeout was left before it ran out; its latch still
            // being at 1 at the end confirms it never fired.
            assertFalse(late.exit())
            assertTrue(soon.fired.await(5, TimeUnit.SECONDS))
            assertTrue(soon.thread is TimeoutWatchdog)
            assertTrue(soon.exit())
            // Once the queue is empty and 200 ms pass, the watchdog thread ends; join waits at
            // most 5 seconds.
            soon.thread!!.join(5000)
            assertFalse(soon.thread!!.isAlive)
            assertNull(ScheduledTimeout.head)
            assertEquals(1L, late.fired.count)
        } finally {
            TimeoutQueue.idleNanos = idle
        }
    }
}
