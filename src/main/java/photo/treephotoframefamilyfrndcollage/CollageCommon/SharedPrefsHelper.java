package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the "commonframepref" preferences file in private mode.
 */
public class SharedPrefsHelper {
    SharedPreferences preferences;

    public SharedPrefsHelper(Context context) {
        this.preferences = context.getSharedPreferences("commonframepref", 0);
    }

    public Integer getInt(String str, int i) {
        return Integer.valueOf(this.preferences.getInt(str, i));
    }

    public String getString(String str, String str2) {
        return this.preferences.getString(str, str2);
    }

    public void setInt(String str, Integer num) {
        // commit writes synchronously, so the value is stored before the call returns.
        this.preferences.edit().putInt(str, num.intValue()).commit();
    }

    public void setString(String str, String str2) {
        // Synchronous commit, like setInt.
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putString(str, str2);
        edit.commit();
    }
}
