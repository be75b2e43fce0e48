/*
 * Takes the uri's path, opens that file from the assets and decodes the stream with the caller's
 * options, giving null when it cannot.
 */
package me.selnotec.imaging.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset:///path uri from the app's assets.
 */
public class IMGAssetFileDecoder extends IMGDecoder {

    private final Context context;

    public IMGAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = getUri().getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path.substring(1))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing or unreadable asset gives null, as IMGDecoder callers expect.
            return null;
        }
    }
}
