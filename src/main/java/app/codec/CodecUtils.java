package app.codec;

import android.util.Base64;

/** Decodes Base64 text given as bytes (such as an IV handed over in its text form). */
public class CodecUtils {
    public static byte[] decode(byte[] encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
