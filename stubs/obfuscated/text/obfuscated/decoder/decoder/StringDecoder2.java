// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package obfuscated.text.obfuscated.decoder.decoder;

/** Stand-in: the same placeholder decoder under another name. */
public class StringDecoder2 extends strings.decoder.strings.codec.codec.ByteStringDecoder {
}
