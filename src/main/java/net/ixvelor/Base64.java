/*
 * Holds the standard Base64 alphabet, A–Z, a–z, 0–9, then + and /, as UTF-8 bytes, built once in
 * the static initializer after ByteString is loaded.
 */
package net.ixvelor;

import encoding.Utf8;

public abstract class Base64 {
    public static final byte[] STANDARD_ALPHABET;

    static {
        // Makes sure ByteString is initialized first.
        ByteString empty = ByteString.EMPTY;
        // `.data` gives the raw byte array, so index n is the character for the 6-bit value n.
        STANDARD_ALPHABET = Utf8.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        Utf8.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
