package iandroid.widget;

import com.c.b.b_2;

/**
 * Forwards each int given to a(Switch, int) to setKnobLeft; name goes to the superclass.
 */
final class KnobLeftAnimator extends b_2<Switch> {
	KnobLeftAnimator(String name) {
		super(name);
	}

	@Override
	public void a(Switch switcher, int left) {
		switcher.setKnobLeft(left);
	}
}
