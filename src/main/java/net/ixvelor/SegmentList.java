/*
 * Fixed, read-only list of ByteStrings backed by an array, stored alongside an int directory. Size
 * and element lookup read the array directly. For contains, indexOf and lastIndexOf, any argument
 * that is not a ByteString gives false or -1 at once, before AbstractList's search runs.
 */
package net.ixvelor;

import kotlin.collections.AbstractList;

import java.util.RandomAccess;

public final class SegmentList extends AbstractList implements RandomAccess {
    public final ByteString[] segments;

    /**
     * Stored as given next to the segments; no method in this class reads it.
     */
    public final int[] directory;

    public SegmentList(ByteString[] segments, int[] directory) {
        super();
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof ByteString) {
            return super.contains((ByteString) obj);
        }
        return false;
    }

    @Override
    public final Object get(int i) {
        return segments[i];
    }

    @Override
    public final int getSize() {
        return segments.length;
    }

    @Override
    public final int indexOf(Object obj) {
        return obj instanceof ByteString ? super.indexOf((ByteString) obj) : -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        return obj instanceof ByteString ? super.lastIndexOf((ByteString) obj) : -1;
    }
}
