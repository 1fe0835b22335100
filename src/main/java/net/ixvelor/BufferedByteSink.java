/*
 * Buffered byte destination that also works as an NIO WritableByteChannel and exposes its Buffer.
 * Apart from writeAll, which returns a long, the write and emit methods return the sink itself, so
 * calls can be chained, for example writeInt followed by writeUtf8 in one expression.
 */
package net.ixvelor;

import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends ByteSink, WritableByteChannel {
    public Buffer buffer();

    @Override
    public void flush();

    public BufferedByteSink emitCompleteSegments();

    public BufferedByteSink emit();

    public long writeAll(ByteSource source);

    public BufferedByteSink writeByteString(ByteString byteString);

    public BufferedByteSink writeBytes(byte[] source);

    public BufferedByteSink write(byte[] source, int offset, int byteCount);

    public BufferedByteSink writeByte(int b);

    public BufferedByteSink writeShort(int s);

    public BufferedByteSink writeInt(int i);

    public BufferedByteSink writeLong(long v);

    public BufferedByteSink writeDecimalLong(long v);

    public BufferedByteSink writeUtf8(String string);
}
