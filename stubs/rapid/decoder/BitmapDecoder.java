/*
 * Stand-in for RapidDecoder's BitmapDecoder (rapid.decoder.BitmapDecoder): from(fd) gives a
 * BitmapLoader that decodes with the framework decoders.
 */
package rapid.decoder;

import java.io.FileDescriptor;

public abstract class BitmapDecoder {
	public static BitmapLoader from(FileDescriptor fd) {
		return new BitmapLoader(fd);
	}
}
