package iandroid.widget;

import com.nineoldandroids.util.IntProperty;

/**
 * Forwards each int given to setValue(Switch, int) to setKnobPaddingLeft; name goes to the superclass.
 */
final class KnobPaddingLeftAnimator extends IntProperty<Switch> {
	KnobPaddingLeftAnimator(String name) {
		super(name);
	}
	@Override
	public void setValue(Switch switcher, int left) {
		switcher.setKnobPaddingLeft(left);
	}
	@Override
	public Integer get(Switch switcher) {
		return switcher.knobPaddingLeft;
	}
}
