/*
 * Takes one photo with the device camera app into a new media store picture entry and returns that
 * entry's uri through the base picker's returnPhotos. When the capture does not succeed, it
 * removes the entry and finishes with RESULT_CANCELED. The entry uri is kept across recreation of
 * the activity.
 */
package imaging;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import java.util.ArrayList;

/**
 * The editor's camera picker: takes one photo with the camera app and returns its path, in the
 * same result form as the gallery picker.
 */
public class TakePhotoActivity extends BGAPhotoPickerActivity {

    private static final String STATE_PHOTO_URI = "photo_uri";
    /**
     * The entry the camera writes into; set in startPick and read when the result comes back.
     */
    private Uri photoUri;

    public static class IntentBuilder extends BGAPhotoPickerActivity.IntentBuilder {
        public IntentBuilder(Context context) {
            super(context, TakePhotoActivity.class);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Restored before super.onCreate so the uri is in place before any base-class setup runs,
        // since the activity can be recreated while the camera app is in front.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(STATE_PHOTO_URI);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PHOTO_URI, photoUri);
    }

    /**
     * The camera app writes the photo into a new picture entry of the media store.
     */
    @Override
    protected void startPick() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled capture or a missing entry ends the picker; the
        // empty entry is deleted so no blank picture stays in the media store.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || photoUri == null) {
            if (photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(photoUri);
        returnPhotos(uris);
    }
}
