/*
 * XORs bytes against a repeating key string. encrypt turns UTF-8 text into masked bytes, and
 * decrypt turns masked bytes back into an interned string.
 */
package mirera.crypto;

import app.ads.delay.AdPlacementResolver;

import java.io.UnsupportedEncodingException;

public class XorCipher {
    /**
     * The key is first passed through AdPlacementResolver, and data is overwritten in place. Byte
     * i uses key char i % length, so with a 3-char key, byte 4 uses char 1.
     */
    public static String decrypt(byte[] data, String key) {
        String bk = AdPlacementResolver.resolve(key, "");
        int len = data.length;
        int bkLen = bk.length();
        for (int i = 0; i < len; i++) {
            data[i] = (byte) (data[i] ^ bk.charAt(i % bkLen));
        }
        try {
            return new String(data, "utf-8").intern();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Uses the key as given. The cast keeps only the low 8 bits of each XOR result.
     */
    public static byte[] encrypt(String s, String key) {
        byte[] b = null;
        try {
            b = s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int len = b.length;
        int bkLen = key.length();
        for (int i = 0; i < len; i++) {
            b[i] = (byte) (b[i] ^ key.charAt(i % bkLen));
        }
        return b;
    }
}
