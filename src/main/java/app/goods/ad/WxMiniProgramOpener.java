/*
 * Runnable that opens a mini program through WxHelper with the user name and page path from the
 * given PddWXInfo, using the activity reached through owner.holder.owner as context.
 */
package app.goods.ad;

import com.frame.common.entity.PddWXInfo;
import com.frame.core.utils.WxHelper;

public class WxMiniProgramOpener implements Runnable {
    public final PddUrlConsumer owner;
    public final PddWXInfo info;

    public WxMiniProgramOpener(PddUrlConsumer owner, PddWXInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        WxHelper.getInstance().openWxMinPro(owner.holder.owner.activity,
                info.getUser_name(),
                info.getPage_path(),
                "YOUR_WX_APP_ID");
    }
}
