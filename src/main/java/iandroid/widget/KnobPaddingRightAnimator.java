package iandroid.widget;

import com.nineoldandroids.util.IntProperty;

/**
 * Forwards each int given to setValue(Switch, int) to setKnobPaddingRight; name goes to the superclass.
 */
final class KnobPaddingRightAnimator extends IntProperty<Switch> {
	KnobPaddingRightAnimator(String name) {
		super(name);
	}
	@Override
	public void setValue(Switch switcher, int right) {
		switcher.setKnobPaddingRight(right);
	}
	@Override
	public Integer get(Switch switcher) {
		return switcher.knobPaddingRight;
	}
}
