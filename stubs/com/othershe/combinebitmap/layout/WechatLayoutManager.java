// Stand-in for CombineBitmap's WechatLayoutManager (com.othershe.combinebitmap): group-avatar grid.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Up to nine pictures in a square grid, as chat apps show a group's avatar: one fills the square,
 * two to four sit in a 2 x 2 grid, five to nine in a 3 x 3 grid. The rows are centred vertically
 * and the first row, when it is not full, is centred horizontally.
 */
public class WechatLayoutManager implements ILayoutManager {
    public static final int MAX = 9;

    static int columns(int count) {
        if (count <= 1) {
            return 1;
        }
        return count <= 4 ? 2 : 3;
    }

    @Override
    public int subSize(int size, int gap, int count) {
        int cols = columns(Math.min(count, MAX));
        return Math.max(1, (size - gap * (cols + 1)) / cols);
    }

    @Override
    public Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int count = Math.min(bitmaps == null ? 0 : bitmaps.length, MAX);
        if (count == 0) {
            return result;
        }
        int cols = columns(count);
        int rows = (count + cols - 1) / cols;
        int firstRow = count % cols == 0 ? cols : count % cols;
        int top = (size - rows * subSize - (rows - 1) * gap) / 2;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : cols;
            int left = (size - inRow * subSize - (inRow - 1) * gap) / 2;
            int y = top + row * (subSize + gap);
            for (int c = 0; c < inRow && index < count; c++, index++) {
                Bitmap b = bitmaps[index];
                if (b == null) {
                    continue;
                }
                int x = left + c * (subSize + gap);
                canvas.drawBitmap(b, centreSquare(b), new Rect(x, y, x + subSize, y + subSize), paint);
            }
        }
        return result;
    }

    /** The largest centred square of b, so pictures are cropped rather than stretched. */
    private static Rect centreSquare(Bitmap b) {
        int w = b.getWidth();
        int h = b.getHeight();
        int side = Math.min(w, h);
        int l = (w - side) / 2;
        int t = (h - side) / 2;
        return new Rect(l, t, l + side, t + side);
    }
}
