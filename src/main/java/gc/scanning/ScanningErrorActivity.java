/*
 * Shows a failure screen whose icon and text come from the "error_icon" and "error_text" extras.
 * When no icon is passed, the login-error icon is used.
 */
package gc.scanning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.valdenex.app.android.R;

public class ScanningErrorActivity extends AppCompatActivity {

    LinearLayout lin_back;
    ImageView iv_error;
    TextView tv_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_error);
        lin_back = findViewById(R.id.lin_back);
        iv_error = findViewById(R.id.iv_error);
        tv_error = findViewById(R.id.tv_error);

        // The back row only navigates back. The result is already set in onCreate, so it does not
        // need to set one.
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        int error_icon = getIntent().getIntExtra("error_icon", R.mipmap.icon_code_login_error);
        String error_text = getIntent().getStringExtra("error_text");
        iv_error.setImageResource(error_icon);
        tv_error.setText(error_text);
        // Setting RESULT_OK during creation means the caller receives OK however this screen is
        // left, and the scanner relies on that to resume analysis.
        setResult(RESULT_OK);
    }

}
