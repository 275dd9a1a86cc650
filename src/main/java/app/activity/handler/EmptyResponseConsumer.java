/*
 * Consumes a server response without acting on it; neither the response nor the stored activity is
 * read.
 */
package app.activity.handler;

import com.frame.common.base.BaseAppActivity;
import com.frame.core.http.bean.BaseResponse;

import io.reactivex.functions.Consumer;

public class EmptyResponseConsumer implements Consumer<BaseResponse<Object>> {
    public final BaseAppActivity activity;

    public EmptyResponseConsumer(BaseAppActivity activity) {

        this.activity = activity;
    }

    /**
     * The empty body means any arriving response produces no visible effect.
     */
    @Override
    public void accept(BaseResponse<Object> response) throws Exception {

    }
}
