/*
 * TextView used as a two-tap confirm control. performClick takes the first click itself, switching
 * state and text, playing the click sound and notifying the ClearButtonListener. Only a click
 * while expanded falls through to TextView, which runs the OnClickListener. Nothing in this view
 * collapses it after that second click; reset does.
 */
package iandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.widget.TextView;

import app.resources.DimenRes;

import iandroid.R;

/**
 * Two-step clear button: the first tap expands the "x" to "Clear" and tells the listener; the
 * next tap reaches the click listener, which does the clearing.
 */
public class ClearButton extends TextView {
	private boolean expanded;
	private ClearButtonListener listener;

	public ClearButton(Context context) {
		this(context, null);
	}

	public ClearButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenRes.clear_button_text_size));
		// Sets the collapsed state and text, so every new button starts collapsed.
		reset();
	}

	public void setListener(ClearButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * Collapses back to the plain "x".
	 */
	public void reset() {
		expanded = false;
		setText(R.string.clear_button_collapsed);
	}

	@Override
	public boolean performClick() {
		if(!expanded) {
			expanded = true;
			setText(R.string.clear_button_expanded);
			// Super is not called on this path, so the sound is played here and the
			// OnClickListener does not run.
			playSoundEffect(SoundEffectConstants.CLICK);
			if(listener != null) {
				listener.onClear(this);
			}
			// Reports the first click as handled.
			return true;
		}
		return super.performClick();
	}
}
