/*
 * Shows a preference title and the display text for the preference's stored value. The constructor
 * reads title, key, default value and either an EntryProvider class or entries and entryValues
 * from XML, then fills the value once; nothing here listens for preference changes, so callers
 * must call refreshValue after the value changes.
 */
package iandroid.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.AttrRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleableRes;

import iandroid.preference.EntryProvider;
import iandroid.preference.PreferenceHelper;
import iandroid.preference.Preferences;

/**
 * 显示属性键值的视图，包括一个属性名称和属性的值
 */
public class PreferenceEntryView extends RelativeLayout {
    private String key, defaultValue;
    private EntryProvider entryProvider;
    private TextView valueView;
    private PreferenceHelper preferenceStore;
    
    public PreferenceEntryView(Context context) {
        this(context, null);
    }
    
    public PreferenceEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.preferenceValueViewStyle);
    }
    
    public PreferenceEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored values are read through this helper from the context.
        preferenceStore = Preferences.getHelper(context); 
        
        LayoutInflater.from(context).inflate(LayoutRes.preference_valueview, this, true);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.PreferenceEntryView);
        
        String titleText = typedArray.getString(StyleableRes.PreferenceEntryView_android_text);
        defaultValue = typedArray.getString(StyleableRes.PreferenceEntryView_android_defaultValue);
        CharSequence[] keys = typedArray.getTextArray(StyleableRes.PreferenceEntryView_android_entryValues);
        
        String entryProviderClass = typedArray.getString(StyleableRes.PreferenceEntryView_entryProvider);
        // A missing or empty class name skips loading; a class that fails to load is an error.
        if(!TextUtils.isEmpty(entryProviderClass)) {
            try {
                entryProvider = (EntryProvider)Class.forName(entryProviderClass).newInstance();
            } catch(Exception ex) {
                throw new IllegalArgumentException("Cannot create entry provider " + entryProviderClass, ex);
            }
        }
        // Without a provider class, entries and entryValues are paired by index, so their lengths
        // must match or an IllegalArgumentException is thrown.
        if(entryProvider == null) {
        	final CharSequence[] entries = typedArray.getTextArray(StyleableRes.PreferenceEntryView_android_entries);
            if(entries.length != keys.length) {
                throw new IllegalArgumentException("entry and entryValues should be the same size.");
            }
            entryProvider = new EntryProvider.SimpleEntryProvider(keys, entries);
        }
        
        // Read before recycle and before refreshValue, which needs it.
        key = typedArray.getString(StyleableRes.PreferenceEntryView_android_key);
        typedArray.recycle();
        
        ((TextView)findViewById(IdRes.title)).setText(titleText);
        valueView = (TextView)findViewById(IdRes.value_text);
        
        // Needs valueView, key and entryProvider all set, hence it runs last.
        refreshValue();
    }
    
    /**
     * Reads the stored string under key, or defaultValue when nothing is stored, and shows the
     * text the provider returns for it.
     */
    public void refreshValue() {
    	valueView.setText(this.entryProvider.getEntry(getContext(),
                this.preferenceStore.getString(key, defaultValue)));
    }
}
