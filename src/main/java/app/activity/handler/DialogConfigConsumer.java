package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.http.bean.BaseResponse;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Receives the popup configuration of this screen and shows the first usable entry; the rest
 * follow one by one through AdDealListener.
 */
public class DialogConfigConsumer implements Consumer<BaseResponse<List<AppDialogConfigEntity>>> {
    public final BaseAppActivity activity;

    public DialogConfigConsumer(BaseAppActivity baseAppActivity) {
        this.activity = baseAppActivity;
    }

    @Override
    public void accept(BaseResponse<List<AppDialogConfigEntity>> response) throws Exception {
        activity.configDialog(response == null ? null : response.getData(), 0);
    }
}
