/*
 * Stand-in for RapidDecoder (rapid.decoder.BitmapDecoder) under the obfuscated name the app uses:
 * a(fd) = from(FileDescriptor) gives a loader (class j) that decodes with the framework decoders.
 */
package rapid.decoder;

import java.io.FileDescriptor;

public abstract class a_2 {
	public static j a(FileDescriptor fd) {
		return new j(fd);
	}
}
