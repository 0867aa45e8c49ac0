/*
 * Wraps one private SharedPreferences file named at construction and reuses a single Editor for
 * every write. Each write commits synchronously, and read returns null for absent keys.
 */
package cn.selnovia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
    private static final int MODE = Context.MODE_PRIVATE;
    public SharedPreferencesUtil(Context context, String spName) {
        sp = context.getSharedPreferences(spName, MODE);
        editor = sp.edit();
    }
    
    public void remove() {
        editor.clear();
        editor.commit();
    }
    
    public boolean save(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }
    
    public String read(String key) {
        return sp.getString(key, null);
    }
}
