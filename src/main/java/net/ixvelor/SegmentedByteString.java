package net.ixvelor;

public final class SegmentedByteString {
    public final byte[][] segments;

    /** Cumulative end offset of each segment, then each segment's start position in its array. */
    public final int[] directory;

    public SegmentedByteString(byte[][] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }
}
