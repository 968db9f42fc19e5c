package iandroid.widget;

import com.c.b.b_2;

/**
 * Forwards each int given to a(Switch, int) to setKnobPaddingLeft; name goes to the superclass.
 */
final class KnobPaddingLeftAnimator extends b_2<Switch> {
	KnobPaddingLeftAnimator(String name) {
		super(name);
	}
	@Override
	public void a(Switch switcher, int left) {
		switcher.setKnobPaddingLeft(left);
	}
}
