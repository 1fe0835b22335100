/*
 * Reads bytes from a ring of segments that starts at head. getByte only looks, walking segments by
 * their unread length; readString copies chunk by chunk and calls skip, which consumes bytes and
 * unlinks each segment it empties, so head moves forward.
 */
package net.ixvelor;

import java.io.EOFException;
import java.nio.charset.Charset;

public final class Buffer {
    /** The first segment of the ring, null when the buffer is empty. */
    public BufferSegment head;

    public final byte getByte(long pos) {
        // The ring links back to head, so the walk stops there; with segments of 3 and 5 unread
        // bytes, pos 4 skips the first and reads the second segment's byte 1.
        for (BufferSegment s = head; s != null; s = s.next == head ? null : s.next) {
            int n = s.limit - s.pos;
            if (pos < n) return s.data[s.pos + (int) pos];
            pos -= n;
        }
        throw new IndexOutOfBoundsException("pos past the end");
    }

    public final String readString(long byteCount, Charset charset) throws EOFException {
        byte[] bytes = new byte[(int) byteCount];
        for (int i = 0, n; i < bytes.length; i += n) {
            if (head == null) throw new EOFException();
            n = Math.min(bytes.length - i, head.limit - head.pos);
            System.arraycopy(head.data, head.pos, bytes, i, n);
            skip(n);
        }
        return new String(bytes, charset);
    }

    /** Drops byteCount bytes from the front, unlinking segments that run empty. */
    public final void skip(long byteCount) throws EOFException {
        while (byteCount > 0) {
            BufferSegment s = head, tail = s;
            if (s == null) throw new EOFException();
            int n = (int) Math.min(byteCount, s.limit - s.pos);
            s.pos += n;
            byteCount -= n;
            if (s.pos == s.limit) {
                while (tail.next != s) tail = tail.next;
                tail.next = head = s.next == s ? null : s.next;
            }
        }
    }
}
