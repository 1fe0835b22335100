package encoding;

import java.nio.charset.StandardCharsets;
import net.ixvelor.ByteString;

public final class Utf8 {
    /** The UTF-8 bytes of s. */
    public static ByteString encode(String s) {
        return new ByteString(s.getBytes(StandardCharsets.UTF_8));
    }
}
