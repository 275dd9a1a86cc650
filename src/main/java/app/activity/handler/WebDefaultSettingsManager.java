/*
 * Passes the data from a successful dialog-config response to the activity's configDialog; a
 * failed response gets no callback.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

public class WebDefaultSettingsManager implements Consumer<BaseResponse<List<AppDialogConfigEntity>>> {
    public final BaseAppActivity activity;

    public WebDefaultSettingsManager(BaseAppActivity baseAppActivity) {
        this.activity = baseAppActivity;
    }

    @Override
    public void accept(BaseResponse<List<AppDialogConfigEntity>> baseResponse) throws Exception {
        // A response that is not ok ends here silently, so no error reaches the activity.
        if (!baseResponse.isOk()) {
            return;
        }
        // The list is passed as returned, with 0 as the second argument; an ok response with null
        // data is still passed on.
        this.activity.configDialog(baseResponse.getData(), 0);
    }
}
