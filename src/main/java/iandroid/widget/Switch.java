/*
 * Switch whose layout is done by hand: onMeasure and onLayout size both tracks to the fixed track
 * dimensions, centred in the view, and layoutKnob places the knob from three ints, its left inside
 * the track and extra width on each side. Two independent animator sets drive those ints through
 * the static properties: checkAnimator slides the knob and fades the on-track on each state
 * change, and animator widens the knob during a press. onTouchEvent tracks the press, the slop and
 * the release itself, and performClick is where the state flips. The end listeners share the
 * package-visible fields.
 */
package iandroid.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import app.resources.DimenRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

/**
 * On/off switch with a sliding knob. The layout widget_switch_button gives it the track shown
 * while off (outer_background_off, lowerView), the track shown while on, drawn above it
 * (outer_background_on, upperView), and the knob (inner_background), which this view places.
 * A press widens the knob; a click toggles the state, unless the switch is read-only.
 */
public class Switch extends FrameLayout {
	/**
	 * Milliseconds, used for both the slide and the press animations.
	 */
	private static final int DURATION = 200;
	/**
	 * Static and shared by all switches; each ObjectAnimator is given the switch to act on.
	 */
	private static final KnobLeftAnimator KNOB_LEFT = new KnobLeftAnimator("knobLeft");
	private static final KnobPaddingLeftAnimator KNOB_PADDING_LEFT = new KnobPaddingLeftAnimator("knobPaddingLeft");
	private static final KnobPaddingRightAnimator KNOB_PADDING_RIGHT = new KnobPaddingRightAnimator("knobPaddingRight");

	boolean checked;
	/**
	 * True while the press animator (widening or narrowing the knob) runs.
	 */
	boolean animating;
	/**
	 * Slides the knob and fades the tracks toward checked; null when idle.
	 */
	Animator checkAnimator;
	/**
	 * Press animator changing the knob paddings; null when none runs.
	 */
	Animator animator;
	View upperView;
	View lowerView;
	/**
	 * Knob left in px from the track's left edge; offLeft and onLeft are its two end points.
	 */
	int knobLeft;
	/**
	 * Extra width added left or right of the knob while pressed.
	 */
	int knobPaddingLeft;
	int knobPaddingRight;

	private View knobView;
	private boolean readOnly;
	/**
	 * True from a down until up, cancel, or a move past the slop; only a tracked up clicks.
	 */
	private boolean tracking;
	private float downX, downY;
	private final int trackWidth, trackHeight, knobPadding, knobExpandedWidth, dismissSlop;
	private OnSwitchCheckedListener onSwitchCheckedListener;

	public Switch(Context context) {
		this(context, null);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = context.getResources();
		trackWidth = res.getDimensionPixelSize(DimenRes.switch_button_width);
		trackHeight = res.getDimensionPixelSize(DimenRes.switch_button_height);
		knobPadding = res.getDimensionPixelSize(DimenRes.switch_knob_padding);
		knobExpandedWidth = res.getDimensionPixelSize(DimenRes.switch_knob_expanded_width);
		dismissSlop = res.getDimensionPixelSize(DimenRes.switch_button_dismiss_touch_slop);
		setMinimumWidth(res.getDimensionPixelSize(DimenRes.switch_min_width));
		setMinimumHeight(res.getDimensionPixelSize(DimenRes.switch_min_height));

		// Attaching to this view adds the layout's views as children, so the lookups below find
		// them.
		LayoutInflater.from(context).inflate(LayoutRes.widget_switch_button, this, true);
		lowerView = findViewById(IdRes.outer_background_off);
		upperView = findViewById(IdRes.outer_background_on);
		knobView = findViewById(IdRes.inner_background);
		setClickable(true);
		// Applies the start state without animation; layoutKnob returns early because the width is
		// still 0, and onLayout places the knob later.
		jumpToCheckedState();
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Reports a real change once to the listener and moves the knob; animated only while the
	 * switch is laid out in a window.
	 */
	public void setChecked(boolean checked) {
		// An equal value returns early: no animation and no listener call.
		if(this.checked != checked) {
			this.checked = checked;
			// The field is set first, so the animation and the listener both see the new value.
			animateToCheckedState();
			if(onSwitchCheckedListener != null) {
				onSwitchCheckedListener.onCheckedChanged(this, checked);
			}
		}
	}

	/**
	 * A read-only switch still reports clicks to its click listener but never toggles itself.
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setOnSwitchCheckedListener(OnSwitchCheckedListener listener) {
		this.onSwitchCheckedListener = listener;
	}

	/**
	 * While a slide runs this does nothing: CheckedEndListener calls it again at the end when
	 * checked changed meanwhile.
	 */
	void animateToCheckedState() {
		// A running slide is not restarted; its end listener holds the target it started with and
		// can compare it with checked.
		if(checkAnimator != null) {
			return;
		}
		// Before layout or while detached there is nothing to animate, so the end state is applied
		// directly.
		if(getWidth() == 0 || getWindowToken() == null) {
			jumpToCheckedState();
			return;
		}
		// Starts from the current knob left, so a slide begun mid-slide or mid-layout starts where
		// the knob is.
		ObjectAnimator slide = ObjectAnimator.ofInt(this, KNOB_LEFT, knobLeft, checked ? onLeft() : offLeft());
		ObjectAnimator fade;
		if(checked) {
			// Both tracks are visible during the fade; the end listener hides the one now covered.
			upperView.setVisibility(View.VISIBLE);
			// Only upperView's alpha is animated; lowerView shows through while it is below 1.
			fade = ObjectAnimator.ofFloat(upperView, "alpha", ViewHelper.getAlpha(upperView), 1f);
			fade.addListener(new HideLowerEndListener(this));
		} else {
			lowerView.setVisibility(View.VISIBLE);
			fade = ObjectAnimator.ofFloat(upperView, "alpha", ViewHelper.getAlpha(upperView), 0f);
			fade.addListener(new HideUpperEndListener(this));
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(slide, fade);
		set.setDuration(DURATION);
		set.addListener(new CheckedEndListener(this, checked));
		// Set before start, so a call made during start already sees a slide running.
		checkAnimator = set;
		set.start();
	}

	private void jumpToCheckedState() {
		knobLeft = checked ? onLeft() : offLeft();
		ViewHelper.setAlpha(upperView, checked ? 1f : 0f);
		upperView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		lowerView.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
		layoutKnob();
	}

	private int knobSize() {
		// A square knob inset by knobPadding at top and bottom: a 30 px track with 2 px padding
		// gives a 26 px knob.
		return trackHeight - knobPadding * 2;
	}

	private int offLeft() {
		return knobPadding;
	}

	private int onLeft() {
		// Track width 50, padding 2 and knob 26 give onLeft = 50 - 2 - 26 = 22 against offLeft 2,
		// a travel of 20 px.
		return trackWidth - knobPadding - knobSize();
	}

	void setKnobLeft(int left) {
		// Each setter lays the knob out again at once, so an animated value shows on the next
		// frame without requestLayout.
		knobLeft = left;
		layoutKnob();
	}

	void setKnobPaddingLeft(int left) {
		knobPaddingLeft = left;
		layoutKnob();
	}

	void setKnobPaddingRight(int right) {
		knobPaddingRight = right;
		layoutKnob();
	}

	private int trackLeft() {
		// Integer division centres the track, e.g. view width 55 and track 50 give a left of 2.
		return (getWidth() - trackWidth) / 2;
	}

	private int trackTop() {
		return (getHeight() - trackHeight) / 2;
	}

	private void layoutKnob() {
		// Before the first layout the width is 0; onLayout calls this again.
		if(getWidth() == 0) {
			return;
		}
		int left = trackLeft() + knobLeft;
		int top = trackTop() + knobPadding;
		// The paddings widen the knob's bounds outward from the square, left and right only; its
		// height stays knobSize.
		knobView.layout(left - knobPaddingLeft, top, left + knobSize() + knobPaddingRight, top + knobSize());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At least the track size and the minimum size, within what the parent allows.
		int width = resolveSize(Math.max(trackWidth, getSuggestedMinimumWidth()), widthMeasureSpec);
		int height = resolveSize(Math.max(trackHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Tracks and knob always get exact sizes, whatever size this view ends up with.
		int trackW = MeasureSpec.makeMeasureSpec(trackWidth, MeasureSpec.EXACTLY);
		int trackH = MeasureSpec.makeMeasureSpec(trackHeight, MeasureSpec.EXACTLY);
		lowerView.measure(trackW, trackH);
		upperView.measure(trackW, trackH);
		int knob = MeasureSpec.makeMeasureSpec(knobSize(), MeasureSpec.EXACTLY);
		knobView.measure(knob, knob);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = trackLeft();
		int top = trackTop();
		lowerView.layout(left, top, left + trackWidth, top + trackHeight);
		upperView.layout(left, top, left + trackWidth, top + trackHeight);
		// While a slide runs, its animated knobLeft is kept; otherwise the knob snaps to the end
		// for the current state.
		if(checkAnimator == null) {
			knobLeft = checked ? onLeft() : offLeft();
		}
		layoutKnob();
	}

	/**
	 * Widens the knob toward the middle of the track, or narrows it back.
	 */
	private void pressKnob(boolean pressed) {
		if(animator != null) {
			// ResetEndListener clears animator and animating.
			animator.cancel();
		}
		// Expanded width minus knob size, never negative: 36 and 26 give 10.
		int extra = pressed ? Math.max(0, knobExpandedWidth - knobSize()) : 0;
		AnimatorSet set = new AnimatorSet();
		// A checked knob sits right and grows its left padding to extra; an unchecked one grows
		// its right padding, and both shrink back to 0 on release.
		set.playTogether(
				ObjectAnimator.ofInt(this, KNOB_PADDING_LEFT, knobPaddingLeft, checked ? extra : 0),
				ObjectAnimator.ofInt(this, KNOB_PADDING_RIGHT, knobPaddingRight, checked ? 0 : extra));
		set.setDuration(DURATION);
		set.addListener(new ResetEndListener(this));
		animating = true;
		animator = set;
		set.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!isEnabled()) {
			// A disabled switch gets FrameLayout's default handling: no tracking, no knob press
			// and no toggle.
			return super.onTouchEvent(event);
		}
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracking = true;
			downX = event.getX();
			downY = event.getY();
			// The pressed state shows even when read-only; only the knob animation is skipped.
			setPressed(true);
			if(!readOnly) {
				pressKnob(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving past the slop dismisses the press without a click.
			if(tracking && (Math.abs(event.getX() - downX) > dismissSlop || Math.abs(event.getY() - downY) > dismissSlop)) {
				endTracking();
			}
			break;
		case MotionEvent.ACTION_UP:
			if(tracking) {
				// performClick toggles first, so the knob narrows on its new side.
				performClick();
				endTracking();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if(tracking) {
				endTracking();
			}
			break;
		}
		// Claims the whole gesture so the moves and the up keep arriving.
		return true;
	}

	private void endTracking() {
		tracking = false;
		setPressed(false);
		if(!readOnly) {
			pressKnob(false);
		}
	}

	@Override
	public boolean performClick() {
		if(!readOnly) {
			// Toggles before super runs the click listener, so that listener sees the new state.
			setChecked(!checked);
		}
		return super.performClick();
	}
}
