/*
 * Walks a Buffer's linked BufferSegment chain, reading each segment's data from pos to limit and
 * moving to next when one is used up; arriving back at head means the data has ended. The helpers
 * compare bytes across segments, consume a line whose terminator offset is known, and match
 * leading bytes against a trie of options without consuming them.
 */
package app.bytes

import net.ixvelor.Buffer
import net.ixvelor.BufferSegment
import net.ixvelor.SegmentList

@JvmField
val HEX_DIGITS_BYTES: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Compares bytes[1 until bytesLimit], skipping index 0, from segmentPos onward across segments;
 * next!! throws if fewer bytes remain in the chain.
 */
fun BufferSegment.rangeEquals(segmentPos: Int, bytes: ByteArray, bytesLimit: Int): Boolean {
    var seg = this
    var segPos = segmentPos
    var segLimit = seg.limit
    var data = seg.data
    for (i in 1 until bytesLimit) {
        if (segPos == segLimit) {
            seg = seg.next!!
            segPos = seg.pos
            segLimit = seg.limit
            data = seg.data
        }
        if (data[segPos] != bytes[i]) return false
        segPos++
    }
    return true
}

/**
 * newline is the line feed's offset; for a b CR LF it is 3, so two bytes are read and two skipped,
 * dropping the carriage return along with the line feed.
 */
fun Buffer.readUtf8Line(newline: Long): String {
    return if (newline > 0L && getByte(newline - 1L) == '\r'.code.toByte()) {
        val result = readString(newline - 1L, Charsets.UTF_8)
        skip(2L)
        result
    } else {
        val result = readString(newline, Charsets.UTF_8)
        skip(1L)
        result
    }
}

/**
 * Returns the matched option index, -1 for no match, or -2 when selectTruncated is set and the
 * data ends before a decision; otherwise a truncated walk returns the last prefix option seen.
 */
fun Buffer.select(options: SegmentList, selectTruncated: Boolean): Int {
    val head = this.head
    if (head == null) return if (selectTruncated) -2 else -1

    var seg: BufferSegment? = head
    var pos = head.pos
    var segLimit = head.limit
    var data = head.data
    var result = -1
    var triePos = 0

    outer@ while (true) {
        // Each trie node starts with its scan/select size and a possible prefix index.
        val trie = options.directory
        val scanOrSelect = trie[triePos]
        val possiblePrefix = trie[triePos + 1]
        triePos += 2
        if (possiblePrefix != -1) {
            result = possiblePrefix
        }
        if (seg == null) break

        var nextStep = 0
        var nextPos = 0
        if (scanOrSelect < 0) {
            // Scan: each following byte must match in sequence.
            val trieLimit = triePos + scanOrSelect * (-1)
            while (true) {
                nextPos = pos + 1
                val byteValue = data[pos].toInt() and 255
                val nextTriePos = triePos + 1
                if (byteValue != trie[triePos]) return result
                val scanComplete = nextTriePos == trieLimit
                if (nextPos == segLimit) {
                    seg = seg!!.next!!
                    nextPos = seg.pos
                    segLimit = seg.limit
                    data = seg.data
                    if (seg === head) {
                        if (!scanComplete) break@outer
                        seg = null
                    }
                }
                if (scanComplete) {
                    nextStep = trie[nextTriePos]
                    break
                }
                pos = nextPos
                triePos = nextTriePos
            }
        } else {
            // Select: find the one option matching the next byte.
            nextPos = pos + 1
            val byteValue = data[pos].toInt() and 255
            val selectLimit = triePos + scanOrSelect
            while (true) {
                if (triePos == selectLimit) return result
                if (byteValue == trie[triePos]) {
                    // Step entries follow the node's bytes in the same order, so byte k pairs with
                    // step k.
                    nextStep = trie[triePos + scanOrSelect]
                    if (nextPos == segLimit) {
                        seg = seg!!.next!!
                        nextPos = seg.pos
                        segLimit = seg.limit
                        data = seg.data
                        if (seg === head) seg = null
                    }
                    break
                }
                triePos++
            }
        }

        // A non-negative step is a final option index; a negative one is the negated trie position
        // of the next node.
        if (nextStep >= 0) return nextStep
        triePos = -nextStep
        pos = nextPos
    }

    if (selectTruncated) return -2
    return result
}
