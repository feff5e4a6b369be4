/* Stand-in for AndroidX AppCompat's AppCompatActivity: the framework Activity does the work. */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
