/*
 * Runnable posted to the UI thread that opens the mini program described by a PddWXInfo, using its
 * user name and page path, through WxHelper with the owner's activity.
 */
package app.goods.core.ad;

import app.goods.ad.*;
import com.frame.common.entity.PddWXInfo;
import com.frame.core.utils.WxHelper;

/**
 * <p>调起微信小程序<p/>
 */

public class WxMiniProgramTask implements Runnable {

    public final PddUrlResponseConsumer owner;
    public final PddWXInfo info;

    public WxMiniProgramTask(PddUrlResponseConsumer owner, PddWXInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // The activity is reached through owner.callback.owner, the owner of the GoodsChainSource
        // that produced the response.
        WxHelper.getInstance().openWxMinPro(owner.callback.owner.activity, info.getUser_name(),
                info.getPage_path(), "YOUR_WX_APP_ID");
    }
}
