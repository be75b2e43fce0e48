// Stand-in for the BGA photo picker (cn.bingoogolapple.photopicker), which no registry serves:
// own code, picking through the platform's document picker.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Lets the user choose up to maxChooseCount pictures, copies them as .jpg files into the camera
 * file dir (else the cache dir) and returns their paths, read with getSelectedPhotos.
 */
public class BGAPhotoPickerActivity extends Activity {

    protected static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    protected static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    protected static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    protected static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";
    protected static final int REQUEST_PICK = 1;

    protected File mCameraFileDir;
    protected int mMaxChooseCount = 1;

    public static class IntentBuilder {
        private final Intent mIntent;

        public IntentBuilder(Context context) {
            this(context, BGAPhotoPickerActivity.class);
        }

        protected IntentBuilder(Context context, Class<? extends BGAPhotoPickerActivity> activity) {
            mIntent = new Intent(context, activity);
        }

        /** Where taken or chosen pictures are stored. */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            mIntent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            mIntent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        /** Pictures chosen before (may be null); they are returned along with the new ones. */
        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            mIntent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Kept for the callers; the platform picker has its own scrolling. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            mIntent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }

    /**
     * The chosen pictures' paths from a picker's result (empty when there is none).
     */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        ArrayList<String> photos = intent == null ? null : intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        return photos == null ? new ArrayList<>() : photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCameraFileDir = (File) getIntent().getSerializableExtra(EXTRA_CAMERA_FILE_DIR);
        mMaxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        if (savedInstanceState == null) {
            startPick();
        }
    }

    /**
     * Opens the platform's picture chooser.
     */
    protected void startPick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxChooseCount > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        returnPhotos(uris);
    }

    /**
     * Copies the pictures to files and finishes with their paths (at most maxChooseCount new
     * ones after the earlier selection).
     */
    protected void returnPhotos(ArrayList<Uri> uris) {
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> before = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (before != null) {
            photos.addAll(before);
        }
        for (int i = 0; i < uris.size() && i < mMaxChooseCount; i++) {
            String path = copyToFile(uris.get(i));
            if (path != null) {
                photos.add(path);
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, photos));
        }
        finish();
    }

    protected String copyToFile(Uri uri) {
        File dir = mCameraFileDir != null && (mCameraFileDir.isDirectory() || mCameraFileDir.mkdirs()) ? mCameraFileDir : getCacheDir();
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
