/*
 * Thin wrapper over the private SharedPreferences file "commonframepref"; every instance reads and
 * writes that same file, and both setters use commit, which writes synchronously on the calling
 * thread and ignores the returned success flag.
 */
package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    SharedPreferences preferences;

    public SharedPrefsHelper(Context context) {
        this.preferences = context.getSharedPreferences("commonframepref", Context.MODE_PRIVATE);
    }

    public Integer getInt(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    /**
     * Passing null unboxes the Integer and throws NullPointerException.
     */
    public void setInt(String key, Integer value) {
        this.preferences.edit().putInt(key, value).commit();
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString(key, value);
        edit.commit();
    }
}
