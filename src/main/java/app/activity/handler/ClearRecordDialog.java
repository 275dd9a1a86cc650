/*
 * Consumer for the Boolean that ends a dialog task. It ignores the value and writes a fixed debug
 * log under the tag "tag".
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.utils.LogUtils;

import io.reactivex.functions.Consumer;

public class ClearRecordDialog implements Consumer<Boolean> {
    public final BaseAppActivity activity;

    public ClearRecordDialog(BaseAppActivity baseAppActivity) {
        this.activity = baseAppActivity;
    }

    @Override
    public void accept(Boolean bool) throws Exception {
        LogUtils.d("tag", "弹窗任务结束");
    }
}
