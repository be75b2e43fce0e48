package me.selnotec.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Decodes the picture at a uri; with options.inJustDecodeBounds only its size is read.
 */
public abstract class IMGDecoder {

    private final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Null when the picture cannot be read (and always with inJustDecodeBounds).
     */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
