/*
 * Builds one PreferenceCheckBox per entry value, labelled through an EntryProvider, inside a
 * PreferenceRadioGroup that tracks and stores the chosen value. A provider class named in XML is
 * loaded by reflection; otherwise values and entries go to SimpleEntryProvider.
 */
package iandroid.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.resources.AttrRes;

import iandroid.preference.EntryProvider;

/**
 * 显示同一组互斥的属性<a>入口</a>
 */
public class CategoryEntryRadioGroup extends PreferenceRadioGroup {
    private final CharSequence[] entryValues;
    private EntryProvider entryProvider;

    public CategoryEntryRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs,
                                    new int[] {android.R.attr.entries, android.R.attr.entryValues, AttrRes.entryProvider});
        // Indexes 0, 1 and 2 follow the order of the attribute array built above, which must be
        // in ascending id order; reorder both together.
        entryValues = a.getTextArray(1);
        final String entryProviderClass = a.getString(2);
        // Any exception, including Class.forName on a missing name, is swallowed and leaves
        // entryProvider null for the fallback below.
        try {
			entryProvider = (EntryProvider) Class.forName(entryProviderClass).newInstance();
		} catch (Exception e) {
			// ignore
		}
        if(entryProvider == null) {
            final CharSequence[] entries = a.getTextArray(0);
            entryProvider = new EntryProvider.SimpleEntryProvider(entryValues, entries);
        }
        a.recycle();
        
        // Each addView runs PreferenceRadioGroup.addView, which wires the box's listeners and
        // checks it if its value is the stored one.
        for(CharSequence value : entryValues) {
        	PreferenceCheckBox entryView = new PreferenceCheckBox(context);
        	entryView.setValue(value.toString());
        	entryView.setText(entryProvider.getEntry(context, value));
        	addView(entryView);
        }
    }
    
    /**
     * Relabels child i from entryValues[i], relying on the constructor having added one box per
     * value, in order, as the first children.
     */
    public void refreshEntries() {
        final int entrySize = entryValues.length;
        for(int i=0; i<entrySize; i++) {
            CharSequence entryValue = entryValues[i];
            ((PreferenceCheckBox) getChildAt(i)).setText(entryProvider.getEntry(getContext(), entryValue));
        }
    }
}
