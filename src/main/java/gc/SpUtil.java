/*
 * Wraps one SharedPreferences file opened in private mode. Typed put methods write through a
 * shared editor and apply asynchronously, and get methods read directly from the preferences. The
 * one-argument getters fall back to fixed defaults: null for strings, -1 for numbers and false for
 * booleans. getInstance builds a new wrapper on every call instead of caching one.
 */
package gc;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SpUtil {
    public static final String SP_CLASS_INFO = "sp_class_info";
    public static final String LAST_CLASS_SELECT_ID = "last_class_select_id";

    //userInfo
    public String userFile = "user_file";

    //当前用户 账号id
    public String teacherId = "teacherId";

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public static SpUtil getInstance(Context context,String file){
        SpUtil spUtil = new SpUtil(context,file);
        return spUtil;
    }

    public SpUtil(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
        // The editor is created once and reused by every write, and each put or remove calls apply
        // itself, so callers need no separate commit step.
        editor = sp.edit();
        editor.apply();
    }

    public void putString(String key,String value){
        editor.putString(key,value).apply();
    }
    public String getString(String key){
        return getString(key,null);
    }
    public String getString(String key,String defValue){
        return sp.getString(key,defValue);
    }

    public void putInt(String key,int value){
        editor.putInt(key,value).apply();
    }
    public int getInt(String key){
        return getInt(key,-1);
    }
    public int getInt(String key,int defValue){
        return sp.getInt(key,defValue);
    }

    public void putLong(String key,long value){
        editor.putLong(key,value).apply();
    }
    public long getLong(String key){
        return getLong(key,-1);
    }
    public long getLong(String key,long defValue){
        return sp.getLong(key,defValue);
    }

    public void putFloat(String key,float value){
        editor.putFloat(key,value).apply();
    }
    public float getFloat(String key){
        // The int literal -1 widens to -1.0f for the float default.
        return getFloat(key,-1);
    }
    public float getFloat(String key,float defValue){
        return sp.getFloat(key,defValue);
    }

    public void putBoolean(String key,boolean value){
        editor.putBoolean(key,value).apply();
    }
    public boolean getBoolean(String key){
        return getBoolean(key,false);
    }
    public boolean getBoolean(String key,boolean defValue){
        return sp.getBoolean(key,defValue);
    }

    public Map<String,?> getAll(){
        return sp.getAll();
    }

    public void remove(String key){
        editor.remove(key).apply();
    }

    public boolean contains(String key){
        return sp.contains(key);
    }

    /**
     * Empties the whole preference file, including keys that other wrappers wrote under the same
     * file name.
     */
    public void clear(){
        editor.clear().apply();
    }
}
