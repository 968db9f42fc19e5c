/*
 * Keeps one choice among its PreferenceCheckBox children and mirrors it to a stored string
 * preference under key. selectedValue is loaded in setKey, written when a box becomes checked, and
 * reloaded when the store reports a change to key while attached. Refreshing from the store and
 * unchecking siblings mute each box's listener first, so those changes do not write back.
 */
package iandroid.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.resources.StyleableRes;

import iandroid.preference.PreferenceChangeListener;
import iandroid.preference.PreferenceHelper;
import iandroid.preference.Preferences;

/**
 * 显示偏好设计中的互斥选项，例如单选钮或者互斥复选框，适合作为分类包含的选择框使用
 */
public class PreferenceRadioGroup extends CategoryGroup
                            implements PreferenceChangeListener, OnCheckBoxChangedListener, OnValueChangedListener {
    private String key;
    private String defaultValue;
    
    private String selectedValue;
    
    private PreferenceHelper preferenceStore;

    public PreferenceRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        preferenceStore = Preferences.getHelper(context);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CategoryRadioGroup);
        // Read before setKey, which loads the stored value through getDefaultValue.
        defaultValue = typedArray.getString(StyleableRes.CategoryRadioGroup_android_defaultValue);
        // No child boxes exist yet, so this only sets selectedValue; boxes get checked in addView
        // as they arrive.
        setKey(typedArray.getString(StyleableRes.CategoryRadioGroup_android_key));
        typedArray.recycle();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; changes made while detached are not reflected on
        // reattach.
        preferenceStore.registerChangeListener(this);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        preferenceStore.unregisterChangeListener(this);
    }
    
    public void setKey(String key) {
        // Setting the same key does nothing; a null key keeps the old selection and checks.
        if(!TextUtils.equals(this.key, key)) {
        	this.key = key;
	        if(this.key != null) {
	            selectedValue = getSelectedValue();
	            refreshCheckedState();
	        }
        }
    }
    
    public String getSelectedValue() {
        return preferenceStore.getString(key, getDefaultValue());
    }
    
    public String getDefaultValue() {
        return defaultValue;
    }
    
    /**
     * 刷新属性选项的选中状态
     */
    private void refreshCheckedState() {
        final int itemSize = getChildCount();
        View itemView;
        PreferenceCheckBox checkElem;
        boolean checked;
        for(int i=0; i<itemSize; i++) {
            itemView = getChildAt(i);
            if(!(itemView instanceof PreferenceCheckBox)) {
                continue;
            }
            checkElem = (PreferenceCheckBox)itemView;
            // A null selection unchecks every box.
            checked = selectedValue != null && selectedValue.equals(checkElem.getValue());
            // 避免向原有值再次设置
            checkElem.setCheckedListener(null);
            checkElem.setChecked(checked);
            checkElem.setCheckedListener(this);
        }
    }
    
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if(!(child instanceof PreferenceCheckBox)) {
            return;
        }
        PreferenceCheckBox checkElem = (PreferenceCheckBox)child;
        checkElem.setCheckedListener(this);
        checkElem.setValueChangedListener(this);
        // The listener is already attached, so checking a matching box here also runs
        // onCheckedChanged, unchecking earlier siblings and writing the same value back.
        if(selectedValue != null && selectedValue.equals(checkElem.getValue())) {
            checkElem.setChecked(true);
        }
    }
    
    @Override
    public void onCheckedChanged(PreferenceCheckBox checkbox, boolean checked) {
        // Unchecking is ignored. When a user checks box b while a is checked, a is unchecked with
        // its listener muted, selectedValue becomes b's value and it is stored.
        if(checked) {
            final int itemSize = getChildCount();
            View childView;
            PreferenceCheckBox item;
            for(int i=0; i<itemSize; i++) {
                childView = getChildAt(i);
                if(childView != checkbox && childView instanceof PreferenceCheckBox) {
                    item = (PreferenceCheckBox)childView;
                    // 避免依赖当前处理的变化监听对象循环调用
                    item.setCheckedListener(null);
                    item.setChecked(false);
                    item.setCheckedListener(this);
                }
            }
            selectedValue = checkbox.getValue();
            // Without a key the choice stays within the view.
            if(this.key != null) {
            	preferenceStore.putString(key, selectedValue);
            }
        }
    }
    
    @Override
    public void onValueChanged(PreferenceCheckBox checkbox, String value) {
        // A box whose value changed may now match or stop matching selectedValue, so all boxes are
        // rechecked.
        refreshCheckedState();
    }
    @Override
    public void onPreferenceChanged(PreferenceHelper preference, String key) {
    	if(key.equals(this.key)) {
	        String selectedValue = preference.getString(key, defaultValue);
	        // A report of the group's own write finds the values equal and skips the refresh.
	        if(!TextUtils.equals(this.selectedValue, selectedValue)) {
	        	this.selectedValue = selectedValue;
	        	refreshCheckedState();
	        }
    	}
    }
}
