package me.selnotec.imaging.core.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGUtils {

    /**
     * The largest power of two not above rawSampleSize (at least 1), as the decoder uses only
     * powers of two. Example: 3 gives 2, 8 gives 8.
     */
    public static int inSampleSize(int rawSampleSize) {
        int size = 1;
        while (size * 2 <= rawSampleSize) {
            size *= 2;
        }
        return size;
    }

    /**
     * Copies file into the album entry uri (made with MediaUtils.createImageUri).
     */
    public static void ablumUpdate(Context context, File file, Uri uri) {
        if (uri == null || file == null || !file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
    }
}
