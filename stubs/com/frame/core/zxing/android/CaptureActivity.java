// Stands in for the framework's QR code scanner (camera preview and decoding), which can't be had
// here: there is no camera, so it closes at once as cancelled, as when the user backs out.
package com.frame.core.zxing.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
