// Stand-in for the Alibaba login SDK's CallbackContext (sign-in service): activity results of its pages.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public final class CallbackContext {
    private CallbackContext() {
    }

    /** The stand-in opens no login or authorisation page, so no activity result is its own. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
