package io.a.a.a.a.f;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import io.a.a.a.q;

public class d implements c_2{
    private final Context context;
    private final String prefsName;
    private final SharedPreferences preferences;

    public d(Context context, String prefsName) {
        if (context == null) {
            throw new IllegalStateException("Cannot get directory before context has been set. Call Fabric.with() first");
        } else {
            this.context = context;
            this.prefsName = prefsName;
            // Mode 0 is MODE_PRIVATE; the same prefsName always yields the same preferences file.
            preferences = this.context.getSharedPreferences(this.prefsName, 0);
        }
    }

    @Deprecated
    public d(q kit) {
    	this(kit.B(),kit.getClass().getName());
    }
    
    @Override
    public SharedPreferences a() {
        return preferences;
    }

    @Override
    public SharedPreferences.Editor b() {
        return preferences.edit();
    }

    @Override
    @TargetApi(9)
    public boolean a(SharedPreferences.Editor editor) {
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
