/*
 * Holds invite-and-share settings, exposed both as public fields and getter/setter pairs, and can
 * serve as an item for a banner widget from the xbanner library because it extends
 * SimpleBannerInfo. Text and picture values are Strings, while id and inviteType are ints that
 * read 0 when never set. Its banner URL hook returns null, so no field here is offered to the
 * banner as an image. The nested param class adds nothing to RequestParams.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 *      *邀请好友
 */
public class InviteShareSettingEntity  extends SimpleBannerInfo implements Serializable {

    /**
     * Share and download texts and image addresses are kept as Strings exactly as received, with
     * no trimming or URL validation.
     */
    public String appInviteShareIcon;
    public String appInviteShareTitle;
    public String appInviteShareDescribe;
    public String appInviteContent;
    public String appDownloadPage;
    public String appDownloadButtonB;
    public String appDownloadButtonA;
    public String appDownloadBackdrop;
    public String sharePosterBackdrop;
    public String webRegisterBackdrop;
    public String webRegisterButtonB;
    public String webRegisterButtonA;
    /**
     * An int, so an unset id reads 0 and cannot be told apart from a real id of 0; the same holds
     * for inviteType below.
     */
    public int id;
    public String title;
    public int inviteType;
    public String bgPic;
    public String teamTitle;
    public String teamPic;
    public String desc;
    public String content;
    public String inviteContent;
    public String createTime;
    public String updateTime;

    /**
     * serviceTime and serviceTimeLong are separate fields: setting one never updates the other, so
     * code that reads both must fill each itself.
     */
    public String serviceTime;


    public long serviceTimeLong;

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public long getServiceTimeLong() {
        return serviceTimeLong;
    }

    public void setServiceTimeLong(long serviceTimeLong) {
        this.serviceTimeLong = serviceTimeLong;
    }

    public String getAppDownloadBackdrop() {
        return appDownloadBackdrop;
    }

    public String getAppDownloadButtonA() {
        return appDownloadButtonA;
    }

    public String getAppDownloadButtonB() {
        return appDownloadButtonB;
    }

    public String getAppDownloadPage() {
        return appDownloadPage;
    }

    public String getAppInviteContent() {
        return appInviteContent;
    }

    public String getAppInviteShareDescribe() {
        return appInviteShareDescribe;
    }

    public String getAppInviteShareIcon() {
        return appInviteShareIcon;
    }

    public String getAppInviteShareTitle() {
        return appInviteShareTitle;
    }

    public String getBgPic() {
        return bgPic;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getInviteContent() {
        return inviteContent;
    }

    public int getInviteType() {
        return inviteType;
    }

    public String getSharePosterBackdrop() {
        return sharePosterBackdrop;
    }

    public String getTeamPic() {
        return teamPic;
    }

    public String getTeamTitle() {
        return teamTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWebRegisterBackdrop() {
        return webRegisterBackdrop;
    }

    public String getWebRegisterButtonA() {
        return webRegisterButtonA;
    }

    public String getWebRegisterButtonB() {
        return webRegisterButtonB;
    }

    public void setAppDownloadBackdrop(String appDownloadBackdrop) {
        this.appDownloadBackdrop = appDownloadBackdrop;
    }

    public void setAppDownloadButtonA(String appDownloadButtonA) {
        this.appDownloadButtonA = appDownloadButtonA;
    }

    public void setAppDownloadButtonB(String appDownloadButtonB) {
        this.appDownloadButtonB = appDownloadButtonB;
    }

    public void setAppDownloadPage(String appDownloadPage) {
        this.appDownloadPage = appDownloadPage;
    }

    public void setAppInviteContent(String appInviteContent) {
        this.appInviteContent = appInviteContent;
    }

    public void setAppInviteShareDescribe(String appInviteShareDescribe) {
        this.appInviteShareDescribe = appInviteShareDescribe;
    }

    public void setAppInviteShareIcon(String appInviteShareIcon) {
        this.appInviteShareIcon = appInviteShareIcon;
    }

    public void setAppInviteShareTitle(String appInviteShareTitle) {
        this.appInviteShareTitle = appInviteShareTitle;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Plain assignment; ids are not checked for being positive or unique.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setInviteContent(String inviteContent) {
        this.inviteContent = inviteContent;
    }

    /**
     * Any int is accepted; no set of allowed invite types is checked here.
     */
    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public void setSharePosterBackdrop(String sharePosterBackdrop) {
        this.sharePosterBackdrop = sharePosterBackdrop;
    }

    public void setTeamPic(String teamPic) {
        this.teamPic = teamPic;
    }

    public void setTeamTitle(String teamTitle) {
        this.teamTitle = teamTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWebRegisterBackdrop(String webRegisterBackdrop) {
        this.webRegisterBackdrop = webRegisterBackdrop;
    }

    public void setWebRegisterButtonA(String webRegisterButtonA) {
        this.webRegisterButtonA = webRegisterButtonA;
    }

    public void setWebRegisterButtonB(String webRegisterButtonB) {
        this.webRegisterButtonB = webRegisterButtonB;
    }

    /**
     * Returns null instead of any picture field such as bgPic or teamPic, so the banner gets no
     * URL from this object and a caller that needs an image has to read those fields itself.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }


    /**
     * Declares Serializable on its own, so instances can go through Java serialization as long as
     * the inherited RequestParams state allows it.
     */
    public static class param extends RequestParams implements Serializable {

    }
}
