/*
 * Sets up the library capture fragment for silent multi-format scanning, with touch zoom, lux
 * thresholds and a flashlight view. When a code is decoded, it stops analysis, shows the text in a
 * toast and passes it to the Zxing callback. The callback must be set through setZxing before the
 * first result arrives. Analysis stays off until setAnalyzeImage(true) is called, so each call
 * back delivers exactly one result.
 */
package gc.scanning;

import cn.valdenex.app.android.R;
import cn.valdenex.app.util.ToastKt;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureFragment;
import com.king.zxing.DecodeConfig;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.king.zxing.config.CameraConfig;

public class ZxingFragment extends CaptureFragment {
    Zxing zxing;

    public void setZxing(Zxing zxing) {
        this.zxing = zxing;
    }

    public interface Zxing {
        void zxing(String result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zxing;
    }

    @Override
    public void initCameraScan() {
        super.initCameraScan();
        // 初始化解码配置
        CameraScan cameraScan = getCameraScan();
        cameraScan.setPlayBeep(false);
        cameraScan.setVibrate(false);
        cameraScan.setCameraConfig(new CameraConfig());
        cameraScan.setNeedAutoZoom(false);
        cameraScan.setNeedTouchZoom(true);
        // Light levels in lux, 45 and 100, used together with the flashlight view bound on the
        // next line.
        cameraScan.setDarkLightLux(45f);
        cameraScan.setBrightLightLux(100f);
        cameraScan.bindFlashlightView(ivFlashlight);
        cameraScan.setOnScanResultCallback(this);
        cameraScan.setAnalyzer(new MultiFormatAnalyzer(new DecodeConfig()));
        // Analysis starts switched on, so the first code in view is decoded without any call from
        // the host.
        cameraScan.setAnalyzeImage(true);
    }

    // 设置解析图片
    public void setAnalyzeImage(Boolean realyze) {
        getCameraScan().setAnalyzeImage(realyze);
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // 停止分析
        getCameraScan().setAnalyzeImage(false);
        // 返回码的内容
        ToastKt.toast(result.getText(), true);
        zxing.zxing(result.getText());
        return true;
    }

}
