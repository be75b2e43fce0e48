/*
 * Decodes a bitmap from a content uri through the content resolver, returning null when no stream
 * opens or reading fails.
 */
package me.selnotec.imaging.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a content:// uri through the content resolver.
 */
public class IMGContentDecoder extends IMGDecoder {

    private final Context context;

    public IMGContentDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // openInputStream can give null; a SecurityException, when the app lacks permission for
        // the uri, also ends in null.
        try (InputStream in = context.getContentResolver().openInputStream(getUri())) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
