// Stand-in for CombineBitmap's ILayoutManager (com.othershe.combinebitmap): draws the pieces into one picture.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;

public interface ILayoutManager {
    /** The side of one piece when count pieces share a square of side size with gap between them. */
    int subSize(int size, int gap, int count);

    /** A size x size picture with the bitmaps laid out in it on a gapColor ground. */
    Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps);
}
