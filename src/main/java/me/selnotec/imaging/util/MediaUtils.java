package me.selnotec.imaging.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

public class MediaUtils {

    /**
     * A new picture entry in the album (Pictures), named name (default: the time in ms, .jpg)
     * of type mimeType (default image/jpeg); null when the media store refuses it.
     */
    public static Uri createImageUri(Context context, String name, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name);
        values.put(MediaStore.Images.Media.MIME_TYPE, TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
