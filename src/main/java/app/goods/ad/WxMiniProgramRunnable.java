/*
 * Runnable that opens a WeChat mini program through WxHelper, using the activity reached through
 * the PddPromotionConsumer chain and the user name and page path from the PddWXInfo.
 */
package app.goods.ad;

import com.frame.common.entity.PddWXInfo;
import com.frame.core.utils.WxHelper;

public class WxMiniProgramRunnable implements Runnable {


    public final PddPromotionConsumer owner;


    public final PddWXInfo info;


    public WxMiniProgramRunnable(PddPromotionConsumer owner, PddWXInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        WxHelper.getInstance().openWxMinPro(owner.owner.function.activity, info.getUser_name(), info.getPage_path(), "YOUR_WX_APP_ID");
    }

}
