package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for appcompat-v7's AppCompatActivity. That library is served only as AARs with
 * resources, which Maven does not put on a class path, and the splash needs nothing of it.
 */
public class AppCompatActivity extends Activity {
}
