/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves. The screens
 * use only what android.app.Activity already has, so the type itself is all this file gives.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
