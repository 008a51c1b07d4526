// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package stringcodec.runtime.support.decoder.impl;

/** Stand-in: the same placeholder decoder under another name. */
public class ByteStringDecoderSecondary extends strings.decoder.strings.codec.codec.ByteStringDecoder {
}
