/*
 * Shows a teaching resource's files as a swipeable page per file, with a horizontal thumbnail
 * strip kept in step with the pages. onCreate wires the buttons and adapters, then getList fetches
 * the file list, and createViews builds one PlayView per file and opens the file named by the
 * "filePath" extra. Every page change goes through onPageSelect, which stops the other pages,
 * loads and plays the chosen one and moves the thumbnail highlight. In teaching mode the chosen
 * page also gets a callback that turns player actions into JSON commands sent through
 * CommandMonitor. Screenshots, and downloaded images, are written to the private file temp.jpg and
 * opened in IMGEditActivity.
 */
package gc.show;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.valdenex.app.MyApplication;
import cn.valdenex.app.android.R;
import cn.valdenex.app.data.grade.AllUserGradeItem;

import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.z.pusher.util.CommandMonitor;

import gc.PixelTool;
import gc.UserDao;
import gc.adapter.SelectClassListAdapter;
import gc.entity.FileBean;
import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;
import gc.player.ContentBean;
import gc.player.LandLayoutVideo;
import gc.player.PlayView;
import gc.player.VideoPlayerHelper;

import imaging.IMGEditActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import permissions.dispatcher.PermissionUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that storage permission results come back to
 * onPermissionsGranted and onPermissionsDenied.
 */
public class ShowActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Both storage permissions must be held before a frame is captured in teaching mode.
     */
    private static final String[] permissions_2 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request code checked in onActivityResult; it is kept separate from PRC_PHOTO_PICKER, which
     * is the code for the runtime permission prompt.
     */
    private static final int permission_code = 100;
    private static final int PRC_PHOTO_PICKER = 1;

    /**
     * Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Captures a frame from the player of the current page, whatever the request code. This
     * finishes a capture that onShot had to defer for a permission prompt.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        shotImage(videoPlayer);
    }

    /**
     * Only a denial of the prompt started with PRC_PHOTO_PICKER shows a toast; other request codes
     * are ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    //列表

    private RecyclerView recyclerview;
    private ViewPager viewPager;
    private ShowAdapter adapter;
    /**
     * Holds the server's file list. Index i here matches index i in viewList and position i in the
     * pager and in the thumbnail strip, so the two lists must stay the same length and order.
     */
    private List<FileBean> data = new ArrayList<>();
    private ImageView iv_left;
    private ImageView iv_right;
    private LinearLayoutManager layoutManager;

    private ShowPagerAdapter showPagerAdapter;
    /**
     * One PlayView per file, built once in createViews and used as the ViewPager's pages.
     */
    private ArrayList<PlayView> viewList = new ArrayList<>();
    private ArrayList<ContentBean> medias = new ArrayList<>();

    /**
     * Runs only after getList succeeds with a non-empty list. It appends to viewList, so a second
     * call would add a duplicate set of pages.
     */
    private void createViews(List<FileBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        // Falls back to the first file when no file matches the "filePath" extra.
        FileBean first = data.get(0);
        String sourceUrl = getIntent().getStringExtra("filePath");
        currentPosition = 0;
        // The loop builds the pages and finds the start file in one pass. If more than one file
        // has the same URL, the last match wins: with matches at 1 and 4, currentPosition ends at
        // 4.
        for (int i = 0; i < data.size(); i++) {
            PlayView playView = new PlayView(this);
            viewList.add(playView);
            // Gives videoPlayer a value as soon as pages exist; onPageSelect later replaces it
            // with the player of the selected page.
            if (i == 0) {
                videoPlayer = playView.getVideoPlayer();
            }
            if (!TextUtils.isEmpty(sourceUrl) && sourceUrl.equals(data.get(i).getFileUrlAddress())) {
                first = data.get(i);
                currentPosition = i;
            }
            playView.setActivity(this);
        }


        tv_name.setText(first.getFileName());
        ContentBean contentBean = getContentBean(first);
        medias.add(contentBean);
        first.setSelected(true);
        // The pager adapter must see the filled viewList before setCurrentItem, or the pager would
        // have no page at the wanted index.
        showPagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition);
        // Called directly because ViewPager only reports onPageSelected when the item changes, so
        // a start position of 0 would otherwise never load or play. For a non-zero start the
        // listener may run onPageSelect as well.
        onPageSelect(currentPosition);
    }

    private View iv_back;
    private TextView tv_name;
    private TextView tv_teach;
    private TextView tv_download;
    private TextView tv_sync;

    /**
     * Index of the shown file, shared by the arrow buttons, the thumbnail clicks, the pager
     * listener and setThumbSelect.
     */
    private int currentPosition;

    /**
     * getList is called before adapter and showPagerAdapter are assigned. This works because its
     * result is delivered on the main thread only after onCreate returns, and createViews needs
     * both adapters by then.
     */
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
        // The "id" extra is the teaching id for the list request, and it is also sent as course id
        // and teachingId in the download request, the class result and the editor intents.
        String teachingId = getIntent().getStringExtra("id");

        tv_teach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectClassDialog();
            }
        });

        // Teaching mode hides the teach, sync and download buttons and makes onPageSelect install
        // the remote-control callback on the page that is shown.
        if (getIntent().getBooleanExtra("isTeaching", false)) {
            isTeaching = true;
            tv_teach.setVisibility(View.GONE);
            tv_sync.setVisibility(View.GONE);
            tv_download.setVisibility(View.GONE);
        }

        // Stops at index 0. The index change reaches the pages and thumbnails through the pager's
        // onPageSelected, which calls onPageSelect.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition > 0) {
                    currentPosition--;
                }
                viewPager.setCurrentItem(currentPosition);
                showPagerAdapter.notifyDataSetChanged();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the last index. With 5 files, a click at index 4 keeps 4 and
                // setCurrentItem does nothing.
                if (currentPosition < data.size() - 1) {
                    currentPosition++;
                }
                viewPager.setCurrentItem(currentPosition);
                showPagerAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server to package the resource, using the teacher id of the logged-in
                // user and the "id" extra. Success only shows a toast; the package itself is not
                // handled here.
                Map<String, String> params = new HashMap<>();
                params.put("teacherId", UserDao.userInfo.getTeacherId());
                params.put("teachingId", getIntent().getStringExtra("id"));

                RequestBody body = RequestBodyUtil.getRequestBody(params);
                // The request runs on an IO thread and its result is delivered on the main thread,
                // so the toast is shown there.
                RetrofitHelper.getApiService().downZip(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                            @Override
                            public void onSuccess(BaseResponse<Object> data) {
                                Toast.makeText(ShowActivity.this, "打包课件中，请在设置-下载管理中查看", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onFail(BaseResponse<Object> data) {
                                super.onFail(data);
                                Log.d("dddd", data.getMsg());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Log.d("dddd", String.valueOf(e.getMessage()));
                            }
                        });
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the title closes the screen, the same as the back button.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getList(teachingId);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(layoutManager);

        // A thumbnail tap moves the pager. The highlight and playback then follow through
        // onPageSelected, not through this listener.
        adapter = new ShowAdapter(this, new ShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FileBean bean) {
                currentPosition = position;
                viewPager.setCurrentItem(position);
                showPagerAdapter.notifyDataSetChanged();
            }
        });

        recyclerview.setAdapter(adapter);
        showPagerAdapter = new ShowPagerAdapter(viewList);
        viewPager.setAdapter(showPagerAdapter);
        // Only onPageSelected is used. It keeps currentPosition in step with swipes and button
        // moves and runs onPageSelect for the new page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                onPageSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Created the first time the class list arrives and then reused. While it is null, each tap on
     * the teach button sends a new request.
     */
    Dialog classSelectDialog;
    SelectClassListAdapter selectClassListAdapter;

    /**
     * On the first call it fetches the teacher's classes and builds the dialog when they arrive;
     * later calls show the same dialog again with the class list it already has. A failed request
     * leaves the dialog null, so the next tap tries again.
     */
    private void showSelectClassDialog() {
        if (classSelectDialog == null) {
            Map<String, String> params = new HashMap<>();
            params.put("teacherId", UserDao.userInfo.getTeacherId());
            RequestBody body = RequestBodyUtil.getRequestBody(params);
            RetrofitHelper.getApiService().allUserClasses(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse<List<AllUserGradeItem>>>() {
                        @Override
                        public void onSuccess(BaseResponse<List<AllUserGradeItem>> data) {

                            Log.d("dddd", new Gson().toJson(data));
                            // Built here, not in onCreate, because the list adapter needs the
                            // server data.
                            classSelectDialog = new Dialog(ShowActivity.this);
                            View view = LayoutInflater.from(MyApplication.app).inflate(R.layout.select_classs_dialog, null);
                            classSelectDialog.addContentView(view, new ViewPager.LayoutParams());
                            classSelectDialog.show();
                            // Sets the width of the inner background view to 260 dp converted to
                            // pixels, and lets its height follow its content.
                            ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.lin_bg).getLayoutParams();
                            layoutParams.width = PixelTool.dpToPx(ShowActivity.this, 260);
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            view.setLayoutParams(layoutParams);
                            view.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    classSelectDialog.dismiss();
                                }
                            });
                            // Confirming without a chosen class only shows a toast. Otherwise the
                            // chosen class id and the "id" extra go back to the caller as
                            // RESULT_OK and this screen closes.
                            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (selectClassListAdapter.getSelectItem() == null) {
                                        Toast.makeText(ShowActivity.this, "请选择授课班级", Toast.LENGTH_SHORT).show();
                                    } else {
                                        classSelectDialog.dismiss();

                                        Intent intent = new Intent();
                                        intent.putExtra("select_class_id", selectClassListAdapter.getSelectItem().getClazzId());
                                        intent.putExtra("course_id", getIntent().getStringExtra("id"));
                                        ShowActivity.this.setResult(Activity.RESULT_OK, intent);
                                        ShowActivity.this.finish();
                                    }
                                }
                            });
                            RecyclerView rv_list = view.findViewById(R.id.rv_list);
                            // The cast requires the server list to be an ArrayList at runtime.
                            selectClassListAdapter = new SelectClassListAdapter(ShowActivity.this, (ArrayList<AllUserGradeItem>) data.getData());
                            rv_list.setLayoutManager(new LinearLayoutManager(ShowActivity.this, RecyclerView.VERTICAL, false));
                            rv_list.setAdapter(selectClassListAdapter);
                        }

                        @Override
                        public void onFail(BaseResponse<List<AllUserGradeItem>> data) {
                            super.onFail(data);
                            Log.d("dddd", data.getMsg());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.d("dddd", String.valueOf(e.getMessage()));
                        }
                    });

        } else {
            // Shows the dialog again with the class list fetched the first time.
            classSelectDialog.show();
        }
    }

    Boolean isTeaching = false;
    /**
     * Last loop setting chosen through onReplay.
     */
    boolean isLopper = false;
    /**
     * Player of the page on screen. shotImage takes its frame from it, and onPermissionsGranted
     * and onActivityResult use it as well.
     */
    LandLayoutVideo videoPlayer;

    /**
     * Makes position the only active page: the other pages lose their shot listener and stop
     * playing, then the page at position gets its content, starts playing and sets the title and
     * thumbnail highlight.
     */
    private void onPageSelect(int position) {

        // Clearing the other pages' listeners means only the page on screen sends commands through
        // CommandMonitor.
        for (int i = 0; i < viewList.size(); i++) {
            if (i != position) {

                final int currentcItem1 = i;
                viewList.get(currentcItem1).setShotListener(null);
                viewList.get(currentcItem1).changePlay(false);
            }
        }
        // The listener is attached only in teaching mode. Each of its methods reads
        // viewList.get(position), so commands always name the URL of the page it was installed on.
        if (isTeaching) {
            viewList.get(position).setShotListener(new VideoPlayerHelper.ActionCallBack() {
                @Override
                public void onShot() {
                    // With both storage permissions held, a frame is captured at once. Otherwise a
                    // prompt is shown and the capture waits for onPermissionsGranted.
                    if (EasyPermissions.hasPermissions(ShowActivity.this, permissions_2)) {
                        if (ActivityCompat.checkSelfPermission(ShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            EasyPermissions.requestPermissions(ShowActivity.this,
                                    "图片选择需要以下权限:\n\n1.访问设备上的照片",
                                    PRC_PHOTO_PICKER, permissions_2);
                            return;
                        } else {
                            shotImage(videoPlayer);
                        }

                    } else {
                        EasyPermissions.requestPermissions(ShowActivity.this,
                                "图片选择需要以下权限:\n\n1.访问设备上的照片",
                                PRC_PHOTO_PICKER, permissions_2);
                    }


                }

                @Override
                public void onImageShot() {
                    // Download the current image into temp.jpg and open it in the editor
                    OkHttpClient client = new OkHttpClient();
                    // Reads the URL of this page's content. The callback then runs on an OkHttp
                    // worker thread, not the main thread.
                    Request request = new Request.Builder().url(viewList.get(position).getContentBean().url).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("TeachScreen", e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A failed HTTP status or a missing body ends the callback quietly; no
                            // editor is opened and nothing is shown to the user.
                            if (!response.isSuccessful()) {
                                response.close();
                                return;
                            }
                            if (null == response.body()) {
                                return;
                            }
                            ResponseBody body = response.body();
                            // Replaces the earlier temp.jpg in the app's private files directory.
                            // The same file name is used by shotImage, so the last capture or
                            // download wins.
                            FileOutputStream outStream = openFileOutput("temp.jpg", Context.MODE_PRIVATE);
                            try {
                                outStream.write(body.bytes());
                            } finally {
                                outStream.close();
                            }

                            File file = new File(getFilesDir(), "temp.jpg");
                            Uri uri = Uri.fromFile(file);

                            Intent intent = new Intent(ShowActivity.this, IMGEditActivity.class);
                            intent.putExtra("IMAGE_URI", uri);
                            intent.putExtra("classId", getIntent().getStringExtra("classId"));
                            intent.putExtra("courseId", getIntent().getStringExtra("id"));
                            intent.putExtra("teachingId", getIntent().getStringExtra("teachingId"));
                            intent.putExtra("IMAGE_SAVE_PATH", uri);
                            // startActivity is posted to the UI thread because this callback runs
                            // on the worker thread.
                            runOnUiThread(() -> startActivity(intent));
                        }
                    });

                }

                // Images (type 3) are sent as a "Picture" message with only the type and url;
                // other types are sent as a "Player" message with "on" set to "play".
                @Override
                public void onPlay() {
                    if (viewList.get(position).getContentBean().type == 3) {
                        HashMap<String, String> maplo = new HashMap<String, String>();
                        maplo.put("type", "Picture");
                        maplo.put("url", viewList.get(position).getContentBean().url);
                        String initstr = new Gson().toJson(maplo);
                        CommandMonitor.INSTANCE.sendMessage(initstr);
                    } else {
                        HashMap<String, String> mapp = new HashMap<String, String>();
                        mapp.put("on", "play");
                        mapp.put("type", "Player");
                        mapp.put("url", viewList.get(position).getContentBean().url);
                        String mapstrp = new Gson().toJson(mapp);
                        CommandMonitor.INSTANCE.sendMessage(mapstrp);
                    }
                }

                // Images ignore replay. For audio and video the loop flag is stored on the
                // activity, the PlayView and the player, and the message carries the loop value
                // read back from the PlayView.
                @Override
                public void onReplay(boolean isLopper) {
                    if (viewList.get(position).getContentBean().type != 3) {
                        ShowActivity.this.isLopper = isLopper;
                        viewList.get(position).setLoop(isLopper);
                        viewList.get(position).getVideoPlayer().setLooper(isLopper);
                        HashMap<String, Object> maprp = new HashMap<String, Object>();
                        maprp.put("on", "replay");
                        maprp.put("type", "Player");
                        maprp.put("loop", viewList.get(position).getLoop());
                        maprp.put("url", viewList.get(position).getContentBean().url);
                        String mapstr = new Gson().toJson(maprp);
                        CommandMonitor.INSTANCE.sendMessage(mapstr);
                    }
                }

                // Sends a Player message whose "on" value is "pause", with the page URL and no
                // other values.
                @Override
                public void onPause() {
                    HashMap<String, String> mappa = new HashMap<String, String>();
                    mappa.put("on", "pause");
                    mappa.put("type", "Player");
                    mappa.put("url", viewList.get(position).getContentBean().url);
                    String mapstra = new Gson().toJson(mappa);

                    CommandMonitor.INSTANCE.sendMessage(mapstra);
                }

                // The speed goes into the "playbackRate" key, for example 1.5, as a number in the
                // JSON.
                @Override
                public void onSpeedChange(float speed) {
                    HashMap<String, Object> mapps = new HashMap<String, Object>();
                    mapps.put("on", "playbackRate");
                    mapps.put("type", "Player");
                    mapps.put("playbackRate", speed);
                    mapps.put("url", viewList.get(position).getContentBean().url);
                    String mapstrps = new Gson().toJson(mapps);
                    CommandMonitor.INSTANCE.sendMessage(mapstrps);
                }

                // Volume and brightness both use the "num" key; the "on" value tells them apart
                // ("volume" or "setBrightness").
                @Override
                public void onVolumeChange(float volume) {
                    Log.i("volume", volume + "");
                    HashMap<String, Object> mapv = new HashMap<String, Object>();
                    mapv.put("on", "volume");
                    mapv.put("type", "Player");
                    mapv.put("num", volume);
                    mapv.put("url", viewList.get(position).getContentBean().url);
                    String mapstrb = new Gson().toJson(mapv);
                    CommandMonitor.INSTANCE.sendMessage(mapstrb);
                }

                @Override
                public void onBrightnessChange(float brightness) {
                    HashMap<String, Object> mapb = new HashMap<String, Object>();
                    mapb.put("on", "setBrightness");
                    mapb.put("type", "Player");
                    mapb.put("num", brightness);
                    mapb.put("url", viewList.get(position).getContentBean().url);
                    String mapstrb = new Gson().toJson(mapb);
                    CommandMonitor.INSTANCE.sendMessage(mapstrb);
                }

                // Only currentTime is sent; oldProgress, newProgress and totalTime are not used.
                @Override
                public void onProgressChange(long oldProgress, long newProgress, long currentTime, long totalTime) {

                    HashMap<String, Object> mapps = new HashMap<String, Object>();
                    mapps.put("on", "currentTime");
                    mapps.put("type", "Player");
                    mapps.put("currentTime", currentTime);
                    mapps.put("url", viewList.get(position).getContentBean().url);
                    String mapstrps = new Gson().toJson(mapps);
                    CommandMonitor.INSTANCE.sendMessage(mapstrps);
                }

                @Override
                public void onFullscreenChange(Boolean fullscreen, boolean popWindow) {

                }
            });
        }
        // The content is rebuilt from the FileBean each time a page is selected, so revisiting a
        // page loads it again.
        ContentBean contentBean = getContentBean(data.get(position));
        viewList.get(position).setData(contentBean);
        viewList.get(position).changePlay(true);
        // The shot icon appears only in teaching mode and only when the page's iv_content view is
        // visible; otherwise it is removed from the layout.
        viewList.get(position).findViewById(R.id.iv_shot).setVisibility((isTeaching && viewList.get(position).findViewById(R.id.iv_content).getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        tv_name.setText(data.get(position).getFileName());
        // Moves videoPlayer to the selected page, so later captures use its player.
        videoPlayer = viewList.get(position).getVideoPlayer();

        setThumbSelect(position);
    }

    /**
     * Maps the file suffix to a content type: exactly "jpg" or "png" gives 3, a suffix containing
     * "mp4" gives 1, one containing "mp3" gives 2. Any other suffix, such as "JPG", leaves the
     * type at ContentBean's default. A null suffix fails both equals checks and then throws at the
     * first contains call.
     */
    private ContentBean getContentBean(FileBean bean) {
        ContentBean contentBean = new ContentBean();
        if ("jpg".equals(bean.getFileSuffixName()) || "png".equals(bean.getFileSuffixName())) {
            contentBean.type = 3;
        } else if (bean.getFileSuffixName().contains("mp4")) {
            contentBean.type = 1;
        } else if (bean.getFileSuffixName().contains("mp3")) {
            contentBean.type = 2;
        }
        contentBean.cover = bean.getPreviewPicture();
        contentBean.url = bean.getFileUrlAddress();
        return contentBean;
    }

    /**
     * Marks only the item at position as selected, then scrolls the thumbnail strip one step when
     * the current item is at or past either edge of the fully visible range.
     */
    private void setThumbSelect(int position) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();

        // Example: items 2 to 5 fully visible, current 5, 8 files gives a scroll to 6. If no item
        // is fully visible the call returns -1, and this check then scrolls to 0.
        if (currentPosition >= layoutManager.findLastCompletelyVisibleItemPosition() && layoutManager.findLastCompletelyVisibleItemPosition() + 1 <= data.size() - 1) {
            recyclerview.scrollToPosition(layoutManager.findLastCompletelyVisibleItemPosition() + 1);
        }
        // Example: items 3 to 6 fully visible, current 3 gives a scroll to 2. If the current item
        // is the only one visible, both checks can hold and this second scroll is the one that
        // takes effect.
        if (currentPosition <= layoutManager.findFirstCompletelyVisibleItemPosition() && layoutManager.findFirstCompletelyVisibleItemPosition() - 1 >= 0) {
            recyclerview.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition() - 1);
        }
    }

    /**
     * Posts the teacher id and teachingId and, on success, fills data, refreshes the thumbnails
     * and builds the pages. Failures are only logged, so the screen stays empty.
     */
    private void getList(String teachingId) {
        Map<String, String> params = new HashMap<>();
        params.put("teacherId", UserDao.userInfo.getTeacherId());
        params.put("teachingId", teachingId);

        RequestBody body = RequestBodyUtil.getRequestBody(params);
        Log.d("dddd", new Gson().toJson(params));

        RetrofitHelper.getApiService().getRes(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<List<FileBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<FileBean>> data) {
                        Log.d("dddd", new Gson().toJson(data));
                        // Appends to the list that the thumbnail adapter and the pages share. An
                        // empty result leaves createViews uncalled.
                        ShowActivity.this.data.addAll(data.getData());
                        if (ShowActivity.this.data != null && ShowActivity.this.data.size() > 0) {
                            adapter.setData(ShowActivity.this.data);
                            adapter.notifyDataSetChanged();
                            createViews(ShowActivity.this.data);
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<List<FileBean>> data) {
                        super.onFail(data);
                        Log.d("dddd", data.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("dddd", String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * When a result with permission_code arrives and both storage permissions are now held, the
     * pending frame capture is run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == permission_code) {
            if (PermissionUtils.hasSelfPermissions(ShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                shotImage(videoPlayer);
            }
        }
    }


    /**
     * Asks the player for a frame. The callback writes it to temp.jpg and opens the editor with
     * the same file as both source and save path, passing on the class, course and teaching ids
     * from this screen's intent.
     */
    void shotImage(LandLayoutVideo gsyVideoPlayer) {
        gsyVideoPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        // Uses the app's private files directory, the same path onImageShot writes
                        // to, so each capture overwrites the last.
                        File filePic = new File(getFilesDir(), "temp.jpg");
                        try {
                            // Saves the frame as a JPEG at quality 100. If the write fails the
                            // stack trace is printed and the editor is not opened.
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePic));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }

                        Intent intent = new Intent(ShowActivity.this, IMGEditActivity.class);
                        intent.putExtra("IMAGE_URI", Uri.fromFile(filePic));
                        intent.putExtra("classId", getIntent().getStringExtra("classId"));
                        intent.putExtra("courseId", getIntent().getStringExtra("id"));
                        intent.putExtra("teachingId", getIntent().getStringExtra("teachingId"));
                        intent.putExtra("IMAGE_SAVE_PATH", Uri.fromFile(filePic));
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Lets code on any thread show a long toast by posting it to the UI thread.
     */
    private void showToast(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ShowActivity.this, str, Toast.LENGTH_LONG).show();
            }
        });
    }
}
