/*
 * Base activity for the app's screens: it wires an optional title bar, reacts to push
 * notifications and RxBus events, and runs a server-driven chain of pop-up dialogs.
 * Instant-messaging custom notifications arrive through mCommandObserver, and RxBus notification
 * events are turned into Handler messages by registerEvent; ActivityHandler then routes both to
 * one of two parseCustomerPushMsg overloads on the main thread. Those overloads branch on a string
 * type to log the user out, show freeze or reward dialogs, or open a notice screen. Dialog configs
 * come from queryDialogConfg and are shown one at a time by configDialog and nextLoadAd.
 * Subclasses steer all this through overridable hooks such as getDialogPositionType,
 * needShowDialog and consumerEvent, and onDestroy disposes every subscription the class holds.
 */
package com.frame.common.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.common.R;
import com.frame.common.R2;
import com.frame.common.entity.CustomNotificationEntity;
import com.frame.common.entity.LoginInfo;
import com.frame.common.entity.RedPopuEntity;
import com.frame.common.entity.SearchClipbordParm;
import com.frame.common.entity.UmPushDataExtraEntity;
import com.frame.common.entity.UserDYParm;
import com.frame.common.http.CommonServerApi;
import com.frame.common.ui.NotifyActivity;
import com.frame.common.utils.ClickUtils;
import com.frame.common.utils.ToActivityUtils;
import com.frame.core.base.BaseActivity;
import com.frame.core.common.RxBus;
import com.frame.core.entity.AppDialogConfigEntity;
import com.frame.core.entity.AppDialogConfigParm;
import com.frame.core.entity.BaseInfo;
import com.frame.core.event.EventConfig;
import com.frame.core.event.RxBusEvent;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.utils.DateUtils;
import com.frame.core.utils.DeviceUtils;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SPUtils;
import com.frame.core.widget.AppAdDialog;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import com.frame.core.base.BaseContract;
import app.ui.widget.AlertDialogBuilder;
import app.dialog.ReceiveRedDialog;
import app.activity.handler.ActivityErrorPrinter;
import app.activity.handler.SearchClipboardMapper;
import app.activity.handler.DialogFunction;
import app.activity.handler.ErrorPrinter;
import app.activity.handler.ClearRecordDialog;
import app.activity.handler.WebDefaultSettingsManager;
import app.activity.handler.ErrorFallbackConsumer;
import app.activity.handler.ClearDialogJobRunnable;
import app.activity.handler.PrintStackTraceConsumer;
import app.activity.handler.CustomNotificationObserver;
import app.activity.handler.DialogFlatMapFunction;
import app.activity.handler.DismissDialogRunnable;
import app.activity.handler.ShowUpdateCheckSubscriber;
import app.activity.handler.CouponReportConsumer;
import app.activity.handler.AdDealListener;
import app.activity.handler.EmptyResponseConsumer;
import app.fee.SettleNoteFormatter;

/**
 * Generic over the presenter type so subclasses keep BaseActivity's presenter wiring. The hook
 * methods with empty or constant bodies are the intended override points; the default
 * getDialogPositionType of -1 keeps the config query off.
 */
public abstract class BaseAppActivity<P extends BaseContract.BasePresenter> extends BaseActivity<P> {

    @Nullable
    @BindView(R2.id.iv_back)
    public ImageView mIvBack;

    @Nullable
    @BindView(R2.id.tv_title)
    public TextView mTvTitle;
    @Nullable
    @BindView(R2.id.tv_title_left)
    public TextView mTvTitleLeft;
    @Nullable
    @BindView(R2.id.tv_title_right)
    public TextView mTvTitleRight;
    @Nullable
    @BindView(R2.id.iv_title_right)
    public ImageView mIvTitleRight;
    /**
     * Holds the latest dialog-related request; queryDialogConfg, updateCurState and
     * checkNeedShowDialogs each reassign it, so it only refers to the most recent one.
     */
    public Disposable dialogConfigDisposable;
    public Disposable searchDisposable;
    public Disposable rxBusdisposable;
    public long lastClickMils = 0L;

    /**
     * Created in onCreate before registerEvent, because the RxBus subscriber posts notification
     * messages to it.
     */
    private ActivityHandler myHandler;
    public Disposable insertDYDispo;
    /**
     * Collects the config query and the dialog-check chain so onDestroy can dispose all of them in
     * one call, even after dialogConfigDisposable has been overwritten.
     */
    private final CompositeDisposable dialogCheckDisposables = new CompositeDisposable();
    /**
     * Set only when this activity created the app-wide reward dialog, so onDestroy can tell
     * whether the shared reference in CommonApp belongs to it.
     */
    private ReceiveRedDialog mOrderRedDialog;

    /**
     * Switches the right slot from text to an icon. Both views must be bound or nothing changes.
     * listener must be non-null, because the method reference listener::onClick is evaluated right
     * away.
     */
    public void setRightBitmap(int resid, final View.OnClickListener listener) {
        if (mTvTitleRight != null && mIvTitleRight != null) {
            mTvTitleRight.setVisibility(View.GONE);
            mIvTitleRight.setVisibility(View.VISIBLE);
            mIvTitleRight.setImageResource(resid);
            mIvTitleRight.setOnClickListener(listener::onClick);
        }

    }

    /**
     * Shows the right text in the dark normal text colour, without changing any click listener
     * already attached.
     */
    public void setRightBlackTitleText(String text) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(text);
        }
    }

    /**
     * Same as the one-argument form, but also attaches the listener. It needs a non-null listener
     * for the reason given on setRightBitmap.
     */
    public void setRightBlackTitleText(String text, final View.OnClickListener listener) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(text);
            mTvTitleRight.setOnClickListener(listener::onClick);
        }
    }


    /**
     * Replaces the back arrow with the left text view; both views must be bound. The left text
     * stays clickable as back through onBackViewClicked.
     */
    public void setLeftBlackTitleText() {
        if (mTvTitleLeft != null && mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
            mTvTitleLeft.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }
    }

    public void setRightBlackTitleText(int rId) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(rId);
        }

    }

    /**
     * Resource-id version of the text-plus-listener overload; listener must be non-null.
     */
    public void setRightBlackTitleText(int rId, final View.OnClickListener listener) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setTextColor(getResources().getColor(R.color.text_color_normal_dark));
            mTvTitleRight.setText(rId);
            mTvTitleRight.setOnClickListener(listener::onClick);
        }

    }

    /**
     * Like setLeftBlackTitleText, but keeps the layout's own text colour.
     */
    public void setLeftTitleText() {
        if (mTvTitleLeft != null && mIvBack != null) {
            mIvBack.setVisibility(View.GONE);
            mTvTitleLeft.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Unlike the right-side setters above, a null listener is ignored here rather than causing an
     * exception.
     */
    public void setLeftClick(final View.OnClickListener listener) {
        if (mTvTitleLeft != null && listener != null) {
            mTvTitleLeft.setOnClickListener(listener::onClick);
        }
    }

    /**
     * 设置右侧标题文字
     *
     * @param title
     */
    public void setRightTitleText(int title) {
        // Keeps the layout's text colour, unlike the setRightBlackTitleText overloads.
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setText(title);
        }
    }
    public void setRightTitleText(String title) {
        if (mTvTitleRight != null) {
            mTvTitleRight.setVisibility(View.VISIBLE);
            mTvTitleRight.setText(title);
        }
    }

    /**
     * Does not check for null, so it must be called only on layouts that bind tv_title_right.
     */
    public String getRightTitleText() {
        return mTvTitleRight.getText().toString();
    }

    /**
     * A null listener or a missing view leaves the current click handler in place.
     */
    public void setRightClick(final View.OnClickListener listener) {
        if (mTvTitleRight != null && listener != null) {
            mTvTitleRight.setOnClickListener(listener::onClick);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitleText(int title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }
    public void setTitleText(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }


    @OnClick({R2.id.iv_back, R2.id.tv_title_left})
    @Optional
    public void onBackViewClicked() {
        this.finish();
    }
    /**
     * Shared by the logout and account-freeze branches of both parseCustomerPushMsg overloads; one
     * builder is reused so a second notification does not stack another dialog while one is
     * showing.
     */
    public AlertDialogBuilder mMyAlertDialog;
    /**
     * Last time a notice-type 6 notification arrived; it is updated on every such notice and used
     * to throttle the TAO_GIFT_CUT_DOWN post.
     */
    public long lastClickTime = 0L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before registerEvent, since notification events are forwarded to this handler.
        myHandler = new ActivityHandler(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Subscribes for every position type, while the observer registration below is skipped for
        // type 3.
        registerEvent();
        // Position type 3 opts out of instant-messaging custom notifications; onDestroy still
        // unregisters unconditionally, which removes nothing for such screens.
        if(getDialogPositionType() == 3){
            return;
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mCommandObserver, true);
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a finished activity
     * reachable.
     */
    private static  class  ActivityHandler  extends  Handler{
        public WeakReference<BaseAppActivity>  activityRef;
        public ActivityHandler(BaseAppActivity  activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseAppActivity  activity = activityRef.get();
            // The what codes 2435 and 2436 are set by registerEvent and pick which
            // parseCustomerPushMsg overload receives msg.obj.
            switch (msg.what){
                case 2435:
                    CustomNotification message = (CustomNotification) msg.obj;
                    if(message != null){
                        activity.parseCustomerPushMsg(message);

                    }
                    break;
                case 2436:
                    UmPushDataExtraEntity umentity = (UmPushDataExtraEntity) msg.obj;
                    if(umentity != null){
                        activity.parseCustomerPushMsg(umentity);

                    }
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void registerEvent() {
        // AutoDispose ends the subscription at ON_DESTROY; onDestroy also disposes rxBusdisposable
        // directly.
        rxBusdisposable = RxBus.getInstance().toObservable(RxBusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(event -> {
                    // A login timeout only clears the cached login info and shows no UI.
                    // NOT_NETWORK events are consumed with no action, so they never reach
                    // consumerEvent.
                    if (event.getCode() == EventConfig.LOGIN_TIME_OUT) {
                        LoginInfo.getInstance().clear();
                    } else if (event.getCode() == EventConfig.NOT_NETWORK) {

                    } else if (event.getCode() == EventConfig.REFRESH_DIALOG) {
                        if (this.mMyAlertDialog != null) {
                            mMyAlertDialog.dismiss();
                        }
                    } else if(event.getCode() == EventConfig.CUSTOM_NOTIFICATION) {
                        // Payloads of the wrong type are dropped, and the return exits only this
                        // lambda call, not the subscription.
                        Object data = event.getData();
                        if (!(data instanceof CustomNotification)) {
                            return;
                        }
                        CustomNotification obj = (CustomNotification) data;
                        Message message = Message.obtain();
                        message.what = 2435;
                        message.obj = obj;
                        // Handing off through the Handler runs parsing in a later main-thread
                        // message rather than inside the RxBus callback.
                        myHandler.sendMessage(message);

                    }else if(event.getCode() == EventConfig.CUSTOM_NOTIFICATION_UMENG) {
                        Object data = event.getData();
                        if (!(data instanceof UmPushDataExtraEntity)) {
                            return;
                        }
                        UmPushDataExtraEntity obj = (UmPushDataExtraEntity) data;
                        Message message = Message.obtain();
                        message.what = 2436;
                        message.obj = obj;
                        myHandler.sendMessage(message);

                    } else {
                        // Only codes not handled above reach the subclass hook.
                        consumerEvent(event);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Teardown order: shared helpers first, then every subscription, then the notification
        // observer, and super.onDestroy last.
        ToActivityUtils.INSTANCE.onDestroy();
        if (dialogConfigDisposable != null) {
            dialogConfigDisposable.dispose();
            dialogConfigDisposable = null;
        }
        dialogCheckDisposables.dispose();
        // Only clears the app-wide reward dialog if it is the instance this activity created, so a
        // dialog owned by another activity is left alone.
        if (mOrderRedDialog != null && CommonApp.getInstance().getOrderRedDialog() == mOrderRedDialog) {
            CommonApp.getInstance().setOrderRedDialog(null);
        }
        mOrderRedDialog = null;
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        if (rxBusdisposable != null) {
            rxBusdisposable.dispose();
            rxBusdisposable = null;
        }
        if (insertDYDispo != null) {
            insertDYDispo.dispose();
            insertDYDispo = null;
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(this.mCommandObserver, false);
        super.onDestroy();
    }

    /**
     * Hook checked before showing the reward dialog for type "97"; subclasses return false to
     * suppress it.
     */
    public boolean needShowDialog() {
        return true;
    }

    /**
     * Posts HOT_BITMAP_MESSAGE unless ClickUtils reports a fast repeat, then parses the JSON
     * content and branches on its type. JSON that fails to parse, or empty content, ends the
     * method after that post.
     */
    private void parseCustomerPushMsg(CustomNotification message) {
        if (!ClickUtils.INSTANCE.isFastDoubleClick()) {
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.HOT_BITMAP_MESSAGE));
        }
        String txtContent = message.getContent();
        if (LocalStringUtils.isEmpty(txtContent)) {
            return;
        }
        CustomNotificationEntity entity = null;
        try {
            Gson gson = new Gson();
            entity = gson.fromJson(txtContent, CustomNotificationEntity.class);
        } catch (Exception e) {

        }
        if (entity == null) {
            return;
        }


        // Type "99": the token and login info are cleared and USER_TICK_OUT is posted even when no
        // dialog is shown, so logout happens on every activity that receives it.
        if (!LocalStringUtils.isEmpty(entity.getType()) && entity.getType().equals("99")) {
            SPUtils.saveUserToken("");
            LoginInfo.getInstance().clear();
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.USER_TICK_OUT, 0));
            // Only the activity on top shows the dialog, and the app-wide tick flag keeps other
            // activities from showing a second one.
            if (!isForeground()) {
                return;
            }
            if (CommonApp.getInstance().isTickDialogShow()) {
                return;
            }

            if (this.mMyAlertDialog == null) {
                this.mMyAlertDialog = new AlertDialogBuilder(this.mActivity);
            }
            // Cancel clears login and opens main tab 2; confirm routes to /app/ThirdLoginActivity.
            // Both reset the tick flag set just below.
            if (this.mMyAlertDialog.getDialog() == null || !this.mMyAlertDialog.getDialog().isShowing()) {
                this.mMyAlertDialog.create().setCanceledOnTouchOutside(false)
                        .setCancelable(false).setTitle("消息")
                        .setMessage(entity.getMsg())
                        .setCancel("", v -> {
                            LoginInfo.getInstance().clear();
                            ToActivityUtils.INSTANCE.toMainTabs(2);
                            CommonApp.getInstance().setTickDialogShow(false);
                        })
                        .setConfirm("", v -> {
                            ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
                            LoginInfo.getInstance().clear();
                            CommonApp.getInstance().setTickDialogShow(false);
                        }).show();
                CommonApp.getInstance().setTickDialogShow(true);
            }
        } else if (!LocalStringUtils.isEmpty(entity.getType()) && entity.getType().equals("98")) {
            // Type "98": the msg field itself carries a nested JSON object, parsed into the same
            // entity class to read the freeze reason and times.
            CustomNotificationEntity dd = null;
            if (!LocalStringUtils.isEmpty(entity.getMsg())) {
                try {
                    Gson gson = new Gson();
                    dd = gson.fromJson(entity.getMsg(), CustomNotificationEntity.class);
                } catch (Exception e) {

                }
            }
            if (dd == null) {
                return;
            }
            String middevEn = "冻结原因" + dd.getCongealReason();
            String timeEn = "";
            // The congeal time is scaled by 60*60*1000, so it is treated as hours added to the
            // create time in milliseconds; for example 24 adds 86,400,000 ms. Zero leaves out the
            // unfreeze line.
            if (!LocalStringUtils.isEmpty(dd.getCongealTime() + "") && dd.getCongealTime() != 0) {
                timeEn = "\n预计解封时间" + DateUtils.getStringTime(dd.getCreateTime() + dd.getCongealTime() * 60 * 60 * 1000);
            }
            String congeSubfix = "您的账户已被系统冻结";
            String dialogEntity = congeSubfix + "\n" + middevEn;
            if (!isForeground()) {
                return;
            }
            if (CommonApp.getInstance().isTickDialogShow()) {
                return;
            }
            if (this.mMyAlertDialog == null) {
                this.mMyAlertDialog = new AlertDialogBuilder(this.mActivity);
            }
            if (this.mMyAlertDialog.getDialog() == null
                    || !this.mMyAlertDialog.getDialog().isShowing()) {
                this.mMyAlertDialog.create().setCanceledOnTouchOutside(false)
                        .setCancelable(false).setTitle("帐号通知")
                        .setMessage(dialogEntity + timeEn)
                        .setConfirm("", v -> {
                            ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
                            LoginInfo.getInstance().clear();
                            CommonApp.getInstance().setTickDialogShow(false);
                        }).show();
                CommonApp.getInstance().setTickDialogShow(true);
            }
        } else if ("97".equals(entity.getType())) {
            // Type "97": it is gated by the needShowDialog hook and by being the top activity.
            if (!needShowDialog()) {
                return;
            }
            if (!isForeground()) {
                return;
            }
            // The reward dialog lives on CommonApp so activities share it; this activity records
            // the instance only when it creates it.
            if (CommonApp.getInstance().getOrderRedDialog() == null) {
                CommonApp.getInstance().setOrderRedDialog(mOrderRedDialog = new ReceiveRedDialog(mContext));
            }
            // Parses the whole notification content, not the msg field, as the reward payload.
            RedPopuEntity redPopuEntity = GsonUtils.parseJSON(message.getContent(), RedPopuEntity.class);
            if (redPopuEntity != null) {
                // Red types 1, 2 and 3 pick the dialog title and also open NotifyActivity; any
                // other red type shows nothing.
                if (redPopuEntity.getRedType() == 1) {
                    //免费赠送次数
                    CommonApp.getInstance().getOrderRedDialog().setData("免费赠送次数", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();
                    ToActivityUtils.INSTANCE.showMessage(this.mContext, NotifyActivity.class, "免费赠送次数", entity.getMsg(), entity.getNoticeId(), txtContent);
                } else if (redPopuEntity.getRedType() == 2) {
                    //下单奖励
                    CommonApp.getInstance().getOrderRedDialog().setData("下单奖励", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();
                    ToActivityUtils.INSTANCE.showMessage(this.mContext, NotifyActivity.class, "下单奖励", entity.getMsg(), entity.getNoticeId(), txtContent);
                } else if (redPopuEntity.getRedType() == 3) {
                    //邀请粉丝奖励
                    CommonApp.getInstance().getOrderRedDialog().setData("邀请粉丝奖励", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();
                    ToActivityUtils.INSTANCE.showMessage(this.mContext, NotifyActivity.class, "邀请粉丝奖励", entity.getMsg(), entity.getNoticeId(), txtContent);
                }
            } else {
                //免费赠送次数
                CommonApp.getInstance().getOrderRedDialog().setData("免费赠送次数", message.getApnsText(), 1).show();
                ToActivityUtils.INSTANCE.showMessage(this.mContext, NotifyActivity.class, "免费赠送次数", entity.getMsg(), entity.getNoticeId(), txtContent);
            }


        }else if("96".equals(entity.getType())){
            String title = "系统消息";
            switch (entity.getNoticeType()){
                case 2:
                    title = "今日推荐";
                    break;
                case 3:
                    title = "官方通知";

                    break;
                case 4:
                    title = "活动通知";
                    break;
                case 5:
                    title = "邀请通知";
                    break;
                case 6:
                    // Throttles the gift-countdown event: for notices at 0, 1500 and 3000 ms only
                    // the first posts, because lastClickTime moves on every notice and each gap
                    // stays under 2000 ms.
                    if((System.currentTimeMillis() - lastClickTime)>2000){
                        RxBus.getInstance().post(new RxBusEvent<Integer>(EventConfig.TAO_GIFT_CUT_DOWN));
                    }
                    lastClickTime = System.currentTimeMillis();
                    break;
                case 7:
                    title = "佣金订单";

                    break;
                case 8:
                    title = "抢购现金消息";
                    break;
            }
            title = TextUtils.isEmpty(entity.getPushTitle())?title:entity.getPushTitle();
            ToActivityUtils.INSTANCE.showMessage(mContext, NotifyActivity.class, title, entity.getMsg(), entity.getNoticeId(), txtContent);

        }
    }
    /**
     * Mirrors the CustomNotification overload for the other push entity. It has no foreground
     * check and its type-"97" path opens no NotifyActivity; fields arrive as strings.
     */
    private void parseCustomerPushMsg(UmPushDataExtraEntity  entity) {
        if (!ClickUtils.INSTANCE.isFastDoubleClick()) {
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.HOT_BITMAP_MESSAGE));
        }
        if(entity == null){
            return;
        }

        if (!LocalStringUtils.isEmpty(entity.getType()) && entity.getType().equals("99")) {
            SPUtils.saveUserToken("");
            LoginInfo.getInstance().clear();
            RxBus.getInstance().post(new RxBusEvent<>(EventConfig.USER_TICK_OUT, 0));
            // Without a foreground check, whichever activity handles the message first sets the
            // tick flag and shows the dialog.
            if (CommonApp.getInstance().isTickDialogShow()) {
                return;
            }

            if (this.mMyAlertDialog == null) {
                this.mMyAlertDialog = new AlertDialogBuilder(this.mActivity);
            }
            if (this.mMyAlertDialog.getDialog() == null || !this.mMyAlertDialog.getDialog().isShowing()) {
                this.mMyAlertDialog.create().setCanceledOnTouchOutside(false)
                        .setCancelable(false).setTitle("消息")
                        .setMessage(entity.getMsg())
                        .setCancel("", v -> {
                            LoginInfo.getInstance().clear();
                            ToActivityUtils.INSTANCE.toMainTabs(2);
                            CommonApp.getInstance().setTickDialogShow(false);
                        })
                        .setConfirm("", v -> {
                            ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
                            LoginInfo.getInstance().clear();
                            CommonApp.getInstance().setTickDialogShow(false);
                        }).show();
                CommonApp.getInstance().setTickDialogShow(true);
            }
        } else if (!LocalStringUtils.isEmpty(entity.getType()) && entity.getType().equals("98")) {
            CustomNotificationEntity dd = null;
            if (!LocalStringUtils.isEmpty(entity.getMsg())) {
                try {
                    Gson gson = new Gson();
                    dd = gson.fromJson(entity.getMsg(), CustomNotificationEntity.class);
                } catch (Exception e) {

                }
            }
            if (dd == null) {
                return;
            }
            String middevEn = "冻结原因" + dd.getCongealReason();
            String timeEn = "";
            if (!LocalStringUtils.isEmpty(dd.getCongealTime() + "") && dd.getCongealTime() != 0) {
                timeEn = "\n预计解封时间" + DateUtils.getStringTime(dd.getCreateTime() + dd.getCongealTime() * 60 * 60 * 1000);
            }
            String congeSubfix = "您的账户已被系统冻结";
            String dialogEntity = congeSubfix + "\n" + middevEn;

            if (CommonApp.getInstance().isTickDialogShow()) {
                return;
            }
            if (this.mMyAlertDialog == null) {
                this.mMyAlertDialog = new AlertDialogBuilder(this.mActivity);
            }
            if (this.mMyAlertDialog.getDialog() == null
                    || !this.mMyAlertDialog.getDialog().isShowing()) {
                this.mMyAlertDialog.create().setCanceledOnTouchOutside(false)
                        .setCancelable(false).setTitle("帐号通知")
                        .setMessage(dialogEntity + timeEn)
                        .setConfirm("", v -> {
                            ARouter.getInstance().build("/app/ThirdLoginActivity").navigation();
                            LoginInfo.getInstance().clear();
                            CommonApp.getInstance().setTickDialogShow(false);
                        }).show();
                CommonApp.getInstance().setTickDialogShow(true);
            }
        } else if ("97".equals(entity.getType())) {
            if (!needShowDialog()) {
                return;
            }

            if (CommonApp.getInstance().getOrderRedDialog() == null) {
                CommonApp.getInstance().setOrderRedDialog(mOrderRedDialog = new ReceiveRedDialog(mContext));
            }
            // redType and times arrive as strings; values that fail to parse leave 0, which routes
            // to the default reward dialog below.
            int redType = 0;
            try {
                redType = Integer.parseInt(entity.getRedType());
            }catch (Exception e){

            }
            int times = 0;
            try {
               times = Integer.parseInt(entity.getTimes());
            }catch (Exception e){

            }
            // Here only the msg field is parsed as the reward payload, unlike the other overload,
            // which parses the whole content.
            RedPopuEntity redPopuEntity = GsonUtils.parseJSON(entity.getMsg(), RedPopuEntity.class);
            if (redPopuEntity != null) {
                if (redPopuEntity.getRedType() == 1) {
                    //免费赠送次数
                    CommonApp.getInstance().getOrderRedDialog().setData("免费赠送次数", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();

                } else if (redPopuEntity.getRedType() == 2) {
                    //下单奖励
                    CommonApp.getInstance().getOrderRedDialog().setData("下单奖励", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();
                } else if (redPopuEntity.getRedType() == 3) {
                    //邀请粉丝奖励
                    CommonApp.getInstance().getOrderRedDialog().setData("邀请粉丝奖励", redPopuEntity.getMsg(), redPopuEntity.getTimes()).show();

                }
            } else {
                // With no parsable payload, the pushed redType chooses the title; a positive value
                // other than 1 to 3 shows nothing.
                if(redType > 0) {
                    if (redType == 1) {
                        //免费赠送次数
                        CommonApp.getInstance().getOrderRedDialog().setData("免费赠送次数", entity.getMsg(), times).show();

                    } else if (redType == 2) {
                        //下单奖励
                        CommonApp.getInstance().getOrderRedDialog().setData("下单奖励", entity.getMsg(), times).show();
                    } else if (redType == 3) {
                        //邀请粉丝奖励
                        CommonApp.getInstance().getOrderRedDialog().setData("邀请粉丝奖励", entity.getMsg(), times).show();

                    }
                }else {
                    // A missing or non-positive redType falls back to the free-count dialog with a
                    // count of 1.
                    CommonApp.getInstance().getOrderRedDialog().setData("免费赠送次数", entity.getMsg(), 1).show();
                }
            }


        }
    }

    /**
     * Compares this activity's full class name with the top activity of the most recent running
     * task; an empty task list counts as not in the foreground.
     */
    private boolean isForeground() {

        String simpleName = this.getClass().getName();
        LogUtils.e("classname---" + simpleName);
        if (TextUtils.isEmpty(simpleName)) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        return runningTaskInfo != null && runningTaskInfo.size() > 0 && simpleName.equals(runningTaskInfo.get(0).topActivity.getClassName());
    }


    /**
     * Hook run from onResume, except for position type 3.
     */
    public void searchGiftParams() {
    }

    public boolean needClearClipBord(){
        return true;
    }


    /** The pop-up dialog check (ActivityCallSubscriber) runs the config query. */
    public static void openPop(BaseAppActivity activity) {
        activity.queryDialogConfg();
    }

    /**
     * 查询友善弹框
     */
    private void queryDialogConfg() {
        // isDialogJobWoring is set before any early return, so only one query run starts until
        // ClearDialogJobRunnable or another helper resets the flag.
        if (isDialogJobWoring) {
            return;
        }
        isDialogJobWoring = true;
        // The default type of -1 stops here, so only subclasses that override
        // getDialogPositionType query configs.
        if (getDialogPositionType() < 0) {
            return;
        }
        AppDialogConfigParm parm = new AppDialogConfigParm();
        parm.setPositionType(getDialogPositionType() + "");
        // Type 1 sends a screen position; every other type is keyed to the logged-in user instead.
        if (getDialogPositionType() == 1) {
            parm.setPosition(getDialogPosition() + "");
        } else {
            String userId = BaseInfo.getInstance().getUserInfo().getUserId();
            if (userId == null) {
                userId = "";
            }
            // After the first run this session, the query repeats only when the user id differs
            // from the stored one. For example, the same user returns here, and logging out stores
            // an empty id and returns.
            if (CommonApp.getInstance().isAppIn()) {
                String lastestUserId = (String) SPUtils.get("LATESE_LOGIN_USER_ID", "");
                if (lastestUserId.equals(userId)) {
                    return;
                }
                SPUtils.put("LATESE_LOGIN_USER_ID", LocalStringUtils.isEmpty(userId) ? "" : userId);
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
            }
            // The first run of a session stores the id and marks the app as entered, then queries
            // even with an empty id.
            SPUtils.put("LATESE_LOGIN_USER_ID", LocalStringUtils.isEmpty(userId) ? "" : userId);
            CommonApp.getInstance().setAppIn(true);
        }
        // Configs are handed to WebDefaultSettingsManager on the main thread, and errors go to
        // ActivityErrorPrinter.
        dialogConfigDisposable = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .selectAppDialogList(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WebDefaultSettingsManager(this), new ActivityErrorPrinter(this));
        // Added to the composite so onDestroy cancels it even if the field is overwritten later.
        dialogCheckDisposables.add(dialogConfigDisposable);

    }

    /**
     * Hook with an empty default body; the given action is not called unless a subclass does so.
     */
    public void dealWithVersionCheck(Consumer<Boolean> action) {

    }


    public void consumerEvent(RxBusEvent event) {

    }

    public int getDialogPosition() {
        return 0;
    }

    /**
     * Negative values turn off the config query; 1 means position-based; 3 also turns off
     * notifications, searchGiftParams and the focus-driven dialog check.
     */
    public int getDialogPositionType() {
        return -1;
    }

    /**
     * Guard for queryDialogConfg; it is public so helpers can reset it when a dialog run ends.
     */
    public boolean isDialogJobWoring = false;
    /**
     * Registered with the messaging service in onCreate and removed in onDestroy.
     */
    public Observer<CustomNotification> mCommandObserver = new CustomNotificationObserver(this);

    /**
     * 重复弹框处理
     *
     * @param dialogConfigEntityList
     * @param posi
     */
    public void configDialog(List<AppDialogConfigEntity> dialogConfigEntityList, int posi) {
        // Walks the list from posi: entries whose status is not 1 are skipped by recursion, and
        // the first active one is shown. For statuses [0,1,1] and posi 0, entry 1 is shown.
        if (dialogConfigEntityList != null
                && dialogConfigEntityList.size() > 0
                && dialogConfigEntityList.size() > posi) {
            AppDialogConfigEntity entity = dialogConfigEntityList.get(posi);
            if (entity.getStatus() != 1) {
                //说明没有使用
                configDialog(dialogConfigEntityList, posi + 1);
                return;
            }
            // showNow adds the dialog fragment at once; AdDealListener gets the list and index so
            // nextLoadAd can continue from this entry.
            AppAdDialog
                    .Companion
                    .newInstance(getSupportFragmentManager(), entity)
                    .setAdDealListner(new AdDealListener(this, dialogConfigEntityList, posi, entity))
                    .showNow();
        } else {
            // When the list is empty or used up, the dialog job is cleared 2 seconds later through
            // ClearDialogJobRunnable.
            new Handler().postDelayed(new ClearDialogJobRunnable(this), 2000L);
        }
    }





    /**
     * 搜索剪切板
     *
     * @param string
     */
    public final void searchClipbordContent(String string, Consumer<Boolean> consumer) {

        // string must be non-null because it is trimmed. Digits-only text reports false to the
        // consumer and sends no request.
        if (LocalStringUtils.isDigistOnly(string.trim())) {
            try {
                consumer.accept(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        SearchClipbordParm parm = new SearchClipbordParm();
        parm.setContent(string);
        // The reply goes through SearchClipboardMapper, then to SearchDialogConsumer; on error
        // ErrorFallbackConsumer gets the same consumer so the caller still gets an answer.
        searchDisposable = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appSearchClipbordGoods(parm)
                .flatMap(new SearchClipboardMapper(this, string, parm))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new app.activity.handler.SearchDialogConsumer(this,consumer),new ErrorFallbackConsumer(this,consumer));
    }

    public final void insertDYSearchCoupon() {
        UserDYParm parm = new UserDYParm();
        // Both device-id fields carry the same OAID value.
        parm.setMuid(DeviceUtils.getDeviceOaid());
        parm.setAnroidid(DeviceUtils.getDeviceOaid());
        parm.setUserType("25");
        insertDYDispo = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .userDY(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CouponReportConsumer(this));
    }

    /**
     * Reports that a pop-up was shown, by its id and type; it does nothing for logged-out users.
     */
    private void updateCurState(AppDialogConfigEntity appDialogConfigEntity) {
        if (!LoginInfo.getInstance().isLogin()) {
            return;
        }
        AppDialogConfigParm parm = new AppDialogConfigParm();
        parm.setPopId(appDialogConfigEntity.getId());
        parm.setType(appDialogConfigEntity.getType());
        // This shares dialogConfigDisposable with the config query, which dialogCheckDisposables
        // also holds for onDestroy.
        dialogConfigDisposable = RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .addUpdateDialogTimes(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyResponseConsumer(this),new PrintStackTraceConsumer(this));
    }


    /**
     * Records the current entry's display first. isNext continues at the next index only while it
     * is in range; otherwise the dialog is dismissed 2 seconds later through
     * DismissDialogRunnable.
     */
    public void nextLoadAd(List<AppDialogConfigEntity> dialogConfigEntityList, int currIndex, boolean isNext) {
        updateCurState(dialogConfigEntityList.get(currIndex));
        if (!isNext) {
            new Handler().postDelayed(new DismissDialogRunnable(this), 2000L);
        } else {
            int _index = currIndex + 1;
            if (_index < dialogConfigEntityList.size()) {
                configDialog(dialogConfigEntityList, _index);
            }
        }
    }

    /**
     * 检测 弹框的问题
     */
    private void checkNeedShowDialogs() {

        // No scheduler is applied here, so the chain starts on the calling thread; it runs on
        // every focus gain and adds each run to the composite.
        dialogConfigDisposable = Observable.create(new ShowUpdateCheckSubscriber(this))
                .flatMap(new DialogFunction(this))
                .flatMap(new DialogFlatMapFunction(this))
                .subscribe(new ClearRecordDialog(this), new ErrorPrinter(this));
        dialogCheckDisposables.add(dialogConfigDisposable);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps the logout or freeze dialog from staying attached to an
        // activity that is no longer shown.
        if (mMyAlertDialog != null) {
            mMyAlertDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getDialogPositionType() == 3){
         return;
        }
        searchGiftParams();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The whole focus-driven dialog check is gated on SettleNoteFormatter.isAndroidOnOffOne().
        if (!SettleNoteFormatter.isAndroidOnOffOne()) {
            return;
        }
        if (hasFocus) {
            if(getDialogPositionType() == 3){
                return;
            }
            checkNeedShowDialogs();

        }
    }

    /**
     * Requires ¥, a comma and 确 in the text in that order; indexOf returns -1 for a missing one
     * and setSpan then throws.
     */
    public SpannableString changeGoodsDetailTv(String tkPrice) {
        if (TextUtils.isEmpty(tkPrice)) {
            return null;
        }
        // For "A¥5,B¥8确", the first ¥ is at 1 and the comma at 3, so "¥5" is styled; the last ¥ is
        // at 5 and 确 at 7, so "¥8" is styled. Span ends are exclusive.
        int firstl = tkPrice.indexOf("¥");
        int endpp = tkPrice.indexOf(",");
        int lastten = tkPrice.lastIndexOf("¥");
        int lastendpp = tkPrice.lastIndexOf("确");

        SpannableString ff = new SpannableString(tkPrice);
        ff.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FC0338)), firstl, endpp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ff.setSpan(new StyleSpan(Typeface.BOLD), firstl, endpp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ff.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FC0338)), lastten, lastendpp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second price also gets a 16dp size on top of the same colour and bold style.
        ff.setSpan(new AbsoluteSizeSpan(16, true), lastten, lastendpp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ff.setSpan(new StyleSpan(Typeface.BOLD), lastten, lastendpp, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ff;
    }

}
