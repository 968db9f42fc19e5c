/*
 * Stand-in for RapidDecoder (rapid.decoder.TransitionDrawable) under the obfuscated name the app uses:
 * the front drawable fades in over the back one; a(ms) = startTransition(ms). Built on the framework's
 * TransitionDrawable.
 */
package rapid.decoder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class u extends TransitionDrawable {
	public u(Drawable back, Drawable front) {
		super(new Drawable[]{back, front});
	}

	/** startTransition(durationMillis) */
	public void a(int durationMillis) {
		startTransition(durationMillis);
	}
}
