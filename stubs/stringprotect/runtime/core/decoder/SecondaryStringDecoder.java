// Stand-in for outside code that is not to be had here; the README lists the stand-ins.
package stringprotect.runtime.core.decoder;

/** Stand-in: the same placeholder decoder under another name. */
public class SecondaryStringDecoder extends strings.decoder.strings.codec.codec.ByteStringDecoder {
}
