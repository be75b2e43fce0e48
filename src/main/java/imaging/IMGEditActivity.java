/*
 * Runs an image annotation screen that keeps a list of pages, each pairing a base picture with its
 * annotated rendering, and lets the user step through them with up and down buttons. Pages come
 * from the launch intent's URI, from the picker and camera results, and from every finger lift on
 * the editor, which saves the view as a new page. Pages saved earlier for the course are
 * downloaded and inserted at the front of the list one at a time. On done, the current rendering
 * is written to the save path and may be added to the album; pages without a server copy are then
 * uploaded one after another and recorded as comment files, and the result is returned after 500
 * ms. A toggle starts or stops RTMP screen streaming: it gets an address from the server, then
 * asks for screen-capture consent.
 */
package imaging;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.valdenex.app.android.R;
import cn.valdenex.app.data.screen.DevicesLiveReq;

import com.google.gson.Gson;
import com.z.pusher.RtmpConnListener;
import com.z.pusher.ZVideoPushRtmpMgr;
import com.z.pusher.info.PusherOption;

import gc.UserDao;
import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.selnotec.imaging.IMGEditBaseActivity;
import me.selnotec.imaging.broadcast.BroadcastManager;
import me.selnotec.imaging.core.IMGMode;
import me.selnotec.imaging.core.IMGText;
import me.selnotec.imaging.core.file.IMGAssetFileDecoder;
import me.selnotec.imaging.core.file.IMGContentDecoder;
import me.selnotec.imaging.core.file.IMGDecoder;
import me.selnotec.imaging.core.file.IMGFileDecoder;
import me.selnotec.imaging.core.util.IMGUtils;
import me.selnotec.imaging.util.MediaUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

public class IMGEditActivity extends IMGEditBaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra keys: the image URI is read in getBitmap, the save path and album flag in
     * onDoneClick, and the DCIM URI is put on the result intent.
     */
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    public static final String EXTRA_IMAGE_SAVE_PATH_DCIM = "IMAGE_SAVE_PATH_DCIM";
    public static final String EXTRA_IMAGE_EDIT_ADD_ALBUM = "IMAGE_ADD_ALBUM";
    public static final String EXTRA_IMAGE_CROP_WIDTH = "IMAGE_CROP_WIDTH";
    public static final String EXTRA_IMAGE_CROP_HEIGHT = "IMAGE_CROP_HEIGHT";

    /**
     * Limits used only to choose inSampleSize in getBitmap; the decoded picture is then rescaled
     * to 2000x1200 whatever its size.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 1024;
    LinearLayout lin_evaluate;
    LinearLayout lin_gallery;
    LinearLayout lin_photo;
    ImageView btn_up;
    ImageView btn_down;
    TextView tv_page;
    TextView tv_total;
    ImageView iv_video;
    private static final String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Serves as the request code for both picker screens and as their maxChooseCount, so each pick
     * returns one photo.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int permission_code = 100;//权限申请自定义码
    /**
     * Request code given to EasyPermissions; onPermissionsDenied matches it to show the refusal
     * toast.
     */
    private static final int PRC_PHOTO_PICKER = 1;
    /**
     * All three permissions must be held before the gallery or camera screen opens.
     */
    private static final String[] perms = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Read from the launch intent. teachingId is sent under the key courseId when comment files
     * are listed or saved, while classId and courseId go with uploads and the evaluation screen.
     */
    String classId,courseId,teachingId;
    IMGMode nowMode;

    /**
     * The server's comment files in reversed order; dealHistoryImage consumes entries from the
     * tail and removes each one once its page is inserted.
     */
    public List<CommentFileBean> historyImageList;
    /**
     * Pages in display order. History pages are inserted at index 0 and new pages are appended;
     * showImagePosition indexes into this list.
     */
    public List<IMEEditBean> imageList = new ArrayList<>();
    /**
     * Cache of downloaded base bitmaps keyed by firstPicturePath, so a later history entry with
     * the same base picture skips that download.
     */
    public Map<String, Bitmap> setBitmap =new HashMap<>();
    /**
     * Zero-based index of the shown page; the page labels show it plus one.
     */
    public int showImagePosition = 0;


    /**
     * Mirrors the switch icon. It starts from the manager's streaming state, so a stream started
     * elsewhere shows as on and can be stopped here.
     */
    boolean isVideo=false;
    /** The stream was started from this screen (not from the course's SYNC). */
    boolean startedHere=false;
    /**
     * Binds views, reads the ids, wires the handlers, then shows the launch picture as page 1 of 1
     * before asking for earlier pages. The order matters because history pages are inserted ahead
     * of it and shift showImagePosition.
     */
    @Override
    public void onCreated() {
        lin_evaluate=(LinearLayout)findViewById(R.id.lin_evaluate);
        lin_gallery=(LinearLayout)findViewById(R.id.lin_gallery);
        lin_photo=(LinearLayout)findViewById(R.id.lin_photo);

        tv_page = findViewById(R.id.tv_page);
        tv_total = findViewById(R.id.tv_total);
        iv_video = findViewById(R.id.iv_video);

        btn_up = findViewById(R.id.btn_up);
        btn_down = findViewById(R.id.btn_down);


        classId = getIntent().getStringExtra("classId");
        courseId = getIntent().getStringExtra("courseId");
        teachingId = getIntent().getStringExtra("teachingId");

         isVideo= ZVideoPushRtmpMgr.INSTANCE.isStreaming();

          iv_video.setImageResource(isVideo?R.mipmap.icon_switch_open:R.mipmap.icon_switch_close);
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Switching off stops the running stream whoever started it. Switching on does
                // nothing if a stream is already running.
                if(isVideo){
                    if(ZVideoPushRtmpMgr.INSTANCE.isStreaming()) {
                        ZVideoPushRtmpMgr.INSTANCE.stopStreaming();
                    }
                    iv_video.setImageResource(R.mipmap.icon_switch_close);
                    isVideo=false;


                }else {
                    if(!ZVideoPushRtmpMgr.INSTANCE.isStreaming()) {
                        // The listener is registered before the server is asked. The switch turns
                        // on only when deviceLive answers, and the stream starts only after
                        // consent returns under request code 10085.
                        ZVideoPushRtmpMgr.INSTANCE.onStateChange(new RtmpConnListener());
                        Map<String, String> params = new HashMap<>();
                        params.put("teacherId", UserDao.userInfo.getTeacherId());
                        params.put("type", "1");
                        RequestBody requestBody = RequestBodyUtil.getRequestBody(params);
                        RetrofitHelper.getApiService()
                                .deviceLive(requestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<BaseResponse<DevicesLiveReq>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<DevicesLiveReq> data) {
                                        isVideo = true;
                                        startedHere = true;
                                        iv_video.setImageResource(R.mipmap.icon_switch_open);
                                        ZVideoPushRtmpMgr.INSTANCE.config("rtmp://" + data.getData().getRtmpAddress() + ":1935/live/home", PusherOption.Companion.getDEFAULT());
                                        MediaProjectionManager mp = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

                                        // The consent result is handled in onActivityResult, where
                                        // a refusal turns the switch back off.
                                        startActivityForResult(mp.createScreenCaptureIntent(), 10085);

                                    }
                                });
                    }

                }

            }
        });
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first page. The annotated rendering becomes the displayed image,
                // and the stored base bitmap and URL are restored with it.
                if(showImagePosition!=0) {

                    showImagePosition = showImagePosition - 1;
                    mImgView.setImageBitmap(imageList.get(showImagePosition).saveBitmap);
                    mImgView.setBaseBitmap(imageList.get(showImagePosition).baseBitmap);
                    mImgView.setBaseBitmapUrl(imageList.get(showImagePosition).baseUrl);
                    // One-based label, so position 0 shows "1".
                    tv_page.setText(showImagePosition + 1 + "");

                }
            }
        });
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last page; with a single page, position 0 equals size - 1 and
                // nothing moves.
                if(showImagePosition!=imageList.size()-1) {

                    showImagePosition = showImagePosition +  1;
                    mImgView.setImageBitmap(imageList.get(showImagePosition).saveBitmap);
                    mImgView.setBaseBitmap(imageList.get(showImagePosition).baseBitmap);
                    mImgView.setBaseBitmapUrl(imageList.get(showImagePosition).baseUrl);
                    tv_page.setText(showImagePosition + 1 + "");

                }
            }
        });
        lin_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent1 = new Intent();
                // Opens the evaluation screen through an implicit action and category, passing the
                // three ids.
                intent1.setAction("xxd.pj.PJMainActivity");
                intent1.addCategory("xxd.pj.PJMainActivity.category");
                intent1.putExtra("classId", classId);
                intent1.putExtra("courseId", courseId);
                intent1.putExtra("teachingId", teachingId);
                startActivity(intent1);
                overridePendingTransition(R.anim.activity_open, 0);
            }
        });
        lin_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without all permissions, EasyPermissions asks for them with a rationale. The
                // answer returns through onRequestPermissionsResult, and the user has to tap
                // again.
                if (EasyPermissions.hasPermissions(IMGEditActivity.this, perms)) {
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "xw_zhujiao");
                    // The chosen photo comes back in onActivityResult under RC_CHOOSE_PHOTO.
                    Intent intent = new ToolbarActivity.IntentBuilder(IMGEditActivity.this)
                            .cameraFileDir(takePhotoDir)
                            .maxChooseCount(RC_CHOOSE_PHOTO)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
                    startActivityForResult(intent, RC_CHOOSE_PHOTO);

                } else {
                    EasyPermissions.requestPermissions(IMGEditActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
                }


            }
        });

        lin_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyPermissions.hasPermissions(IMGEditActivity.this, perms)) {
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "xw_zhujiao");
                    // Camera entry built the same way with the same request code, so its result
                    // goes down the same path as the gallery's.
                    Intent intent = new TakePhotoActivity.IntentBuilder(IMGEditActivity.this)
                            .cameraFileDir(takePhotoDir)
                            .maxChooseCount(RC_CHOOSE_PHOTO)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
                    startActivityForResult(intent, RC_CHOOSE_PHOTO);

                } else {
                    EasyPermissions.requestPermissions(IMGEditActivity.this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
                }


            }
        });
        // Each ACTION_UP saves the current rendering as a new page that keeps the base bitmap and
        // URL, appends it and jumps to it. For example, viewing page 1 of 3 and lifting a finger
        // gives page 4 of 4. Returning false leaves the event to the view.
        mImgView.setmOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getActionMasked()==MotionEvent.ACTION_UP)
                {
                    IMEEditBean imgItem =new IMEEditBean();
                    imgItem.saveBitmap=mImgView.saveBitmap();
                    imgItem.baseBitmap=mImgView.getBaseBitmap();
                    imgItem.baseUrl=mImgView.getBaseBitmapUrl();
                    mImgView.setImageBitmap(mImgView.saveBitmap());
                    imageList.add(imgItem);
                    showImagePosition=imageList.size()-1;
                    tv_page.setText( showImagePosition+1+"");
                    tv_total.setText(imageList.size()+"");


                }
                return false;
            }
        });
        // The launch page is added even when getBitmap returns null; only the view setup is
        // skipped then.
        Bitmap bitmap = getBitmap();
        IMEEditBean imgItem =new IMEEditBean();
         imgItem.saveBitmap=bitmap;
        imgItem.baseBitmap=bitmap;
        imageList.add(imgItem);
        if (bitmap != null) {
            mImgView.setImageBitmap(bitmap);
            mImgView.setBaseBitmap(bitmap);
        }
         // Both labels start at 1; history insertion raises them later.
         tv_page.setText( 1+"");
        tv_total.setText(1+"");
        // The pages annotated earlier in this course come before the new one.
        getAllBitmap();

    }


    /**
     * Requests the course's comment files. On success the list is reversed and dealHistoryImage
     * starts; on failure or error the message is logged and only local pages remain.
     */
    public void getAllBitmap(){

        Map<String, String> params = new HashMap<>();
        params.put("courseId", teachingId);
        RequestBody requestBody = RequestBodyUtil.getRequestBody(params);
        RetrofitHelper.getApiService()
                .getCommentFileListByCourseId(requestBody)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(new DefaultObserver<BaseResponse<List<CommentFileBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<CommentFileBean>> data) {

                        Log.d("ok",new Gson().toJson(data.getData()));
                        historyImageList=data.getData();
                        // Reversed in place because dealHistoryImage consumes from the tail and
                        // inserts at index 0. A server list [A, B, C] becomes [C, B, A], and
                        // imageList ends as [C, B, A, launch page].
                        Collections.reverse(historyImageList);
                        dealHistoryImage();

                    }

                    @Override
                    public void onFail(BaseResponse<List<CommentFileBean>> data) {
                        super.onFail(data);
                        Log.d("ok1",data.getMsg());                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d("ok2",String.valueOf(e.getMessage()));                    }
                });
    }

    /**
     * Handles one history entry per call: it downloads the base and the annotated picture, inserts
     * the page once both are set, and recurses. An empty list ends the chain.
     */
    public void dealHistoryImage(){

        if(historyImageList.size()==0){
            return;
        }
        // The tail entry is read here but removed only when its page is inserted, so a recursive
        // call always moves on to the next entry.
        CommentFileBean  historyImage=historyImageList.get(historyImageList.size()-1);
        IMEEditBean imgItem =new IMEEditBean();
        if(historyImage!=null){
            imgItem.annotationFileId=historyImage.annotationFileId;
            imgItem.baseUrl=historyImage.firstPicturePath;
            imgItem.saveUrl=historyImage.changePicturePath;

        }
        // A cached base is set right away, so only the annotated download remains and its callback
        // does the insertion.
        if(setBitmap!=null&&setBitmap.get(historyImage.firstPicturePath)!=null) {
            imgItem.baseBitmap=setBitmap.get(historyImage.firstPicturePath);
        }else{

            // Both download callbacks run on the UI thread. Whichever finishes second finds the
            // other bitmap set and inserts the page, so the page is added once.
            urlToBitmap(historyImage.firstPicturePath, new UrlToBitmapCallback() {
                @Override
                public void getBitmap(Bitmap _bitmap) {
                    if (setBitmap != null) {
                        // The cache is filled before the check, so later entries with the same
                        // base URL reuse this bitmap.
                        setBitmap.put(historyImage.firstPicturePath, _bitmap);
                        if(_bitmap!=null){
                            imgItem.baseBitmap  = _bitmap;
                        }
                        if (imgItem.saveBitmap != null) {
                            historyImageList.remove(historyImageList.size() - 1);
                            imageList.add(0, imgItem);
                            // The index is bumped because an insert at the front moves the shown
                            // page back by one. Viewing position 0 of one page gives position 1,
                            // shown as 2 of 2.
                            showImagePosition=showImagePosition+1;
                            tv_page.setText( showImagePosition+1+"");
                            tv_total.setText(imageList.size()+"");
                            dealHistoryImage();
                        }
                    }

                }
            });
        }
        // The annotated picture is downloaded in every case; its callback inserts the page only
        // when the base is already present.
        urlToBitmap(historyImage.changePicturePath, new UrlToBitmapCallback() {
            @Override
            public void getBitmap(Bitmap _bitmap) {
                imgItem.saveBitmap=_bitmap;
                if (imgItem.baseBitmap != null) {
                    historyImageList.remove(historyImageList.size() - 1);
                    if(imageList!=null) {
                        imageList.add(0, imgItem);
                    }
                    showImagePosition=showImagePosition+1;
                    tv_page.setText( showImagePosition+1+"");
                    tv_total.setText(imageList.size()+"");
                    dealHistoryImage();
                }

            }
        });

    }
    /**
     * Both URLs must be non-empty. The annotationFileId is included only when non-empty, and the
     * server reply is only logged.
     */
    public void saveImageToComment(IMEEditBean historyImage){
        if(historyImage!=null) {
            if(historyImage.baseUrl.isEmpty()||historyImage.saveUrl.isEmpty()){
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("courseId", teachingId);
            params.put("firstPicturePath", historyImage.baseUrl);
            params.put("changePicturePath", historyImage.saveUrl);
            if(historyImage.annotationFileId!=null&&!historyImage.annotationFileId.isEmpty()) {
                params.put("annotationFileId", historyImage.annotationFileId);
            }
            RequestBody requestBody = RequestBodyUtil.getRequestBody(params);
            RetrofitHelper.getApiService()
                    .saveOrUpdateCommentFile(requestBody)
                    .subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                    .subscribe(new DefaultObserver<BaseResponse<Object>>() {
                        @Override
                        public void onSuccess(BaseResponse<Object> data) {

                            Log.d("ok", new Gson().toJson(data.getData()));
                        }

                        @Override
                        public void onFail(BaseResponse<Object> data) {
                            super.onFail(data);
                            Log.d("ok1", data.getMsg());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.d("ok2", String.valueOf(e.getMessage()));
                        }
                    });
        }
    }
    /**
     * Downloads with a new OkHttpClient, writes the body to a private file, decodes it from that
     * file and calls back on the UI thread.
     */
    public void urlToBitmap(String _url,UrlToBitmapCallback callback){

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(_url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("TeachScreen", e.toString());
                // 失败后隔 3 秒重新下载，界面关闭后不再下载
                mImgView.postDelayed(() -> {
                    if (!isDestroyed()) {
                        urlToBitmap(_url, callback);
                    }
                }, 3000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful status or an empty body returns without calling back, so any
                // chain waiting on this download stops here.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                ResponseBody body = response.body();
                // Each download gets its own file named by the current millisecond.
                String saveName= System.currentTimeMillis() +".jpg";
                FileOutputStream fileOutputStream = openFileOutput(saveName, Context.MODE_PRIVATE);
                if (fileOutputStream != null && body != null) {
                    fileOutputStream.write(body.bytes());
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                // The file is read back through a file URI and the content resolver rather than
                // decoded straight from the body bytes.
                Uri uri = Uri.fromFile(new File(getFilesDir(), saveName));
                InputStream inputStream = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    inputStream.close();
                }
                // Callbacks touch views and imageList, so they run on the UI thread. A failed
                // decode gives null, and the callback is skipped.
                IMGEditActivity.this.runOnUiThread(() -> {
                    if(bitmap!=null){
                        callback.getBitmap(bitmap);
                    }
                });

            }
        });
    }

    /**
     * Sends the pages not yet on the server, one after another (bitmapToFile reuses one file): the
     * base picture and the annotated one are uploaded, then the pair is saved as a comment file.
     */
    public void uploadPages(List<IMEEditBean> pages) {
        // Drops leading pages that are already saved (saveUrl set), have no annotated bitmap, or
        // have no base URL or bitmap. History pages carry a saveUrl and are skipped; a page made
        // by a finger lift is sent. The list is emptied as it goes.
        while (!pages.isEmpty() && (pages.get(0).saveUrl != null || pages.get(0).saveBitmap == null
                || (pages.get(0).baseUrl == null && pages.get(0).baseBitmap == null))) {
            pages.remove(0);
        }
        if (pages.isEmpty()) {
            return;
        }
        // A known base URL is reused. The annotated bitmap is always uploaded. Both URLs are then
        // written onto the page object that imageList also holds, so a later call skips it.
        IMEEditBean page = pages.remove(0);
        uploadImage(page.baseUrl, page.baseBitmap, baseUrl -> uploadImage(null, page.saveBitmap, saveUrl -> {
            page.baseUrl = baseUrl;
            page.saveUrl = saveUrl;
            saveImageToComment(page);
            uploadPages(pages);
        }));
    }

    /** Hands back url when the picture is already on the server, else the url of its upload. */
    private void uploadImage(String url, Bitmap bitmap, UrlCallback callback) {
        // A known URL answers synchronously, without a request.
        if (url != null) {
            callback.url(url);
            return;
        }
        getUploadImageUrl(bitmap, new DefaultObserver<BaseResponse<ImageUrlBean>>() {
            @Override
            public void onSuccess(BaseResponse<ImageUrlBean> data) {
                // The upload reply's url field becomes the page's base or annotated URL.
                callback.url(data.getData().url);
            }
        });
    }

    /**
     * Continuation for uploadImage; it receives the server URL of the picture.
     */
    interface UrlCallback {
        void url(String url);
    }

    /**
     * Called on the UI thread, and only with a decoded, non-null bitmap.
     */
    public interface UrlToBitmapCallback {
        void getBitmap(Bitmap bitmap);
    }


    /**
     * Returns without subscribing when the bitmap or file is missing, so the caller's observer
     * never runs. Otherwise the file is posted as the part "file" with teacherId, classId,
     * courseId and "1".
     */
    public void getUploadImageUrl(Bitmap __bitmap, DefaultObserver<BaseResponse<ImageUrlBean>> callback){
// 将Bitmap对象转换为临时文件
        if (__bitmap == null) {
            return;
        }
        File tempFile = bitmapToFile(__bitmap);
        if (tempFile == null) {

            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), tempFile);
        if (requestBody == null) {
            return;
        }
        // The uploaded file name is the current millisecond plus .jpg, whatever the local file is
        // called.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".jpg", requestBody);
        String teacherId = UserDao.userInfo.getTeacherId();
        RetrofitHelper.getApiService()
                .comments(body,teacherId,classId,courseId,"1")
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(callback);
    }

    /**
     * Always writes to the same files/comment.jpg (temp.jpg is the picture being edited),
     * overwriting the previous upload. The file is returned even if compression threw.
     */
    public File bitmapToFile( Bitmap bitmap) {
        File tempFile = new File(getFilesDir(), "comment.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            // Quality 100, so the uploaded JPEG keeps as much of the bitmap as the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }
    /**
     * Handles two request codes: 10085 for screen-capture consent and RC_CHOOSE_PHOTO for a picked
     * or captured photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10085){
            if(resultCode==Activity.RESULT_OK) {
                // The consent intent is handed to the manager before the streaming service starts,
                // which the service needs in order to capture the screen.
                ZVideoPushRtmpMgr.INSTANCE.setIntentResult(resultCode, data);
                ZVideoPushRtmpMgr.INSTANCE.startStreamingService();
            }else{
                // On refusal, both flags and the icon are reset, so onDestroy will not stop a
                // stream this screen did not start.
                isVideo = false;
                startedHere = false;
                iv_video.setImageResource(R.mipmap.icon_switch_close);
                Toast.makeText(this,"未授权",Toast.LENGTH_SHORT).show();
            }
        }
        // 拍照或选择照片完成后回调
        if (resultCode == Activity.RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // Read access is checked again because the file at the returned path is decoded here.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", PRC_PHOTO_PICKER, perms);
                return;
            }
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            Log.i("ok", photos.toString());
            // Only the first path is used, since the picker was limited to one photo.
            Bitmap picked = BitmapFactory.decodeFile(photos.get(0));
            if (picked == null) {
                return;
            }
            // Stretched to exactly 2000x1200; a 4000x3000 photo is scaled by 0.5 across and 0.4
            // down.
            Bitmap bitmap = getNewBitmap(picked, 2000, 1200);
            IMEEditBean imgItem =new IMEEditBean();
            imgItem.saveBitmap=bitmap;
            imgItem.baseBitmap=bitmap;
            try {
                // The new page is appended and shown as the last page.
                imageList.add(imgItem);
                mImgView.setImageBitmap(bitmap);
                mImgView.setBaseBitmap(bitmap);
                showImagePosition=imageList.size()-1;
                tv_page.setText(showImagePosition+1+"");
                tv_total.setText(imageList.size()+"");
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions dispatch to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

/**
 * Nothing happens on grant; the user taps the gallery or camera entry again.
 */
@Override
public void onPermissionsGranted(int requestCode, List<String> perms) {

}

@Override
public void onPermissionsDenied(int requestCode, List<String> perms) {
    // Only the picker's request code gives the refusal toast.
    if (requestCode == PRC_PHOTO_PICKER) {
        Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
    }

}


    /**
     * Builds the launch page from EXTRA_IMAGE_URI. File URIs are decoded in full and rescaled;
     * asset and content URIs are decoded through a decoder with a sample size first. A missing
     * intent, URI, path or decoder gives null.
     */
    @Override
    public Bitmap getBitmap() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        // 获得图片uri
        Uri uri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        if (uri == null) {
            return null;
        }
        IMGDecoder decoder = null;
        if (!TextUtils.isEmpty(uri.getPath())) {
            // Any other scheme leaves decoder null, so the method returns null below.
            switch (uri.getScheme()) {
                case "asset":
                    decoder = new IMGAssetFileDecoder(this, uri);
                    break;
                case "file":
                    decoder = new IMGFileDecoder(uri);
                    // This branch returns from inside the switch. The decoder created above is
                    // used only if reading throws and execution falls through to the sampled
                    // decode.
                    try (InputStream stream = getContentResolver().openInputStream(uri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        if (bitmap == null) {
                            return null;
                        }
                        bitmap = getNewBitmap(bitmap,2000,1200);
                        return bitmap;
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                    break;
                case "content":
                    decoder = new IMGContentDecoder(this, uri);
                    break;
            }
        }
        if (decoder == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first pass reads only the bounds into outWidth and outHeight, without a bitmap.
        options.inJustDecodeBounds = true;
        // 通过解码边界获得图片大小并计算缩放大小
        decoder.decode(options);
        // The ratio is rounded before being passed to IMGUtils.inSampleSize. Width 3000 gives
        // round(2.93) = 3 and height 2000 gives round(1.95) = 2, and the larger of the two results
        // is kept.
        if (options.outWidth > MAX_WIDTH) {
            options.inSampleSize = IMGUtils.inSampleSize(
                    Math.round(1F * options.outWidth / MAX_WIDTH));
        }
        if (options.outHeight > MAX_HEIGHT) {
            options.inSampleSize = Math.max(options.inSampleSize,
                    IMGUtils.inSampleSize(
                            Math.round(1F * options.outHeight / MAX_HEIGHT)));
        }
        // 使用计算得到的缩放大小，得到缩放后图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decoder.decode(options);
        if (bitmap == null) {
            return null;
        }
        // Whatever the sampled size, the page ends at 2000x1200, the same as picked photos.
        bitmap=  getNewBitmap(bitmap,2000,1200);
        return bitmap;
    }

    /**
     * The two axes are scaled separately, so the aspect ratio is not kept. 1000x600 scales by 2.0
     * on both axes, while 1024x768 scales by about 1.95 and 1.56, giving 2000x1200 either way.
     */
    public Bitmap getNewBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        return bitmap1;
    }
    @Override
    public void onText(IMGText text) {
        // Leaves the current mode before adding the text sticker, so the next touch does not draw
        // or clip.
        mImgView.setMode(IMGMode.NONE);
        mImgView.addStickerText(text);
    }

    @Override
    public void onLabelText(IMGText text) {
        // Null or empty label text is ignored.
        if(text == null || TextUtils.isEmpty(text.getText())){
            return;
        }
        mImgView.addStickerLabel(text);
    }

    @Override
    public void onModeClick(IMGMode mode) {
        //当前模式与点击模式相同时，设置模式为NONE
        if (mImgView.getMode() == mode) {
            // Tapping the active mode again turns it off.
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();
        if (mode == IMGMode.CLIP) {
            // Clip mode switches the bottom panel with setOpDisplay(1).
            setOpDisplay(1);
        }
    }

    @Override
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();
        // Undo acts only in doodle or mosaic mode; in other modes it does nothing.
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onCancelClick() {
        finish();
    }

    /**
     * Steps in order: check the save path, render, write the JPEG, optionally add it to the album,
     * start uploads, then return the result after a delay.
     */
    @Override
    public void onDoneClick() {
        boolean addAlbum = getIntent().getBooleanExtra(EXTRA_IMAGE_EDIT_ADD_ALBUM, true);
        Uri saveUri = getIntent().getParcelableExtra(EXTRA_IMAGE_SAVE_PATH);
        // Without a save path nothing is written or uploaded, and the caller gets RESULT_CANCELED.
        if (saveUri == null || TextUtils.isEmpty(saveUri.getPath())) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Bitmap bitmap = mImgView.saveBitmap();
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(saveUri.getPath());
            // Quality 80 for the local file, unlike the quality 100 used for uploads.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri dcim = null;
        if (addAlbum) {
            // Before Android Q, a MediaStore row is inserted with the file's absolute path. From Q
            // on, a new image URI is created and passed with the file to IMGUtils.ablumUpdate.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                // 照片的绝对路径
                values.put(MediaStore.Images.Media.DATA, saveUri.getPath());
                // 图片的类型
                values.put(MediaStore.Images.Media.MIME_TYPE, getPhotoMimeType(saveUri.getPath()));
                // 存入相册
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                dcim = MediaUtils.createImageUri(this, "", "");
                IMGUtils.ablumUpdate(this, new File(saveUri.getPath()), dcim);
            }
        }

        // A copy is passed because uploadPages empties its list; imageList itself stays whole.
        uploadPages(new ArrayList<>(imageList));

        Uri finalDcim = dcim;
        // The result is sent 500 ms later, without waiting for the uploads. The broadcast goes out
        // just before finish.
        mImgView.postDelayed(() -> {
            Intent result = new Intent();
            result.putExtra(EXTRA_IMAGE_SAVE_PATH, saveUri.toString());
            if(finalDcim != null) {
                result.putExtra(EXTRA_IMAGE_SAVE_PATH_DCIM, finalDcim.toString());
            }
            setResult(RESULT_OK, result);
            BroadcastManager.getInstance(this).action("com.luck.picture.lib.action.edit_preview_position").broadcast();
            finish();
        }, 500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Streaming started from this screen does not outlive it; one started elsewhere goes on.
        if(startedHere && ZVideoPushRtmpMgr.INSTANCE.isStreaming()) {
            ZVideoPushRtmpMgr.INSTANCE.stopStreaming();
        }
    }

    /**
     * 根据原图路径返回mime type
     *
     * @param path 路径
     * @return mime type
     */
    private String getPhotoMimeType(String path) {
        // Matches the suffix after lowercasing and without the dot, so "B.PNG" gives image/png and
        // anything unknown falls back to image/jpeg.
        String mimeType;
        path = path.toLowerCase();
        if (path.endsWith("jpg") || path.endsWith("jpeg")) {
            mimeType = "image/jpeg";
        } else if (path.endsWith("png")) {
            mimeType = "image/png";
        } else if (path.endsWith("gif")) {
            mimeType = "image/gif";
        } else {
            mimeType = "image/jpeg";
        }
        return mimeType;
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After cancelling, the clip panel stays only if the view is still in clip mode; 0 shows
        // the normal panel.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        // Same panel rule as cancelling, applied after the clip is done.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? 1 : 0);
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onColorChanged(int checkedColor) {
        // The color goes straight to the view, which uses it for the strokes that follow.
        mImgView.setPenColor(checkedColor);
    }

}
