/*
 * Shows toasts through one static Toast, cancelling the previous one before making a new one, so a
 * new message replaces the one on screen. The overloads that take a resource id resolve the string
 * from the given context. Every overload ends in one of the two toast methods, which differ only
 * in gravity and offset.
 */
package me.selnotec.imaging.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    private static Toast mToast;

    public static void shortToast(Context context, @StringRes int resId) {
        toast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void shortToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, @StringRes int resId) {
        toast(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void longToast(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void toast(Context context, CharSequence text, int duration, int gravity, int x, int y) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The Toast is built from the application context, so the static field holds no reference
        // to an Activity passed in as context.
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        //设置显示的文字
        mToast.setText(text);
        //设置显示时间
        mToast.setDuration(duration);
        //设置toast显示的位置
        mToast.setGravity(gravity, x, y);
        //显示
        mToast.show();
    }


    public static void toast(Context context, CharSequence text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        //设置显示的文字
        mToast.setText(text);
        //设置显示时间
        mToast.setDuration(duration);
        //设置toast显示的位置
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //显示
        mToast.show();
    }

}
