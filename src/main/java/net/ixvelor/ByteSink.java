/*
 * Closeable, flushable destination that accepts a byte count from a Buffer and exposes its
 * Timeout.
 */
package net.ixvelor;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
    public void write(Buffer source, long byteCount);

    @Override
    public void flush();

    public Timeout timeout();

    @Override
    public void close();
}
