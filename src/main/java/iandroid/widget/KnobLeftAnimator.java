package iandroid.widget;

import com.nineoldandroids.util.IntProperty;

/**
 * Forwards each int given to setValue(Switch, int) to setKnobLeft; name goes to the superclass.
 */
final class KnobLeftAnimator extends IntProperty<Switch> {
	KnobLeftAnimator(String name) {
		super(name);
	}

	@Override
	public void setValue(Switch switcher, int left) {
		switcher.setKnobLeft(left);
	}
	@Override
	public Integer get(Switch switcher) {
		return switcher.knobLeft;
	}
}
