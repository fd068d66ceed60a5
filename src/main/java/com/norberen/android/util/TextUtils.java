package com.norberen.android.util;

import android.util.Base64;

import com.norberen.android.logging.Logger;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Utility methods for processing text.
 */
public final class TextUtils {

    private static final String TAG = TextUtils.class.getSimpleName();

    /**
     * Charset used to convert between strings and bytes
     */
    private static final String CHARSET = "UTF-8";

    /**
     * Utility class can't be instantiated.
     */
    private TextUtils() {
    }

    /**
     * Encode string to Base64 format
     *
     * @param string the string to encode
     * @return the encoded string
     */
    public static String toBase64(final String string) {
        try {
            final byte[] value = string.getBytes(CHARSET);
            // Base64.DEFAULT inserts line breaks in long output and ends with a newline, so the
            // result may contain newline characters.
            final byte[] encoded = Base64.encode(value, Base64.DEFAULT);
            return new String(encoded, CHARSET);
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }

        // On failure the input is returned unchanged, so callers cannot tell encoded from
        // unencoded text.
        return string;
    }

    /**
     * Decode string from Base64 format
     *
     * @param string the string to decode
     * @return the decoded string
     */
    public static String fromBase64(final String string) {
        try {
            final byte[] value = string.getBytes(CHARSET);
            // Invalid Base64 raises IllegalArgumentException, which is caught; the input is then
            // returned as is.
            final byte[] decoded = Base64.decode(value, Base64.DEFAULT);
            return new String(decoded, CHARSET);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Logger.e(TAG, "", e);
        }

        return string;
    }

    /**
     * Encode string to Hex format
     *
     * @param string the string to encode
     * @return the encoded string
     */
    public static String toHex(String string) {
        try {
            // Hex of the UTF-8 bytes, lower case; for example "A" gives "41".
            return String.valueOf(Hex.encodeHex(string.getBytes(CHARSET)));
        } catch (Exception e) {
            Logger.e(TAG, "", e);
        }

        return string;
    }

    /**
     * Decode string from Hex format
     *
     * @param string the string to decode
     * @return the decoded string
     */
    public static String fromHex(String string) {
        try {
            // Bytes are decoded with the platform default charset, not CHARSET, so round-tripping
            // with toHex depends on the default being UTF-8.
            return new String(Hex.decodeHex(string.toCharArray()));
        } catch (DecoderException e) {
            e.printStackTrace();
        }

        // Odd-length or non-hex input falls through here and returns the input unchanged.
        return string;
    }

    public static boolean isEmpty(final CharSequence str) {
        return android.text.TextUtils.isEmpty(str);
    }

    public static boolean isBlank(final CharSequence str) {
        // True for null, empty, or only whitespace as defined by String.trim.
        return isEmpty(str) || isEmpty(str.toString().trim());
    }

    public static String unquoteString(String string) {
        if (string == null) {
            return null;
        }

        // Removes every double quote, not only surrounding ones; for example a"b" becomes ab.
        return string.replaceAll("\"", "");
    }

}
