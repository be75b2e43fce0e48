/*
 * Drives a QR-code login from the phone: ZxingFragment decodes a code, and if its text starts with
 * "xiaowanzhujiao:" a login request is sent with the stored account and password plus the client
 * number after the prefix. A successful login with a non-empty token starts loginSuccess, which
 * polls the server every 3 seconds to ask whether that client number is now logged in, and gives
 * up after three polls. Each failure opens ScanningErrorActivity with request code 10001;
 * returning from it turns image analysis back on. A confirmed login opens ScanningSuccessActivity
 * with code 10002, and returning from it closes this screen.
 */
package gc.scanning;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.valdenex.app.android.R;
import cn.valdenex.app.data.user.UserLoginOutput;
import cn.valdenex.app.util.SPreference;
import cn.valdenex.app.util.ToastKt;

import com.google.gson.Gson;

import gc.network.RequestBodyUtil;
import gc.network.RetrofitHelper;
import gc.network.base.BaseResponse;
import gc.network.base.DefaultObserver;
import gc.network.base.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanningCodeActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code checked in onPermissionsDenied; only a denial reported with this code shows the
     * camera toast.
     */
    private static final int PRC_PHOTO_PICKER = 1;
    private static final String[] perms = {Manifest.permission.CAMERA};
    /**
     * Kept so that onActivityResult can turn analysis back on, because the fragment stops
     * analysing after each decoded code.
     */
    ZxingFragment zxingFragment;
    ImageView iv_back;
    /**
     * Timer for one polling session. It is replaced on each loginSuccess call and cancelled on a
     * confirmed login, on a failure, on the fourth tick, or in onDestroy.
     */
    Timer mTimer;
    /**
     * Counts the ticks of the current polling session. The fourth tick ends the session, so the
     * server is asked at most three times.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_code);

        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        zxingFragment = new ZxingFragment();
        // Runs once per decoded code, because the fragment turns analysis off before calling back.
        zxingFragment.setZxing(new ZxingFragment.Zxing() {
            @Override
            public void zxing(String result) {
                // Empty text, or text without the login prefix, falls through to the wrong-code
                // error screen.
                if (!result.isEmpty() && result.startsWith("xiaowanzhujiao:")) {
                    // The network is checked before anything is sent, so an offline device sees
                    // the network error screen instead of a failed request.
                    if (!NetworkUtils.isConnected(ScanningCodeActivity.this)) {
                        Intent scanning_error = new Intent(ScanningCodeActivity.this, ScanningErrorActivity.class);
                        scanning_error.putExtra("error_icon", R.mipmap.icon_code_network_error);
                        scanning_error.putExtra("error_text", "无法连接服务器，请保持网络畅通");
                        startActivityForResult(scanning_error, 10001);
                    } else {
                        // One error intent is built here and shared by all three failure paths of
                        // the login callback.
                        Intent error = new Intent(ScanningCodeActivity.this, ScanningErrorActivity.class);
                        error.putExtra("error_icon", R.mipmap.icon_code_login_error);
                        error.putExtra("error_text", "登录失败，请重新扫描");
                        String account = SPreference.Companion.getPreference().getString("account", "");
                        String passworld = SPreference.Companion.getPreference().getString("password", "");
                        // The limit of -1 keeps trailing empty strings. For
                        // "xiaowanzhujiao:abc:def" this gives "abc", and for "xiaowanzhujiao:" it
                        // gives "" instead of going out of bounds.
                        String clientNo = result.split(":", -1)[1];
                        Map<String, String> maps = new HashMap<>();
                        maps.put("account", account);
                        maps.put("password", passworld);
                        maps.put("clientNo", clientNo);
                        maps.put("loginType", "2");
                        maps.put("clientType", "pc");
                        RequestBody requestBody = RequestBodyUtil.getRequestBody(maps);
                        // The request runs on the io scheduler, and its callbacks are delivered on
                        // the main thread, where they show toasts and start activities.
                        RetrofitHelper.getApiService().login(requestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DefaultObserver<BaseResponse<UserLoginOutput>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<UserLoginOutput> o) {
                                        Log.d("dddd", o.getCode() + " " + o.getMsg());
                                        if (o.getCode() == 200) {
                                            // A 200 code alone is not enough; the response must
                                            // also carry a non-empty out token before polling
                                            // starts.
                                            if (!TextUtils.isEmpty(o.getData().getOut_token())) {
                                                ToastKt.toast("扫码成功，正在登录中...", true);
                                                loginSuccess(clientNo);
                                            } else {
                                                startActivityForResult(error, 10001);
                                            }
                                        } else {
                                            startActivityForResult(error, 10001);
                                        }
                                    }

                                    @Override
                                    public void onFail(BaseResponse<UserLoginOutput> o) {
                                        super.onFail(o);
                                        Log.d("dddd", o.getMsg());
                                        startActivityForResult(error, 10001);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        Log.d("dddd", String.valueOf(e.getMessage()));
                                        startActivityForResult(error, 10001);
                                    }
                                });
                    }
                } else {
                    Intent scanning_error = new Intent(ScanningCodeActivity.this, ScanningErrorActivity.class);
                    scanning_error.putExtra("error_icon", R.mipmap.icon_code_error);
                    scanning_error.putExtra("error_text", "登录二维码错误");
                    startActivityForResult(scanning_error, 10001);
                }
            }
        });
        transaction.replace(R.id.main_layout, zxingFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved; the
        // transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Polls getLoginedByClientNo on a background Timer until the server reports true, a call
     * fails, or the attempts run out. A true result opens the success screen; a fail, an error or
     * exhaustion opens the error screen. A response with false data, or with a code other than
     * 200, changes nothing and leaves the next tick to ask again.
     */
    public void loginSuccess(String clientNo) {
        // Cancels an earlier session and resets the counter, so each new session gets its own
        // three polls.
        if (mTimer != null) {
            mTimer.cancel();
            index = 0;
        }
        // A new Timer is needed each time, because a cancelled Timer rejects new tasks.
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent error = new Intent(ScanningCodeActivity.this, ScanningErrorActivity.class);
                error.putExtra("error_icon", R.mipmap.icon_code_login_error);
                error.putExtra("error_text", "登录失败，请重新扫描");
                // Ticks run at 0, 3 and 6 seconds and send polls; the tick at 9 seconds reaches 4
                // and gives up. Replies arrive asynchronously, so a late reply can still come in
                // after a later tick.
                index++;
                if (index == 4) {
                    mTimer.cancel();
                    startActivityForResult(error, 10001);
                } else {
                    RetrofitHelper.getApiService().getLoginedByClientNo(clientNo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultObserver<BaseResponse<Boolean>>() {
                                @Override
                                public void onSuccess(BaseResponse<Boolean> o) {
                                    Log.d("dddd", new Gson().toJson(o));
                                    if (o.getCode() == 200) {
                                        if (Boolean.TRUE.equals(o.getData())) {
                                            ToastKt.toast("登录成功", true);
                                            // Stopping the timer here ends polling, so the success
                                            // screen is opened only once in the normal case.
                                            mTimer.cancel();
                                            Intent success = new Intent(ScanningCodeActivity.this, ScanningSuccessActivity.class);
                                            startActivityForResult(success, 10002);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(BaseResponse<Boolean> o) {
                                    super.onFail(o);
                                    Log.d("dddd", o.getMsg());
                                    ToastKt.toast("登录失败", true);
                                    // Any failed poll ends the whole session at once, without
                                    // waiting for the remaining attempts.
                                    mTimer.cancel();
                                    startActivityForResult(error, 10001);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    Log.d("dddd", String.valueOf(e.getMessage()));
                                    ToastKt.toast("登录失败", true);
                                    mTimer.cancel();
                                    startActivityForResult(error, 10001);
                                }
                            });
                }
            }
        };
        // A delay of 0 makes the first tick run immediately, and the next ticks follow every 3000
        // ms.
        mTimer.schedule(task, 0, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so that no polls or screen launches happen after this activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The error screen always sets RESULT_OK, so closing it in any way resumes scanning for a
        // new code.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            zxingFragment.setAnalyzeImage(true);
        }
        // The success screen also sets RESULT_OK, so leaving it closes this scanner as well.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denials with any other request code are ignored.
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(ScanningCodeActivity.this, "您拒绝了「相机」所需要的相关权限!", Toast.LENGTH_SHORT).show();
            // 相机权限
        }
    }
}
