// Stand-in for CombineBitmap's OnProgressListener (com.othershe.combinebitmap): start and result.
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

public interface OnProgressListener {
    void onStart();

    void onComplete(Bitmap bitmap);
}
