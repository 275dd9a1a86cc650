/*
 * Handles the two outcomes of an ad popup: a tap on its content, and a cancel. A tap with no
 * parent opens a notice detail built from the popup config. A tap with a parent opens the target
 * screen, but a logged-in user must first pass the invite-code dialog unless at least one check
 * passes: partner type 1, a user lead, or the isKittehCoin flag. That dialog's result goes to
 * InviteCodeResultConsumer. Each completed path calls activity.nextLoadAd with the same list and
 * index.
 */
package app.activity.handler;

import android.text.TextUtils;

import com.frame.common.base.BaseAppActivity;
import com.frame.common.entity.LoginInfo;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.AddInviteCodeDialog;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.entity.UserInfo;
import com.frame.core.router.RouterManager;
import com.frame.core.widget.AppAdDialog;

import java.util.List;

public class AdDealListener implements AppAdDialog.AdDialogDealListener {
    /**
     * These are public so InviteCodeResultConsumer can read them and pass the same activity, list
     * and index to nextLoadAd on the deferred path.
     */
    public final BaseAppActivity activity;
    public final List list;
    public final int index;
    public final AppDialogConfigEntity config;

    public AdDealListener(BaseAppActivity activity, List list, int index, AppDialogConfigEntity config) {
        this.activity = activity;
        this.list = list;
        this.index = index;
        this.config = config;
    }

    @Override
    public void goToContent(ToActivityEntity data, AppAdDialog dialog) {
        if (data != null) {
            // With no parent, the next ad is requested first. A notice detail opens only when the
            // content is non-empty, and the dialog is dismissed either way.
            if (TextUtils.isEmpty(data.getParent())) {
                activity.nextLoadAd(list, index, true);
                if (!TextUtils.isEmpty(data.getContent())) {
                    NoticeEntity message = new NoticeEntity();
                    message.setTitle(config.getTitle());
                    try {
                        // A null or non-numeric id makes parseLong throw, so the notice falls back
                        // to id 0: "12" gives 12, "x" gives 0.
                        message.setId(Long.parseLong(config.getId()));
                    } catch (Exception e) {
                        message.setId(0L);
                    }
                    message.setSkipType(config.getSkipType());
                    message.setContent(config.getContent());
                    message.setSkipPlate(config.getSkipPlate());
                    message.setPublishTime(config.getUpdateTime());
                    message.setActEndTime(config.getPopEndDate());
                    RouterManager.Mine.routerToMessageDet(message);
                }
                dialog.dismiss();
            } else {
                if (LoginInfo.getInstance().isLogin()) {
                    UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
                    // One passing check is enough to navigate at once. Otherwise the ad dialog
                    // stays open, and nextLoadAd waits on the invite-code result.
                    if (userInfo.getPartnerType() == 1 || !TextUtils.isEmpty(userInfo.getUserLead()) || data.isKittehCoin()) {
                        ToActivityUtils.INSTANCE.toActivity(activity, data, false);
                        activity.nextLoadAd(list, index, true);
                        dialog.dismiss();
                    } else {
                        // Ask for an invite code before navigating
                        new AddInviteCodeDialog(activity)
                                .setDataResultListener(new InviteCodeResultConsumer(this, dialog, data))
                                .show();
                    }
                } else {
                    // Logged-out users are navigated directly, with no invite-code check.
                    ToActivityUtils.INSTANCE.toActivity(activity, data, false);
                    activity.nextLoadAd(list, index, true);
                    dialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onCancle() {
        // A cancel advances with the same arguments as a tap.
        activity.nextLoadAd(list, index, true);
    }
}
