/*
 * Empty abstract AppCompatActivity base that PJMainActivity extends.
 */
package xxd.pj;

import androidx.appcompat.app.AppCompatActivity;

public abstract class PJBaseActivity extends AppCompatActivity {

}
