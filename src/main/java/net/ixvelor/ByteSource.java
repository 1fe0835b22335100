/*
 * Closeable byte origin that reads into a Buffer and exposes its Timeout.
 */
package net.ixvelor;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    public long read(Buffer sink, long byteCount);

    public Timeout timeout();
}
