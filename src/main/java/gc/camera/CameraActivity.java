/*
 * Runs a capture screen that switches between taking photos and recording video, keeps every
 * resulting file path in filePathList, and shows the newest entry as a thumbnail. SurfaceFragment
 * takes photos and TextureFragment records video. changeFragment creates each one on first use,
 * gives it a FilePathCallback that appends the new path and refreshes the preview, and swaps it
 * into main_layout. takeMode records the active mode and decides what the shutter button does.
 * Capture setup waits until all four permissions are held: onCreate either builds the view at once
 * or asks for them, and the grant callback completes the setup.
 */
package gc.camera;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.valdenex.app.android.R;

import gc.PixelTool;

import imaging.IMGEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * *拍照和录像的练习界面
 **/
public class CameraActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    //不满足权限请求的，权限请求调用码
    private static final int PRC_PHOTO_PICKER = 1;
    /**
     * Every permission check in this class passes this whole array. If any one of the four is
     * missing, nothing is captured and a request is made again.
     */
    private static final String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    ImageView iv_take, iv_delete, iv_preview, iv_close;

    LinearLayout lin_show;
    TextView tv_show;

    /**
     * Both are created lazily by changeFragment and kept across mode switches. textureFragment is
     * discarded after each finished recording, so the next recording gets a new instance.
     */
    SurfaceFragment surfaceFragment;
    TextureFragment textureFragment;

    //拍照：0 录像：1
    int takeMode = 0;

    /**
     * Fragments report each saved file through this interface. The activity's implementations
     * append the path to filePathList and call changePreview.
     */
    public interface FilePathCallback {
        void getFilePath(String filePath);
    }

    //文件夹下面文件的路径
    List<String> filePathList = new ArrayList<>();

    /**
     * 相机权限和存贮权限，权限申请结果的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions makes it call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The first grant, made before any fragment exists, sets up the preview and loads earlier
        // files. A grant after that comes from the shutter button, so the pending capture or
        // record toggle runs instead. A partial grant, with any of them denied, starts nothing.
        if (!EasyPermissions.hasPermissions(this, CameraActivity.perms)) {
            return;
        }
        if (surfaceFragment == null && textureFragment == null) {
            changeFragment(takeMode);
            getOldFilePath();
        } else {
            if (takeMode == 0) {
                if (surfaceFragment != null)
                    surfaceFragment.takePicture();
            } else {
                if (textureFragment != null) {
                    if (textureFragment.getVideotape()) {
                        textureFragment.stopRecorder();
                    } else {
                        textureFragment.startRecorder();
                    }
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「录播」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets takeMode, then puts the fragment for that mode into main_layout. Because replace
     * removes whatever fragment was in main_layout, only one capture fragment is attached at a
     * time.
     */
    public void changeFragment(int takeMode) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Stored before the transaction, so the shutter handler and the grant callback act on the
        // newly chosen mode.
        this.takeMode = takeMode;
        if (takeMode == 0) {
            if (surfaceFragment == null) {
                surfaceFragment = new SurfaceFragment();
                surfaceFragment.setFilePathCallback(new FilePathCallback() {
                    @Override
                    public void getFilePath(String filePath) {
                        filePathList.add(filePath);
                        changePreview();
                    }
                });
            } else {
                // When returning to an already existing photo fragment, an active video recording
                // is stopped before the recorder's fragment is replaced.
                if (textureFragment != null && textureFragment.getVideotape()) {
                    textureFragment.stopRecorder();
                }
            }
            transaction.replace(R.id.main_layout, surfaceFragment);
        } else {
            if (textureFragment == null) {
                textureFragment = new TextureFragment();
                textureFragment.setFilePathCallback(new FilePathCallback() {
                    @Override
                    public void getFilePath(String filePath) {
                        filePathList.add(filePath);
                        changePreview();
                    }
                });
            }
            transaction.replace(R.id.main_layout, textureFragment);
        }
        // Unlike commit, this does not throw when the activity's state has already been saved. In
        // that case the swap may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Appends the regular files in xw_zhujiao_video on external storage to the list, skipping
     * subdirectories. If the folder does not exist, the list is left unchanged, and a folder that
     * cannot be listed adds nothing. Entries keep the order that listFiles returns.
     */
    public void getOldFilePath() {
        File file = new File(Environment.getExternalStorageDirectory() + "/xw_zhujiao_video");
        if (!file.exists()) {
            return;
        }
        File[] tempList = file.listFiles();
        for (int i = 0; tempList != null && i < tempList.length; i++) {
            if (tempList[i].isFile()) {
                filePathList.add(Environment.getExternalStorageDirectory() + "/xw_zhujiao_video/" + tempList[i].getName());
                tv_show.setText("播放");
            }

        }
        // Runs even when nothing was added, so an empty folder hides the delete button, the
        // thumbnail and the play area.
        changePreview();
    }

    //找到最新的一个视频或图片，显示在预览框里面
    public void changePreview() {
        // An empty list hides all preview controls. Otherwise only the last element, the most
        // recently added path, decides what is shown.
        if (filePathList.size() == 0) {
            iv_delete.setVisibility(View.GONE);
            iv_preview.setVisibility(View.GONE);
            lin_show.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            iv_preview.setVisibility(View.VISIBLE);
            lin_show.setVisibility(View.VISIBLE);
            // Any path that contains jpg is shown as an image from its file URI. Every other path
            // is treated as video and gets a frame thumbnail.
            if (filePathList.get(filePathList.size() - 1).contains("jpg")) {
                Uri imageUri = Uri.fromFile(new File(filePathList.get(filePathList.size() - 1)));
                iv_preview.setImageURI(imageUri);
                tv_show.setText("播放");
            } else {
                tv_show.setText("播放");
                showVideoPreview(filePathList.get(filePathList.size() - 1));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Views are bound before the permission branch below, because getOldFilePath and
        // changePreview write to them straight away.
        iv_take = findViewById(R.id.iv_take);
        iv_delete = findViewById(R.id.iv_delete);
        iv_preview = findViewById(R.id.iv_preview);
        iv_close = findViewById(R.id.iv_close);
        lin_show = findViewById(R.id.lin_show);
        tv_show = findViewById(R.id.tv_show);

        //判断权限
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            changeFragment(takeMode);
            getOldFilePath();
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "录播需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes only the newest entry's file on disk, and only when it is an
                    // existing regular file.
                    if (filePathList != null && filePathList.size() >= 1) {
                        String path = filePathList.get(filePathList.size() - 1);
                        if (!TextUtils.isEmpty(path)) {
                            File file = new File(path);
                            if (file.isFile() && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    // The entry leaves the list whether or not a file was deleted. On an empty
                    // list this call throws, the catch below absorbs it, and the screen stays as
                    // it was.
                    filePathList.remove(filePathList.size() - 1);
                    changePreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_preview.setClipToOutline(true);//treu可以剪裁到圆角，false不行
        // The outline covers the whole view and is rebuilt from its current size each time it is
        // requested. Together with setClipToOutline, this rounds the thumbnail's corners by 30 dp,
        // converted to pixels.
        iv_preview.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, PixelTool.dpToPx(CameraActivity.this, 30));//圆角
            }
        });

        lin_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the newest entry is an image, it opens the editor. The classId, courseId and
                // teachingId extras pass through from the intent that started this screen, and
                // IMAGE_URI and IMAGE_SAVE_PATH carry the same file URI.
                if (filePathList != null && filePathList.size() >= 1 && filePathList.get(filePathList.size() - 1).contains("jpg")) {
                    String imagePath = filePathList.get(filePathList.size() - 1);
                    Uri uri = Uri.fromFile(new File(imagePath));
                    Intent intent = new Intent(CameraActivity.this, IMGEditActivity.class);
                    intent.putExtra("IMAGE_URI", uri);
                    intent.putExtra("classId", getIntent().getStringExtra("classId"));
                    intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                    intent.putExtra("teachingId", getIntent().getStringExtra("teachingId"));
                    intent.putExtra("IMAGE_SAVE_PATH", uri);
                    startActivity(intent);
                } else {
                    // Otherwise it collects only the paths that contain .mp4 and reverses them, so
                    // the latest addition comes first. For example, [a.mp4, b.jpg, c.mp4] becomes
                    // [c.mp4, a.mp4].
                    List<String> list = new ArrayList<>();
                    if (filePathList != null) {
                        for (int i = 0; i < filePathList.size(); i++) {
                            if (filePathList.get(i).contains(".mp4")) {
                                list.add(filePathList.get(i));
                            }
                        }
                        Collections.reverse(list);//倒序
                    }
                    VideoListActivity.start(CameraActivity.this, list,
                            getIntent().getStringExtra("classId"), getIntent().getStringExtra("courseId"),getIntent().getStringExtra("teachingId"));
                }
            }
        });

        lin_show.setClipToOutline(true);//treu可以剪裁到圆角，false不行
        lin_show.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                // Same clipping as the thumbnail, with a smaller 3 dp corner radius for the play
                // area.
                outline.setRoundRect(rect, PixelTool.dpToPx(CameraActivity.this, 3));//圆角
            }
        });

        // Switches to photo mode and moves the mode indicator. The video tab below does the
        // reverse.
        findViewById(R.id.lin_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(0);
                findViewById(R.id.iv_photo_point).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_video_point).setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.lin_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(1);
                findViewById(R.id.iv_photo_point).setVisibility(View.INVISIBLE);
                findViewById(R.id.iv_video_point).setVisibility(View.VISIBLE);
            }
        });

        // The shutter repeats the permission check on every press, since permissions can be
        // revoked while the screen is open. Without them it requests them again, and the grant
        // callback then performs the action.
        iv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断权限
                if (EasyPermissions.hasPermissions(CameraActivity.this, perms)) {
                    //已经打开权限
                    if (takeMode == 0) {
                        if (surfaceFragment != null)
                            surfaceFragment.takePicture();
                    } else {
                        if (textureFragment != null) {
                            // A second press in video mode ends the recording. The fragment is
                            // then dropped, and changeFragment(1) builds a fresh TextureFragment
                            // with a new callback for the next recording.
                            if (textureFragment.getVideotape()) {
                                textureFragment.stopRecorder();
                                textureFragment = null;
                                changeFragment(takeMode);
                            } else {
                                textureFragment.startRecorder();
                            }
                        }
                    }
                } else {
                    //没有打开相关权限、申请权限
                    EasyPermissions.requestPermissions(CameraActivity.this, "录播需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
                }
            }
        });
    }

    /**
     * Shows a thumbnail taken from the video at the given path. Any failure is printed and leaves
     * the preview unchanged.
     */
    private void showVideoPreview(String videoPth) {
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                // An empty header map is passed, so the path is opened as a plain local source
                // with no extra request headers.
                media.setDataSource(videoPth, new HashMap<String, String>());
                // OPTION_CLOSEST_SYNC returns the sync frame nearest to time 0, which avoids
                // decoding the frames in between.
                bitmap = media.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                // The retriever is released in finally, so its native resources are freed even
                // when setDataSource or frame extraction throws.
                media.release();
            }
            // A null frame leaves the previous thumbnail in place instead of clearing it.
            if (bitmap != null)
                iv_preview.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
