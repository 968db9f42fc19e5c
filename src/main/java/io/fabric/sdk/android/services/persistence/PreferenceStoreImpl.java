/*
 * Wraps one SharedPreferences file that is opened once in the constructor and kept for the
 * object's life. get hands out that file, edit starts a new editor on it, and save writes an
 * editor back. Changes made through an editor stay invisible to readers until that editor is
 * passed to save.
 */
package io.fabric.sdk.android.services.persistence;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import io.fabric.sdk.android.Kit;

public class PreferenceStoreImpl implements PreferenceStore {
    private final Context context;
    private final String prefsName;
    private final SharedPreferences preferences;

    public PreferenceStoreImpl(Context context, String prefsName) {
        if (context == null) {
            throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
        } else {
            this.context = context;
            this.prefsName = prefsName;
            // The same prefsName always yields the same preferences file.
            preferences = this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        }
    }

    @Deprecated
    public PreferenceStoreImpl(Kit kit) {
    	// Names the file after the kit's class, so each Kit class gets a file of its own.
    	this(kit.getContext(),kit.getClass().getName());
    }
    
    @Override
    public SharedPreferences get() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor edit() {
        // Each call returns a separate editor whose changes stay pending until it is passed to
        // save.
        return preferences.edit();
    }

    @Override
    @TargetApi(9)
    public boolean save(SharedPreferences.Editor editor) {
    	boolean success;
        // apply() exists from API 9 and writes to disk asynchronously, so true is returned without
        // knowing the outcome; commit() blocks and returns the real result.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
            success=true;
        } else {
            success=editor.commit();
        }
        return success;
    }

}
