package encrypted.text.runtime.decoder.impl;

/** Stand-in: the same placeholder decoder under another name. */
public class ByteStringDecoder extends strings.decoder.strings.codec.codec.ByteStringDecoder {
}
