/*
 * Buffered byte source that also works as an NIO ReadableByteChannel and exposes its Buffer. It
 * offers typed reads of bytes, numbers, strings and byte strings, plus request/require, exhaustion
 * checks, peeking, range comparison and skipping. Several reads declare EOFException for input
 * that ends too early.
 */
package net.ixvelor;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedByteSource extends ByteSource, ReadableByteChannel {
    public Buffer buffer();

    public boolean request(long byteCount);

    public void require(long byteCount);

    public boolean exhausted();

    public byte readByte();

    public void readFully(byte[] sink) throws EOFException;

    public int readInt();

    public long readLong() throws EOFException;

    public String readUtf8(long byteCount) throws EOFException;

    public String readUtf8Line() throws EOFException;

    public long readDecimalLong() throws EOFException;

    public long readHexadecimalUnsignedLong() throws EOFException;

    public ByteString readByteStringOf(long byteCount);

    public ByteString readByteString();

    public String readString(Charset charset);

    public short readShort() throws EOFException;

    public byte[] readByteArray();

    public void readFullyInto(Buffer sink, long byteCount) throws EOFException;

    /**
     * The options come as a SegmentList, whose segments array holds the candidate byte strings; an
     * int is returned.
     */
    public int select(SegmentList options);

    public InputStream inputStream();

    /**
     * Returns a Source, a separate type from ByteSource.
     */
    public Source peek();

    public boolean rangeEquals(long offset, ByteString bytes);

    public void skip(long byteCount);
}
