package stringguard.runtime.strings.codec.decoders;

/** Stand-in: the same placeholder decoder under another name. */
public class ByteStringDecoder extends strings.decoder.strings.codec.codec.ByteStringDecoder {
}
