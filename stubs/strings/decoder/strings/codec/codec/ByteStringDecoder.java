// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package strings.decoder.strings.codec.codec;

/**
 * Stand-in for the string decoder of the SDK's string protection. It decodes nothing:
 * every hidden string is the placeholder "hidden_" + key, and the resources and extras
 * the code looks up are shipped under those names.
 */
public class ByteStringDecoder {
    public static String decode(byte[] data, int key) {
        return "hidden_" + key;
    }
}
