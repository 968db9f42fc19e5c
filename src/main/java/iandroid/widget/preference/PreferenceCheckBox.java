/*
 * A clickable TextView acting as a Checkable choice in a preference group: checked shows a check
 * mark as its right compound drawable, unchecked shows none. It carries a string value from
 * android:value or setValue, and reports value and checked changes to one listener each, only when
 * the state actually differs.
 */
package iandroid.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import app.resources.AttrRes;
import app.resources.DrawableRes;
import app.resources.StyleableRes;

/**
 * 在偏好设置分类中的一个选择框，如果有选中状态，则会显示一个√的勾选标志
 */
public class PreferenceCheckBox extends TextView implements Checkable {
    private OnCheckBoxChangedListener checkedListener;
    private OnValueChangedListener valueChangedListener;
    
    private String value;
    private boolean checked;
    private boolean checkableByUser = true;
    
    public PreferenceCheckBox(Context context) {
        this(context, null);
    }
    
    public PreferenceCheckBox(Context context, AttributeSet attrs) {
        // Uses the preferenceCheckBoxStyle theme attribute for defaults.
        this(context, attrs, AttrRes.preferenceCheckBoxStyle);
    }
    
    public PreferenceCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Needed so taps reach performClick, where user checking happens.
        setClickable(true);
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.PreferenceCheckBox);
        value = array.getString(StyleableRes.PreferenceCheckBox_android_value);
        array.recycle();
    }
    
    public void setValue(String value) {
    	// TextUtils.equals treats two nulls as equal, so setting null on a null value notifies
    	// nobody.
    	if(!TextUtils.equals(this.value, value)) {
	    	this.value = value;
	        if(valueChangedListener != null) {
	        	valueChangedListener.onValueChanged(this, value);
	        }
    	}
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public void setChecked(boolean checked) {
    	if(this.checked != checked) {
	        this.checked = checked;
	        Drawable drawable;
	        if(checked) {
	        	drawable = getResources().getDrawable(DrawableRes.list_preference_check);
	        } else {
	        	drawable = null;
	        }
	        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	        if(checkedListener != null) {
	        	checkedListener.onCheckedChanged(this, checked);
	        }
    	}
    }
    
    @Override
    public boolean isChecked() {
        return checked;
    }
    @Override
    public void toggle() {
        setChecked(!checked);
    }
    public void setCheckedListener(OnCheckBoxChangedListener listener) {
        this.checkedListener = listener;
    }
    @Override
    public boolean performClick() {
    	// A click only ever checks: tapping a checked box leaves it checked, so unchecking comes
    	// from code such as the group clearing siblings; with checkableByUser false the state
    	// stays put while click listeners still run.
    	if(this.checkableByUser) {
    		setChecked(true);
    	}
        return super.performClick();
    }
    
    /**
     * 和选择框相关的数据值
     */
    public String getValue() {
        return value;
    }
    
    public void setValueChangedListener(OnValueChangedListener listener) {
    	this.valueChangedListener = listener;
    }
    
    public void setCheckableByUser(boolean checkableByUser) {
    	this.checkableByUser = checkableByUser;
    }
}
