/*
 * The camera is opened when the TextureView's SurfaceTexture becomes available. It is released
 * when that texture is destroyed, with any recording stopped first. startRecorder unlocks the
 * camera and hands it to a MediaRecorder, which previews into a Surface made from the same
 * SurfaceTexture. startRecorder, stopRecorder and releaseRecorder share the fields videotape,
 * mediaRecorder, previewSurface and filePath. stopRecorder passes filePath to the callback only
 * when MediaRecorder.stop succeeds; otherwise it deletes the file. Callers pair startRecorder with
 * stopRecorder, and getVideotape tells which of the two applies.
 */
package gc.camera;

import android.app.Fragment;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import cn.valdenex.app.android.R;

import java.io.File;

/**
 * Video mode of CameraActivity: previews the back camera on a TextureView; startRecorder and
 * stopRecorder record an .mp4 with sound into xw_zhujiao_video on external storage, whose path
 * is reported when the recording stops.
 */
public class TextureFragment extends Fragment implements TextureView.SurfaceTextureListener {

    private TextureView textureView;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Surface previewSurface;
    private CameraActivity.FilePathCallback filePathCallback;
    /**
     * filePath is set by startRecorder before prepare and read by stopRecorder to report or delete
     * the file. It keeps its last value after a stop.
     */
    private String filePath;
    /** True while recording. */
    private boolean videotape = false;

    public void setFilePathCallback(CameraActivity.FilePathCallback filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public boolean getVideotape() {
        return videotape;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_texture, container, false);
        textureView = view.findViewById(R.id.textureView);
        // The camera opens only through this listener, in onSurfaceTextureAvailable.
        textureView.setSurfaceTextureListener(this);
        return view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            camera = Camera.open();
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stopping first makes releaseRecorder lock the camera back before releaseCamera stops and
        // releases it.
        if (videotape) {
            stopRecorder();
        }
        releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startRecorder() {
        if (camera == null || videotape) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/xw_zhujiao_video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is a millisecond timestamp, in the same folder that SurfaceFragment saves
        // photos to.
        filePath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // unlock lets the MediaRecorder take the camera through setCamera. releaseRecorder
            // locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // Both sources are set before setProfile, which picks the output format and encoders
            // from the high-quality camcorder profile. The output file and the preview come after
            // it.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            mediaRecorder.setOutputFile(filePath);
            // The preview keeps running in the same TextureView while recording. This Surface is
            // released in releaseRecorder.
            previewSurface = new Surface(textureView.getSurfaceTexture());
            mediaRecorder.setPreviewDisplay(previewSurface);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // videotape becomes true only after start succeeds, so a failure leaves it false and
            // stopRecorder does nothing.
            videotape = true;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, releaseRecorder frees any half-built recorder and relocks the camera, so
            // a new attempt can start from a clean state.
            releaseRecorder();
        }
    }

    public void stopRecorder() {
        if (!videotape) {
            return;
        }
        // The flag is cleared first, so a second call, for example from onSurfaceTextureDestroyed,
        // returns at once.
        videotape = false;
        boolean saved = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: no data was written
            saved = false;
            new File(filePath).delete();
        }
        // Both outcomes end here, which frees the recorder and its Surface and relocks the camera.
        releaseRecorder();
        if (saved && filePathCallback != null) {
            filePathCallback.getFilePath(filePath);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        if (camera != null) {
            // The camera is locked back only while it is still open, which gives it back to this
            // fragment for preview or another recording.
            camera.lock();
        }
    }
}
