/*
 * Keeps the last selected class id in a static field and also saves it to the class-info
 * preference file. The saved value is restored when the first instance is built.
 */
package cn.valdenex.app.util;

import android.content.Context;
import android.text.TextUtils;

import gc.SpUtil;

public class TeachUtils {

    public static String lastClassSelectId = "";
    private Context context;

    private static TeachUtils teachUtils = null;
    private static SpUtil spUtil;



    public static synchronized TeachUtils getInstance(Context context){
        if (teachUtils == null)
            teachUtils = new TeachUtils(context);
        return teachUtils;
    }

    public static void setLastClassSelectId(String classId){
        // Before any instance exists, spUtil is null, so the id is kept only in memory and is not
        // saved.
        if (spUtil != null)
            spUtil.putString(SpUtil.LAST_CLASS_SELECT_ID,classId);
        lastClassSelectId = classId;
    }



    public TeachUtils(Context context) {
        this.context = context;
        spUtil = SpUtil.getInstance(context,SpUtil.SP_CLASS_INFO);
        String classId = spUtil.getString(SpUtil.LAST_CLASS_SELECT_ID,"");
        if (!TextUtils.isEmpty(classId))
            lastClassSelectId = classId;
    }
}
