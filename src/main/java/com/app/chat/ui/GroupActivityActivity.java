package com.app.chat.ui;

import android.app.Activity;

/**
 * TEMPORARY placeholder so GroupProfileDetailActivity compiles until gact's GroupActivityActivity
 * (the team-activity management page) is merged; the integrator drops this file then.
 */
public class GroupActivityActivity extends Activity {
    public static void start(Activity activity, String account) {
    }
}
