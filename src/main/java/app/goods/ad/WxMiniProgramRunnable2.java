/*
 * Opens a WeChat mini program page named by the info's user name and page path, using the activity
 * reached through helper.owner.function.
 */
package app.goods.ad;

import com.frame.common.entity.PddWXInfo;
import com.frame.core.utils.WxHelper;

public class WxMiniProgramRunnable2 implements Runnable {
    public final PddPromotionConsumer2 helper;

    public final PddWXInfo info;

    public WxMiniProgramRunnable2(PddPromotionConsumer2 helper, PddWXInfo info) {
        this.helper=helper;
        this.info=info;
    }

    @Override
    public void run() {
        WxHelper.getInstance().openWxMinPro(helper.owner.function.activity, info.getUser_name(), info.getPage_path(), "YOUR_WX_APP_ID");
    }
}
