/*
 * Stand-in for RapidDecoder's TransitionDrawable (rapid.decoder.TransitionDrawable): the front
 * drawable fades in over the back one on startTransition(ms). Built on the framework's
 * TransitionDrawable.
 */
package rapid.decoder;

import android.graphics.drawable.Drawable;

public class TransitionDrawable extends android.graphics.drawable.TransitionDrawable {
	public TransitionDrawable(Drawable back, Drawable front) {
		super(new Drawable[]{back, front});
	}
}
