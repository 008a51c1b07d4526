// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package obfuscator.runtime.strings.codec.decode;

/** Stand-in: the same placeholder decoder under another name. */
public class ByteStringDecoder extends strings.decoder.strings.codec.codec.ByteStringDecoder {
}
