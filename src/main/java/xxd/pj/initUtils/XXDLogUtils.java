package xxd.pj.initUtils;

import android.util.Log;

/*
 *
 * @Description: 便于过滤包含 "LogUtils" 的日志
 */
public class XXDLogUtils {

    /**
     * Every call logs under the tag LogUtils; the argument is the message text, prefixed with "log
     * ".
     */
    public static void D(String tag) {
        Log.d("LogUtils", "log " + tag);
    }
}
