// Stand-in for top.zibin:Luban (image compression): hands on to the Luban in com.luck.picture.lib.compress.
package top.zibin.luban;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** {@code Luban.with(context).load(paths).get()}: the compressed files, in the order loaded. */
public final class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(com.luck.picture.lib.compress.Luban.with(context));
    }

    public static final class Builder {
        private final com.luck.picture.lib.compress.Luban.Builder inner;

        Builder(com.luck.picture.lib.compress.Luban.Builder inner) {
            this.inner = inner;
        }

        /** Paths (String) or File objects of the pictures to compress. */
        public Builder load(List<?> items) {
            inner.load(items);
            return this;
        }

        public Builder load(File file) {
            inner.load(file);
            return this;
        }

        public Builder load(String path) {
            inner.load(path);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            inner.ignoreBy(sizeKb);
            return this;
        }

        public List<File> get() throws IOException {
            return inner.get();
        }
    }
}
