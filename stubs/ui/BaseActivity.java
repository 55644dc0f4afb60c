// Stand-in for AppCompat's AppCompatActivity: an Activity whose getDelegate() takes window feature
// requests (the Activity itself does that here).
package ui;

import android.app.Activity;

public class BaseActivity extends Activity {
    public BaseActivity getDelegate() {
        return this;
    }
}
