/*
 * Hex helpers: digit decoding, a lowercase digit table, and a binary search that locates which
 * segment of a SegmentedByteString holds a byte position.
 */
package app.bytes

import net.ixvelor.SegmentedByteString

/**
 * Case-insensitive, so 'b' and 'B' both give 11.
 */
fun Char.hexDigitToInt(): Int = when (this) {
    in '0'..'9' -> {
        this.code - '0'.code
    }
    in 'a'..'f' -> {
        this.code - 'a'.code + 10
    }
    in 'A'..'F' -> {
        this.code - 'A'.code + 10
    }
    else -> {
        throw IllegalArgumentException("Unexpected hex digit: $this")
    }
}

@JvmField
val HEX_DIGITS_CHARS = charArrayOf(
    '0','1','2','3','4','5','6','7',
    '8','9','a','b','c','d','e','f'
)

/**
 * Searches the first segments.size directory entries for pos + 1; with entries [4, 10], pos 3
 * gives 0 and pos 4 gives 1.
 */
fun SegmentedByteString.segmentIndexOf(pos: Int): Int {
    val key = pos + 1
    val directory = this.directory

    var low = 0
    var high = segments.size - 1

    // Binary search
    while (low <= high) {
        val mid = (low + high).ushr(1)
        val midVal = directory[mid]

        when {
            midVal < key -> low = mid + 1
            midVal > key -> high = mid - 1
            else -> return mid
        }
    }

    // Not found: the insertion point
    return low
}
