package imaging;

import android.content.Context;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * The editor's gallery picker: chooses pictures from the device and returns their paths.
 */
public class ToolbarActivity extends BGAPhotoPickerActivity {

    public static class IntentBuilder extends BGAPhotoPickerActivity.IntentBuilder {
        public IntentBuilder(Context context) {
            super(context, ToolbarActivity.class);
        }
    }
}
