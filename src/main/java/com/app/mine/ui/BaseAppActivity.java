/*
 * Shared base activity that drives a title bar and a chain of server-configured popups. The
 * optional title-bar views are filled in by the generated binding, and each setter checks its
 * views for null, so layouts without them still work. onCreate registers a custom-notification
 * observer, and onDestroy unregisters it, dismisses the alert dialog and disposes the last network
 * subscription. In the popup flow, queryDialogConfg requests a dialog list for a position type,
 * configDialog shows the first entry with status 1 at or after an index, and updateNowAndCheckNext
 * reports an entry and can move on to the next index. Subclasses override getDialogPositionType
 * and getDialogPosition, and the default of -1 turns the query off.
 */
package com.app.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.app.mine.R2;
import com.frame.common.R;
import com.frame.common.base.CommonApp;
import com.frame.common.http.CommonServerApi;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.AppDialogConfigParm;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.widget.AppAdDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.ui.base.contract.BaseContract;
import app.ui.widget.CommonDialogBuilder;
import com.frame.core.base.BaseDialog;
import app.contract.ui.ui.CustomNotificationObserver;
import app.contract.ui.ui.DialogListSuccessConsumer;
import app.contract.ui.ui.DialogTimesErrorConsumer;
import app.contract.ui.ui.ComplaintContract;
import app.contract.ui.ui.PermissionInterceptor;

public abstract class BaseAppActivity<P extends BaseContract.DialogPresenter> extends com.frame.common.base.BaseAppActivity<P> {


    /**
     * 返回按钮
     */
    @Nullable
    @BindView(R2.id.iv_back)
    public ImageView mIvBack;
    /**
     * 标题
     */
    @Nullable
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    /**
     * 返回文字
     */
    @Nullable
    @BindView(R2.id.tv_title_left)
    public TextView mTvTitleLeft;

    /**
     * 右侧文字按钮
     */
    @Nullable
    @BindView(R2.id.tv_title_right)
    public TextView mTvTitleRight;

    /**
     * 右侧图片按钮
     */
    @Nullable
    @BindView(R2.id.iv_title_right)
    public ImageView mIvTitleRight;

    /**
     * Dismissed in onDestroy when non-null; nothing in this class assigns it.
     */
    public CommonDialogBuilder mMyAlertDialog;

    /**
     * Holds only the latest request, because queryDialogConfg and updateCurState both overwrite
     * it, so onDestroy disposes just the last one.
     */
    public Disposable dialogConfigDisposable;


    /**
     * The same instance is passed with true in onCreate and with false in onDestroy, and that
     * shared reference is what lets the registration be removed.
     */
    public Observer<CustomNotification> mCommandObserver = new CustomNotificationObserver(this);



    @Override
    public int getDialogPositionType(){
        // A negative value makes queryDialogConfg return before it builds a request; 1 queries by
        // page position, and any other non-negative type is gated by the app-wide flag.
        return -1;
    }

    @Override
    public int getDialogPosition(){
        // Sent only when the position type is 1.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mCommandObserver, true);
    }


    @Override
    public void setLeftClick(View.OnClickListener listener){
        // Replaces the click listener that the generated binding put on this view, so tapping it
        // no longer calls finish(); if either argument is null, the old listener stays.
        if(mTvTitleLeft!=null&&listener!=null){
            mTvTitleLeft.setOnClickListener(v -> {
                listener.onClick(v);
            });
        }
    }

    @Override
    public void setRightClick(View.OnClickListener listener){
        if(mTvTitleRight!=null&&listener!=null){
            mTvTitleRight.setOnClickListener(v -> {
                listener.onClick(v);
            });
        }
    }

    @Override
    public void setRightBitmap (int resId,View.OnClickListener listener){
        // Swaps the text button for the image button, and nothing changes unless both views exist.
        if(mTvTitleRight!=null&&mIvTitleRight!=null){
            mTvTitleRight.setVisibility(View.GONE);
            mIvTitleRight.setVisibility(View.VISIBLE);
            mIvTitleRight.setImageResource(resId);
            mIvTitleRight.setOnClickListener(v -> {
                listener.onClick(v);
            });
        }
    }

    /**
     * 只显示标题文字
     */
    @Override
    public void setLeftTitleText() {
        // Hides the back arrow and shows the left text in its place, and only does so when both
        // views are bound.
        if(mTvTitleLeft!=null&&mIvBack!=null){
            mIvBack.setVisibility(View.GONE);
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 只显示标题文字
     */
    @Override
    public void setLeftBlackTitleText() {
        if(mTvTitleLeft!=null&&mIvBack!=null){
            mIvBack.setVisibility(View.GONE);
            // Same as setLeftTitleText, except that the left text is also recolored dark.
            mTvTitleLeft.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitleText(int titleId) {
        if (mTvTitle != null) {
            mTvTitle.setText(titleId);
        }
    }

    @Override
    public void setTitleText(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    @Override
    public String getRightTitleText() {
        return mTvTitleRight.getText().toString();
    }

    @Override
    public void setRightTitleText(int titleId) {
        if (mTvTitleRight != null) {
            // Visibility is restored because setRightBitmap may have set this view to GONE.
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setText(titleId);
        }
    }

    public void setRightTitleText(String title) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setText(title);
        }
    }

    @Override
    public void setRightBlackTitleText(int titleId){
        if(mTvTitleRight!=null){
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(titleId);
        }
    }

    @Override
    public void setRightBlackTitleText(int titleId,View.OnClickListener listener){
        if(mTvTitleRight!=null){
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(titleId);
            // Unlike the single-argument overload, this overload also replaces the click listener.
            mTvTitleRight.setOnClickListener(v -> listener.onClick(v));
        }
    }

    @Override
    public void setRightBlackTitleText(String title, View.OnClickListener listener){
        if(mTvTitleRight!=null){
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(title);
            mTvTitleRight.setOnClickListener(v -> listener.onClick(v));
        }
    }

    @Override
    public void setRightBlackTitleText(String title){
        if(mTvTitleRight!=null){
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(title);
        }
    }

    @Override
    @Optional
    @OnClick({R2.id.iv_back, R2.id.tv_title_left})
    public void onBackViewClicked() {
        // @OnClick ties this to both the back arrow and the left text, and @Optional lets layouts
        // without those views bind.
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the dialog and the request before super.onDestroy, while the activity is still
        // usable.
        if(mMyAlertDialog!=null){
            mMyAlertDialog.dismiss();
        }
        if(dialogConfigDisposable!=null){
            dialogConfigDisposable.dispose();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mCommandObserver, false);
        super.onDestroy();
    }


    /**
     * 查询弹窗配置
     */
    private void queryDialogConfg() {
        if(getDialogPositionType()<0){
            return;
        }
        AppDialogConfigParm appDialogConfigParm = new AppDialogConfigParm();
        appDialogConfigParm.setPositionType(""+getDialogPositionType());
        // Type 1 sends the page position. For any other type, the isAppIn flag is set before the
        // request goes out, so while the flag stays true the query is skipped.
        if(getDialogPositionType()==1){
            appDialogConfigParm.setPosition(""+ getDialogPosition());
        }else{
            if(CommonApp.getInstance().isAppIn()){
                return;
            }
            CommonApp.getInstance().setAppIn(true);
        }
        // Runs the request on the io scheduler and hands the result and any error to the handlers
        // built with this activity on the main thread.
        dialogConfigDisposable =  RetrofitUtil.getInstance().createApi(CommonServerApi.class).selectAppDialogList(appDialogConfigParm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogListSuccessConsumer(this), new ComplaintContract(this));

    }

    /**
     * 更新当前弹窗状态，并判断是否弹下一个
     */
    public final void updateNowAndCheckNext(List<AppDialogConfigEntity> result,int curIndex, boolean toNext) {
        // curIndex must be a valid index into result, because List.get throws otherwise.
        AppDialogConfigEntity curDialogEntity = result.get(curIndex);
        // Reports the current entry even when toNext is false.
        updateCurState(curDialogEntity);
        if(!toNext){
            return;
        }
        // For example, with 3 entries and curIndex 2, the check 3 < 3 fails and the chain stops.
        if((curIndex+1)<result.size()){
            configDialog(result,(curIndex+1));
        }
    }

    /**
     * 更新当前弹窗信息
     */
    private void updateCurState(AppDialogConfigEntity curDialogEntity) {
        // Sends the entry's id and type, and the resulting subscription replaces
        // dialogConfigDisposable.
        AppDialogConfigParm appDialogConfigParm = new AppDialogConfigParm();
        appDialogConfigParm.setPopId(curDialogEntity.getId());
        appDialogConfigParm.setType(curDialogEntity.getType());
        dialogConfigDisposable =  RetrofitUtil.getInstance().createApi(CommonServerApi.class).addUpdateDialogTimes(appDialogConfigParm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseDialog(this), new DialogTimesErrorConsumer(this));
    }

    public final void configDialog(List<AppDialogConfigEntity> result, int curIndex){
        // Null, empty and out-of-range indexes fall through here, which also ends the recursion
        // below.
        if( result!=null&&result.size()>0&&result.size()>curIndex){
            AppDialogConfigEntity curDialogEntity = result.get(curIndex);
            // Entries whose status is not 1 are skipped by recursion without being reported. For
            // example, statuses [0, 1] starting at index 0 show index 1.
            if(curDialogEntity.getStatus()!=1){
                configDialog(result,(curIndex+1));
                return;
            }
            AppAdDialog appAdDialog = AppAdDialog.Companion.newInstance(getSupportFragmentManager(),curDialogEntity);
            // The handler receives the whole list and the current index along with the activity.
            appAdDialog.setAdDealListner(new PermissionInterceptor(this,result,curIndex));
            appAdDialog.showNow();
        }
    }
}
