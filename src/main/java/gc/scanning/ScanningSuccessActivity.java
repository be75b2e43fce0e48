/*
 * Shows a fixed login-success screen with the success icon and a fixed message. Both the close
 * text and the back row navigate back. RESULT_OK is set during onCreate, so the caller gets OK
 * whichever control is used or if the system back action is taken, and the scanning screen then
 * closes itself too.
 */
package gc.scanning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.valdenex.app.android.R;

public class ScanningSuccessActivity extends AppCompatActivity {

    LinearLayout lin_back;
    ImageView iv_error;
    TextView tv_error;
    TextView tv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_success);
        lin_back = findViewById(R.id.lin_back);
        iv_error = findViewById(R.id.iv_error);
        tv_error = findViewById(R.id.tv_error);
        tv_close = findViewById(R.id.tv_close);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_error.setImageResource(R.mipmap.icon_code_success);
        tv_error.setText("小万助教PC版登录成功");
        setResult(RESULT_OK);
    }

}
