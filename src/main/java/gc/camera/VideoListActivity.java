/*
 * Shows a set of recorded video files, passed in as paths, as a horizontal thumbnail strip above a
 * ViewPager that has one player page per file. onCreate reads the paths from the intent, pulls a
 * first-frame cover for each, builds a FileBean per file, and wires thumbnail clicks, arrow
 * buttons and page swipes to the shared currentPosition. onPageSelect pauses every other page,
 * loads and plays the chosen one, points videoPlayer at it and highlights its thumbnail. A frame
 * shot from the playing video is written as a JPEG into app storage and opened in IMGEditActivity,
 * along with the class, course and teaching ids given to start.
 */
package gc.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.valdenex.app.android.R;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;

import gc.entity.FileBean;
import gc.player.ContentBean;
import gc.player.LandLayoutVideo;
import gc.player.PlayView;
import gc.player.VideoPlayerHelper;
import gc.show.ShowPagerAdapter;

import imaging.IMGEditActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoListActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to EasyPermissions and matched again in onPermissionsDenied.
     */
    private static final int PRC_PHOTO_PICKER = 1;
    /**
     * Both storage permissions must be held before onShot captures a frame.
     */
    private static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private RecyclerView recyclerview;
    private ViewPager viewPager;
    private View iv_back;
    private TextView tv_name;
    private ImageView iv_left;
    private ImageView iv_right;

    private TextView tv_teach;
    private TextView tv_sync;
    private TextView tv_download;

    private List<FileBean> data = new ArrayList<>();
    /**
     * Index into data and viewList for the video on screen; thumbnail clicks, the arrows and
     * onPageSelected all write it.
     */
    private int currentPosition;
    /**
     * One PlayView per file, in the same order as data; ShowPagerAdapter is handed this same list,
     * so pages added here appear after a notify.
     */
    private ArrayList<PlayView> viewList = new ArrayList<>();
    private ArrayList<ContentBean> medias = new ArrayList<>();
    private VideoListCoverAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ShowPagerAdapter showPagerAdapter;


    List<String> filePathList = new ArrayList<>();
    /**
     * Covers in path order, so entry i belongs to path i.
     */
    List<Bitmap> bitmapCoverList = new ArrayList<>();

    /**
     * The list is cast to ArrayList, so a caller passing any other List type gets a
     * ClassCastException; the three ids are stored as extras and later forwarded by shotImage.
     */
    public static void start(Context context, List<String> filePathList, String classId, String courseId, String teachingId) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("teachingId", teachingId);
        intent.putStringArrayListExtra("filePathList", (ArrayList<String>) filePathList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        recyclerview = findViewById(R.id.recyclerview);
        viewPager = findViewById(R.id.viewPager);
        iv_left = findViewById(R.id.iv_left);
        iv_back = findViewById(R.id.iv_back_show);
        iv_right = findViewById(R.id.iv_right);
        tv_name = findViewById(R.id.tv_name);

        tv_teach = findViewById(R.id.tv_teach);
        tv_sync = findViewById(R.id.tv_sync);
        tv_download = findViewById(R.id.tv_download);
        tv_teach.setVisibility(View.GONE);
        tv_sync.setVisibility(View.GONE);
        tv_download.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clamped at the first video; at position 0 the pager is simply asked for page 0
                // again.
                if (currentPosition > 0) {
                    currentPosition--;
                }
                viewPager.setCurrentItem(currentPosition);
                showPagerAdapter.notifyDataSetChanged();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clamped at the last index, e.g. with 3 videos it stops at 2.
                if (currentPosition < data.size() - 1) {
                    currentPosition++;
                }
                viewPager.setCurrentItem(currentPosition);
                showPagerAdapter.notifyDataSetChanged();
            }
        });

        // Null when the activity was not started with this extra, and the loop below then throws,
        // so start is the expected entry point.
        filePathList = getIntent().getStringArrayListExtra("filePathList");

        for (int i = 0; i < filePathList.size(); i++) {
            // The cover is null when frame extraction fails, and the thumbnail then shows no
            // image.
            bitmapCoverList.add(showVideoPreview(filePathList.get(i)));
            FileBean fileBean = new FileBean();
            fileBean.setIndex(i);
            fileBean.setCover(bitmapCoverList.get(i));
            fileBean.setFileUrlAddress(filePathList.get(i));
            // Every entry is tagged ".mp4", so getContentBean gives each one type 1 through its
            // contains check.
            fileBean.setFileSuffixName(".mp4");
            // Display names are numbered from 1.
            fileBean.setFileName("录制视频" + (i + 1));
            data.add(fileBean);
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new VideoListCoverAdapter(this, new VideoListCoverAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FileBean fileBean) {
                currentPosition = position;
                viewPager.setCurrentItem(position);
                showPagerAdapter.notifyDataSetChanged();
            }
        });
        adapter.setData(data);
        recyclerview.setAdapter(adapter);
        // The adapter gets viewList while it is still empty; createViews fills it and notifies
        // afterwards.
        showPagerAdapter = new ShowPagerAdapter(viewList);
        viewPager.setAdapter(showPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Set before onPageSelect because setThumbSelect reads currentPosition to decide
                // how to scroll the strip.
                currentPosition = i;
                onPageSelect(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs last because it needs tv_name, adapter and showPagerAdapter to exist already.
        createViews(data);
    }

    /**
     * Player of the page on screen; onShot captures from it and onPageSelect moves it on each
     * change.
     */
    LandLayoutVideo videoPlayer;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This screen starts no stream, so one started elsewhere (the course's SYNC) goes on.
    }

    /**
     * An empty or null list returns before any page is built. Otherwise the first entry is named,
     * marked selected and started. onPageSelect is called directly so this first page plays
     * without waiting for a page-change event.
     */
    private void createViews(List<FileBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        FileBean item = data.get(0);
        currentPosition = 0;

        for (int i = 0; i < data.size(); i++) {
            PlayView playView = new PlayView(this);
            viewList.add(playView);
            if (i == 0) {
                videoPlayer = playView.getVideoPlayer();
            }
            playView.setActivity(this);
        }
        if (item != null) {
            if (!TextUtils.isEmpty(item.getFileName())) {
                tv_name.setText(item.getFileName());
            }
        }

        if (item != null) {
            ContentBean contentBean = getContentBean(item);
            medias.add(contentBean);
            item.setSelected(true);
        }
        showPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);
        onPageSelect(currentPosition);
    }

    /**
     * The position must be a valid index into both viewList and data. Pages other than the chosen
     * one lose their shot listener and are paused, so only the visible page reacts to a shot or
     * replay.
     */
    private void onPageSelect(int position) {
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        for (int i = 0; i < viewList.size(); i++) {
            if (i == position) {
                continue;
            }
            viewList.get(i).setShotListener(null);
            viewList.get(i).changePlay(false);
        }
        viewList.get(position).setShotListener(new VideoPlayerHelper.ActionCallBack() {
            @Override
            public void onReplay(boolean isBackPlay) {
                // The replay flag from the player decides whether this page loops.
                viewList.get(position).setLoop(isBackPlay);
            }

            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgressChange(long progress, long secProgress, long currentPosition, long duration) {
            }

            @Override
            public void onVolumeChange(float volume) {

            }

            @Override
            public void onFullscreenChange(Boolean isFullscreen, boolean isLocal) {

            }

            @Override
            public void onSpeedChange(float mSpeed) {
            }

            @Override
            public void onBrightnessChange(float change) {

            }

            @Override
            public void onShot() {
                // A frame is captured only when both storage permissions are held; otherwise they
                // are requested. Because onPermissionsGranted does nothing, a grant does not
                // trigger a capture on its own.
                if (EasyPermissions.hasPermissions(VideoListActivity.this, permissions)) {
                    if (ActivityCompat.checkSelfPermission(VideoListActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        EasyPermissions.requestPermissions(VideoListActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片",
                                PRC_PHOTO_PICKER, permissions);
                    } else {
                        shotImage(videoPlayer);
                    }
                } else {
                    EasyPermissions.requestPermissions(VideoListActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片",
                            PRC_PHOTO_PICKER, permissions);
                }
            }

            @Override
            public void onImageShot() {

            }
        });

        // Rebuilt on every selection from the FileBean, so the page receives type 1 and the file
        // path as its url.
        ContentBean contentBean = getContentBean(data.get(position));
        viewList.get(position).setData(contentBean);
        viewList.get(position).changePlay(true);
        viewList.get(position).findViewById(R.id.iv_shot).setVisibility(View.GONE);
        tv_name.setText(data.get(position).getFileName());
        // Retargeted so shotImage captures the page now in view, not the one first created.
        videoPlayer = viewList.get(position).getVideoPlayer();

        setThumbSelect(position);
    }

    /**
     * Type 3 requires the suffix to be exactly "jpg" or "png"; "mp4" or "mp3" need only appear in
     * it. For example ".mp4" gives 1, while ".jpg" matches none of these and keeps ContentBean's
     * default type. A null suffix that is not an image throws at contains.
     */
    private ContentBean getContentBean(FileBean item) {
        ContentBean contentBean = new ContentBean();
        if (item == null) {
            return contentBean;
        }
        if ("jpg".equals(item.getFileSuffixName()) || "png".equals(item.getFileSuffixName())) {
            contentBean.type = 3;
        } else if (item.getFileSuffixName().contains("mp4")) {
            contentBean.type = 1;
        } else if (item.getFileSuffixName().contains("mp3")) {
            contentBean.type = 2;
        }
        // The cover comes from getPreviewPicture, not from the extracted bitmap held by getCover.
        contentBean.cover = item.getPreviewPicture();
        contentBean.url = item.getFileUrlAddress();
        return contentBean;
    }

    /**
     * Marks only the given position as selected, redraws the strip, then scrolls at most one item
     * at each edge. For example, if items 0–3 are fully visible and position 3 is chosen, the
     * strip scrolls to 4 when it exists; choosing 0 while 1–4 are visible scrolls to 0.
     */
    private void setThumbSelect(int position) {
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            FileBean item = data.get(i);
            if (i == position) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (currentPosition >= layoutManager.findLastCompletelyVisibleItemPosition()) {
            if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 <= data.size() - 1) {
                recyclerview.scrollToPosition(layoutManager.findLastCompletelyVisibleItemPosition() + 1);
            }
        }

        if (currentPosition <= layoutManager.findFirstCompletelyVisibleItemPosition()) {
            if (layoutManager.findFirstCompletelyVisibleItemPosition() - 1 >= 0) {
                recyclerview.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition() - 1);
            }
        }
    }


    /**
     * Returns null on any failure, such as an unreadable path; the retriever is released in
     * finally before the catch runs.
     */
    private Bitmap showVideoPreview(String filePath) {
        Bitmap bitmap = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                //根据文件路径获取缩略图
                retriever.setDataSource(filePath);
                //获得第一帧图片
                bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } finally {
                retriever.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch the result to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only denials of the shot request show the toast.
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The bitmap arrives through a callback. It is saved as temp.jpg in the app's files directory
     * at JPEG quality 100, replacing any earlier shot. A failed compress is treated like an IO
     * error: the stream is closed and the editor is not opened. On success the same file URI is
     * passed both as the image to edit and as its save path, together with the ids this activity
     * was started with.
     */
    void shotImage(LandLayoutVideo player) {
        player.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                try {
                    File file = null;
                    // A null bitmap ends the callback silently.
                    if (bitmap != null) {
                        file = new File(getFilesDir(), "temp.jpg");
                        BufferedOutputStream buffOutStr = null;
                        try {
                            buffOutStr = new BufferedOutputStream(new FileOutputStream(file));
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffOutStr)) {
                                throw new IOException();
                            }
                            buffOutStr.flush();
                            buffOutStr.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (buffOutStr != null) {
                                try {
                                    buffOutStr.close();
                                } catch (IOException ignored) {
                                }
                            }
                            return;
                        }

                        Intent intent = new Intent(VideoListActivity.this, IMGEditActivity.class);
                        Uri uri = Uri.fromFile(file);
                        intent.putExtra("IMAGE_URI", uri);
                        intent.putExtra("classId", getIntent().getStringExtra("classId"));
                        intent.putExtra("courseId", getIntent().getStringExtra("courseId"));
                        intent.putExtra("teachingId", getIntent().getStringExtra("teachingId"));
                        intent.putExtra("IMAGE_SAVE_PATH", uri);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
