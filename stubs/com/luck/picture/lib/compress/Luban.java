// Stand-in for PictureSelector 2.x's bundled Luban (com.luck.picture.lib.compress): image compression.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shrinks pictures for upload: each picture larger than the ignore size is decoded at a reduced
 * sample size (its long side brought near 1280 px) and written as a JPEG to the app's cache.
 * Pictures that are small, or that cannot be decoded, are handed back as they are.
 */
public final class Luban {

    private static final int TARGET_LONG_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String CACHE_DIR = "luban_disk_cache";

    private final Context context;
    private final List<File> files;
    private final int ignoreSizeKb;

    private Luban(Builder builder) {
        this.context = builder.context;
        this.files = builder.files;
        this.ignoreSizeKb = builder.ignoreSizeKb;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Compresses every loaded picture on the calling thread; the result keeps the input order. */
    public List<File> get() throws IOException {
        List<File> result = new ArrayList<>();
        for (File file : files) {
            result.add(compress(file));
        }
        return result;
    }

    private File compress(File source) throws IOException {
        if (!source.isFile() || source.length() <= ignoreSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        if (longSide <= 0) {
            return source;
        }
        int sampleSize = 1;
        while (longSide / (sampleSize * 2) >= TARGET_LONG_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().hashCode() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    public static final class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreSizeKb = 100;

        Builder(Context context) {
            this.context = context;
        }

        /** Paths (String) or File objects of the pictures to compress. */
        public Builder load(List<?> items) {
            if (items != null) {
                for (Object item : items) {
                    if (item instanceof File) {
                        files.add((File) item);
                    } else if (item != null) {
                        files.add(new File(item.toString()));
                    }
                }
            }
            return this;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        public Builder load(String path) {
            files.add(new File(path));
            return this;
        }

        /** Pictures up to this size (KB) are not compressed. */
        public Builder ignoreBy(int sizeKb) {
            ignoreSizeKb = sizeKb;
            return this;
        }

        public List<File> get() throws IOException {
            return new Luban(this).get();
        }
    }
}
