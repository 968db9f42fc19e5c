package iandroid.widget;

import com.c.b.b_2;

/**
 * Forwards each int given to a(Switch, int) to setKnobPaddingRight; name goes to the superclass.
 */
final class KnobPaddingRightAnimator extends b_2<Switch> {
	KnobPaddingRightAnimator(String name) {
		super(name);
	}
	@Override
	public void a(Switch switcher, int right) {
		switcher.setKnobPaddingRight(right);
	}
}
