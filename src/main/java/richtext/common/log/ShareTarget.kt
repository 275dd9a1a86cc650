package richtext.common.log

import com.frame.common.R

/**
 * A place a share sheet can send to: the name and icon shown in the grid of the share dialogs.
 */
enum class ShareTarget(val showName: String, val icon: Int) {
    INNER_FRIEND("好友", R.drawable.icon_share_inner_friend),
    INNER_GROUP("群聊", R.drawable.icon_share_inner_group),
    WE_CHAT("微信", R.drawable.icon_share_wechat),
    WE_CIR("朋友圈", R.drawable.icon_share_wechat_circle),
    QQ("QQ", R.drawable.icon_share_qq),
    SAVE_POSR("保存海报", R.drawable.icon_share_save_poster),
    COPY_LINK("复制链接", R.drawable.icon_share_copy_link),
    PORT_SHARE_LINK("分享链接", R.drawable.icon_share_copy_link),
    PORT_SHARE("分享海报", R.drawable.icon_share_save_poster),
    PORT_GROUP("分享海报", R.drawable.icon_share_save_poster),
    PORT_GROUP_COPY("复制文案", R.drawable.icon_share_copy_link),
    PORT_LOCAL_SHARE_LINK("复制链接", R.drawable.icon_share_copy_link)
}
