// Stand-in for the JD Kepler SDK's KeplerMidActivity (trade SDK, not rebuilt): the transit page
// that hands a link on to the JD app. The JD app is never present, so it closes at once.
package com.kepler.jd.sdk;

import android.app.Activity;
import android.os.Bundle;

public class KeplerMidActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
