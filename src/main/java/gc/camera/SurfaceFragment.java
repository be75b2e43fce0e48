/*
 * The camera is opened when the SurfaceView's surface is created and released when that surface is
 * destroyed, so the camera is held only while the preview can show. takePicture and its JPEG
 * callback share the camera field and the taking flag. The callback writes the bytes to a file
 * named by the current time, hands the absolute path to the callback set through
 * setFilePathCallback, then clears the flag and restarts the preview. A callback has to be set
 * before a photo is taken, or the path is not passed on.
 */
package gc.camera;

import android.app.Fragment;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.valdenex.app.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo mode of CameraActivity: previews the back camera on a SurfaceView; takePicture saves a
 * .jpg in xw_zhujiao_video on external storage and reports its path.
 */
public class SurfaceFragment extends Fragment implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private Camera camera;
    private CameraActivity.FilePathCallback filePathCallback;
    /**
     * This is true from the call to camera.takePicture until the JPEG callback has written the
     * file and restarted the preview.
     */
    private boolean taking = false;

    public void setFilePathCallback(CameraActivity.FilePathCallback filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_surface, container, false);
        surfaceView = view.findViewById(R.id.surfaceView);
        // Registering this fragment is what opens the camera: without it, surfaceCreated is never
        // called and camera stays null.
        surfaceView.getHolder().addCallback(this);
        return view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing a half-opened camera leaves camera null, so takePicture returns at once
            // instead of using it.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is let go with its surface, and the next surfaceCreated opens it again.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Takes one photo; a tap while the last one is still being saved is ignored.
     */
    public void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // Only the JPEG callback is passed, with no shutter or raw callbacks. The preview stops
        // for the capture, which is why the callback restarts it.
        camera.takePicture(null, null, (data, cam) -> {
            File dir = new File(Environment.getExternalStorageDirectory() + "/xw_zhujiao_video");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond timestamp gives each photo a new name. Two saves cannot fall in one
            // millisecond here, because the taking flag allows one capture at a time.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                if (filePathCallback != null) {
                    // The path is reported only after write returned. On an IOException nothing is
                    // reported, but the flag is still cleared below.
                    filePathCallback.getFilePath(file.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            taking = false;
            cam.startPreview();
        });
    }
}
