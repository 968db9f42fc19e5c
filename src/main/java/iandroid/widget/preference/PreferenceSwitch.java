/*
 * Puts a Switch and a text label, inflated from preference_switch, in a row bound to a boolean
 * preference under android:key. The constructor sets the switch from the store, or from
 * android:defaultValue when the key is empty, then installs a PreferenceSwitchCheckedListener
 * given this view; key, listener and store are package-visible fields.
 */
package iandroid.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleableRes;

import iandroid.preference.PreferenceHelper;
import iandroid.preference.Preferences;
import iandroid.widget.Switch;

/**
 * 显示属性对应的值配置{@link Switch}
 */
public class PreferenceSwitch extends LinearLayout {
    String key;
    PreferenceSwitchListener listener;
    PreferenceHelper preferenceStore;
    
    private Switch switchButton;
    
    public PreferenceSwitch(Context context) {
        this(context, null);
    }
    
    public PreferenceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.PreferenceSwitch);
        
        this.key = typedArray.getString(StyleableRes.PreferenceSwitch_android_key);
        String text = typedArray.getString(StyleableRes.PreferenceSwitch_android_text);
        boolean defaultVal = typedArray.getBoolean(StyleableRes.PreferenceSwitch_android_defaultValue, false);
        typedArray.recycle();
        
        LayoutInflater.from(context).inflate(LayoutRes.preference_switch, this, true);
        switchButton = (Switch)findViewById(IdRes.switch_button);
        // The switch saves no instance state, so its checked state comes only from this
        // constructor's store or default lookup, not from a framework restore.
        switchButton.setSaveEnabled(false);
        
        preferenceStore = Preferences.getHelper(context);
        if(!TextUtils.isEmpty(this.key)) {
            this.switchButton.setChecked(preferenceStore.getBoolean(this.key, defaultVal));
        } else {
            this.switchButton.setChecked(defaultVal);
        }
        // Installed after the initial state is set.
        this.switchButton.setOnSwitchCheckedListener(new PreferenceSwitchCheckedListener(this));
        if(text != null) {
			((TextView)findViewById(IdRes.text)).setText(text);
        }
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Clicks register on the switch rather than on the whole row.
        switchButton.setOnClickListener(l);
    }
    
    public void setChecked(boolean checked) {
        // Skips the call when the state already matches.
        if(switchButton.isChecked() != checked) {
            switchButton.setChecked(checked);
        }
    }
    
    /**
     * 设置开关为只读
     */
    public void setReadOnly(boolean readOnly) {
    	switchButton.setReadOnly(readOnly);
    }
}
