/*
 * Runs the app's shared client flows: login and invite-code checks, RxJava chains for ads, goods
 * and shops, tracking and fetch requests to CommonServerApi, merging ads into goods lists, and
 * building share images. Each chain is a series of flatMap stages subscribed on the io scheduler;
 * the ad, goods and shop chains deliver results on the main thread. Public entry points such as
 * runAdFlow, runGoodsFlow and runShopFlow can first pass through a login and invite-code check,
 * then start the matching chain. Shared state includes click timestamps that throttle chain starts
 * to one per 3000 ms, the per-type adCaches map, imageTask and the static uploadBase.
 */
package app.goods.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.frame.common.R;
import com.frame.common.entity.AdEntity;
import com.frame.common.entity.AddInviteCodeParm;
import com.frame.common.entity.CashCouponNumParams;
import com.frame.common.entity.GoodsDetailAdBean;
import com.frame.common.entity.GoodsDetailAdParams;
import com.frame.common.entity.GoodsEntityWithAd;
import com.frame.common.entity.LoginInfo;
import com.frame.common.entity.LoginRequestParams;
import com.frame.common.entity.TrackingPointRequestEntity;
import com.frame.common.entity.TrackingRequestEntity;
import com.frame.common.entity.TrackingUpdateRequestEntity;
import com.frame.common.entity.UserCopItemEntity;
import com.frame.common.http.CommonServerApi;
import com.frame.common.utils.ToActivityUtils;
import com.frame.common.widget.AddInviteCodeDialog;
import com.frame.common.widget.GoodsChainLoadingDialog;
import com.frame.core.base.BaseApp;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.Goods;
import com.frame.core.entity.KitteCoinDetailParams;
import com.frame.core.entity.KitteCoinListInsertParams;
import com.frame.core.entity.KitteCoinMyDetailParams;
import com.frame.core.entity.KittehListEntity;
import com.frame.core.entity.MarqueeConfigBean;
import com.frame.core.entity.MarqueeConfigParams;
import com.frame.core.entity.NoticeEntity;
import com.frame.core.entity.RequestParams;
import com.frame.core.entity.Shop;
import com.frame.core.entity.ShopUIEntity;
import com.frame.core.entity.ToActivityEntity;
import com.frame.core.entity.UmPushConfigParams;
import com.frame.core.entity.UserInfo;
import com.frame.core.http.RetrofitUtil;
import com.frame.core.http.bean.BaseResponse;
import com.frame.core.utils.BuildConfigParmsHelper;
import com.frame.core.utils.DeviceUtils;
import com.frame.core.utils.LocalStringUtils;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SDCardPaths;
import com.frame.core.utils.SPUtils;
import com.frame.core.zxing.encode.CodeCreator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.activity.handler.BaseActivityPresenter;
import app.fee.PriceUtils;
import app.goods.link.fee.download.DownLoadTask;
import app.goods.core.ad.MarqueeConfigConsumer;
import app.goods.core.ad.UserCopItemConsumer;

/**
 * 这个类中可以放置公用的流程
 */
public class GoodsAdHelper extends BaseActivityPresenter {
    /**
     * Holds the shared object returned by getInstance; it is public and static, so any code can
     * read or replace it.
     */
    public static GoodsAdHelper instance = null;

    /**
     * Creates the object on the first call that finds instance null, and otherwise returns the
     * stored one.
     */
    public static GoodsAdHelper getInstance() {
        if (instance == null) {
            synchronized (GoodsAdHelper.class) {
                instance = new GoodsAdHelper();
            }
        }
        return instance;
    }

    /**
     * Builds cacheDir from the external storage root plus SDCardPaths.fileCacheDir; this
     * overwrites the empty initializer because field initializers run before the constructor body.
     * Separate instances made with this constructor have their own instance fields but share the
     * static lastClickTime and uploadBase.
     */
    public GoodsAdHelper() {
        cacheDir = Environment.getExternalStorageDirectory().toString() + SDCardPaths.fileCacheDir;
    }

    // 供同包的回调类调用私有的 runAdChain
    public static void runAdChainFor(GoodsAdHelper helper, Activity activity, boolean authorize,
                                     boolean justCheck, boolean updateAd,
                                     Consumer success, Consumer error) {
        // Passes the flags through in the same order as runAdChain's own parameters: authorize,
        // then justCheck, then updateAd.
        helper.runAdChain(activity, authorize, justCheck, updateAd, success, error);
    }

    /**
     * Reset to 0 each time runGoodsChain or runShopChain passes its throttle check, and by
     * runGoodsWithDialog before its throttle check, so a dropped click there still resets it.
     */
    public int clickCount = 0;

    public String cacheDir = "";

    /**
     * Per-instance throttle timestamp used only by runGoodsWithDialog; runGoodsChain and
     * runShopChain use the static lastClickTime instead, so the two throttles never block each
     * other.
     */
    public long lastGoodsClickTime = 0L;

    /**
     * Ad lists keyed by ad type, written by loadAdList and loadAdListWithCount after a successful
     * non-empty fetch with a non-empty goods list, and read at their start to skip the network
     * call.
     */
    public Map<Integer, AdCache> adCaches = new HashMap<>();

    /**
     * 预先登录一遍
     */
    public void checkLoginThenRun(final Activity activity,
                                  boolean authorize,
                                  boolean updateUserInfo,
                                  boolean updateTriggerAd,
                                  Consumer<Boolean> adResultConsumer,
                                  Consumer<Throwable> adThrowableConsumer) {
        // checkLoginStatus calls the consumer synchronously with true or false, and
        // BooleanBranchConsumer gets that result along with the three flags and both result
        // consumers.
        checkLoginStatus(new BooleanBranchConsumer(this,authorize,updateUserInfo,updateTriggerAd,adResultConsumer,adThrowableConsumer));
    }

    /**
     * Wraps each item with no ad attached and keeps the input order; a null or empty input gives a
     * new empty list, never null.
     */
    public <T> List<GoodsEntityWithAd<T>> wrapWithAd(final List<T> goodList) {
        List<GoodsEntityWithAd<T>> result = new ArrayList<>();
        if(goodList!=null&&!goodList.isEmpty()){
            for (T t : goodList) {
                GoodsEntityWithAd<T> goodsEntityWithAd=new GoodsEntityWithAd<>();
                goodsEntityWithAd.setGoodsData(t);
                result.add(goodsEntityWithAd);
            }
        }
        return result;
    }


    public void recordInsertHistory(final String insertType){
        TrackingPointRequestEntity trackingPointRequestEntity=new TrackingPointRequestEntity();
        // The invite code is read from shared preferences, and the current channel code is the
        // default when the key is absent.
        trackingPointRequestEntity.setInviteCode((String)SPUtils.get("FIRST_IN_APP_IS_CHANNELCODE", BuildConfigParmsHelper.INSTANCE.getCurChannelCode()));
        trackingPointRequestEntity.setType(insertType);
        try {
            // If DeviceUtils throws NoSuchAlgorithmException, the trace is printed and the request
            // is still sent without an idfa.
            trackingPointRequestEntity.setIdfa(DeviceUtils.getDeviceId(BaseApp.getInstance().getApplicationContext()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // newUser becomes "1" when the FIRST_IN_APP_IS_LOGIN flag is absent or false, and "2" when
        // it is true.
        boolean isLogin = (boolean) SPUtils.get("FIRST_IN_APP_IS_LOGIN",false);
        if(!isLogin){
            trackingPointRequestEntity.setNewUser("1");
        }else{
            trackingPointRequestEntity.setNewUser("2");
        }
        LogUtils.d("userInsertHistory",trackingPointRequestEntity.isNewUser()+"--"+trackingPointRequestEntity.getInviteCode()+"--"+trackingPointRequestEntity.getType());

        // Only subscribeOn is set, with no observeOn, so both result consumers run on an io thread
        // and must not touch views directly.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appSelectInsertPoint(trackingPointRequestEntity)
                .subscribeOn(Schedulers.io())
                .subscribe(new UserInsertHistoryConsumer(this), new LogErrorConsumer(this));

    }

    public void updateTickerHistory(final String code,final String clickUrl){
        TrackingUpdateRequestEntity requestEntiyt=new TrackingUpdateRequestEntity();
        requestEntiyt.setType(code);
        requestEntiyt.setRate(clickUrl);
        // The entity is built first, but no request is sent when checkUserLogin reports false; the
        // caller gets no signal either way.
        if(!checkUserLogin(null,false)){
            return;
        }
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appSelectUpdateTickerHistory(requestEntiyt)
                .subscribeOn(Schedulers.io())
                .subscribe(new TicketHistoryConsumer(this),new TicketHistoryErrorConsumer(this));
    }
    /**
     * 跳转到优惠券中心或个人优惠券记录页面
     * @param type 1：优惠卷中心 2-5 个人优惠卷记录页面
     */
    public void navigateCouponPage(final int type){
        // Types 2 to 5 open the record page with id equal to type minus 2; for example, type 4
        // sends id 2. Any other value, including 0 or a negative number, opens the main activity
        // route.
        switch (type){
            case 1:
                ARouter.getInstance().build("/mall/CashCouponCenterActivity")
                        .withInt("current", 1)
                        .navigation();
                return;
            case 2:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity")
                        .withInt("id",0).navigation();
                return;
            case 3:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity")
                        .withInt("id",1).navigation();
                return;
            case 4:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity")
                        .withInt("id",2).navigation();
                return;
            case 5:
                ARouter.getInstance().build("/mall/CashCouponTraceRecordActivity")
                        .withInt("id",3).navigation();
                return;
            default:
                ARouter.getInstance().build("/app/MainActivity").navigation();
                return;
        }
    }


    public void uploadPushToken(final String token,
                                Consumer<String> success,
                                Consumer<String> throwable){
        UmPushConfigParams params = new UmPushConfigParams();
        params.setToken(token);
        // The useOs value is the fixed string "3", sent on every call along with the token.
        params.setUseOs("3");
        // The response goes through ResponseDispatchConsumer and failures go through
        // MessageErrorConsumer, and both are given the same throwable consumer; the callbacks run
        // on an io thread.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appUmPushToken(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseDispatchConsumer(this,success,throwable),new MessageErrorConsumer(this,throwable));
    }

    public void startGoodsFlow(final Activity activity,
                               final Goods goods,
                               Consumer<String> success,
                               Consumer<Throwable> error) {
        // Passes isCheckLogin as false, so this entry point skips the login and invite-code check
        // and goes straight to the throttled goods chain.
        runGoodsWithDialog(false,activity,goods,success,error);
    }


    public void checkInviteCodeThenRun(final Activity activity,
                                       Consumer<Boolean> inviteCodeResultConsumer) {
        // A false result from isToLogin sends false to the consumer at once. Otherwise, a user
        // whose partner type is not 1 and whose userLead is empty sees the invite-code dialog, and
        // InviteCodeConsumer handles the result. Every other logged-in user gets true. Exceptions
        // thrown by the consumer are caught and printed.
        if (!LoginInfo.getInstance().isToLogin(activity)) {
            try {
                inviteCodeResultConsumer.accept(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            if (userInfo.getPartnerType() != 1 && TextUtils.isEmpty(userInfo.getUserLead())) {
                AddInviteCodeDialog dialog = new AddInviteCodeDialog(activity);
                dialog.setDataResultListener(new InviteCodeConsumer(this,inviteCodeResultConsumer,activity));
                dialog.show();
                return;
            }
            try {
                inviteCodeResultConsumer.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void recordTickerHistory(final String cp,
                                    final String goodid,
                                    final String price,
                                    final String platform,
                                    final String type){
        // Copies each argument into its own request field; unlike updateTickerHistory, this method
        // sends the request without a login check.
        TrackingRequestEntity requestEntiyt=new TrackingRequestEntity();
        requestEntiyt.setContent(cp);
        requestEntiyt.setGoodsId(goodid);
        requestEntiyt.setMoney(price);
        requestEntiyt.setPltType(platform);
        requestEntiyt.setResultType(type);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class).appSelectTickerHistory(requestEntiyt)
                .subscribeOn(Schedulers.io())
                .subscribe(new TicketHistoryConsumer(this),new TicketHistoryErrorConsumer(this));
    }

    public void insertKittenCoin(final String coinId,
                                 Consumer<Boolean> success,
                                 Consumer<String> error){
        // The first constructor argument is always "1" here; only coinId varies between calls.
        KitteCoinListInsertParams params = new KitteCoinListInsertParams("1",coinId);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .getKittenCoinInsert(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseConsumer(this,success,error),new ErrorMessageConsumer(this,error));
    }


    /**
     * 检查是否已登录且已绑定邀请码
     */
    public void checkLoginStatus(Consumer<Boolean> inviteCodeResultConsumer) {
        // Decides the result from the stored login flag and user info alone, shows no dialog and
        // calls the consumer exactly once, synchronously. It gives true only for a logged-in user
        // who has partner type 1 or a non-empty userLead; every other case gives false.
        if (LoginInfo.getInstance().isLogin()) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            if (userInfo.getPartnerType() != 1 && TextUtils.isEmpty(userInfo.getUserLead())) {
                //非1 才需要绑定邀请码
                try {
                    inviteCodeResultConsumer.accept(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    inviteCodeResultConsumer.accept(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                inviteCodeResultConsumer.accept(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void fetchKittenCoinDetail(final String coinId,
                                      Consumer<KittehListEntity> success,
                                      Consumer<KittehListEntity> error){
        // Success goes through ListResponseConsumer, and failures go to ErrorNullifyConsumer
        // wrapping the error consumer; both run on an io thread because there is no observeOn.
        KitteCoinDetailParams params = new KitteCoinDetailParams(coinId);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .getKittenCoinListDetail(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new ListResponseConsumer(this,success),new ErrorNullifyConsumer(
                        this,
                        error
                ));
    }

    /**
     * 拉取广告的流程
     *
     * @param activity    当前的activity
     * @param success     广告加载成功
     * @param error       广告加载，授权错误，
     */
    public void runAdFlow(final Activity activity,
                          final boolean authorize,
                          final boolean updateAd,
                          Consumer<Boolean> success,
                          Consumer<Throwable> error) {
        // Always passes true as justCheck, and runAdFlowWithLogin then forces checkLogin to true,
        // so this entry point always runs the login check.
        runAdFlowWithLogin(activity,true,authorize, updateAd, success, error);
    }

    public void checkInviteAndRun(final Activity activity,
                                  final boolean justCheck,
                                  boolean checkLogin,
                                  boolean authorize,
                                  boolean updateAd,
                                  Consumer<Boolean> success,
                                  Consumer<Throwable> error) {
        // When checkLogin is false, the chain starts with no login or invite-code check.
        if (checkLogin) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            if (!LoginInfo.getInstance().isLogin()) {
                //没登陆上
                try {
                    // The error consumer gets the not-logged-in Throwable and then the activity is
                    // finished. Both calls are in one try block, so if error.accept throws, finish
                    // is skipped.
                    error.accept(new Throwable("您未登录"));
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                if (userInfo.getPartnerType() != 1 && TextUtils.isEmpty(userInfo.getUserLead())) {
                    // With a static invite code configured, the code is bound through addUserLead
                    // without user input. Otherwise the user must enter one in
                    // AddInviteCodeDialog, and InviteConfirmConsumer receives the result.
                    if (BuildConfigParmsHelper.INSTANCE.getInviteCodeConfig().isStaticInviteCode()) {
                        AddInviteCodeParm parm = new AddInviteCodeParm();
                        parm.setInvitation(BuildConfigParmsHelper.INSTANCE.getInviteCodeConfig().getInviteCode());
                        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                                .addUserLead(parm)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new InviteBindConsumer(this,activity,justCheck,authorize,updateAd,success,error), new InviteErrorConsumer(this,error));


                    } else {
                        //需要绑定邀请码
                        AddInviteCodeDialog dialog = new AddInviteCodeDialog(activity);
                        dialog.setDataResultListener(new InviteConfirmConsumer(this,activity,justCheck,authorize,updateAd,success,error));
                        dialog.show();
                    }
                } else {
                    runAdChain(activity, justCheck, authorize, updateAd, success, error);
                }
            }

        } else {
            //不需要登陆则直接执行
            runAdChain(activity, justCheck, authorize, updateAd, success, error);
        }
    }

    public void fetchUserInfo(Consumer<UserInfo> success,
                              Consumer<Throwable> error){
        // Sends an empty UserInfo.Parm; the result and any Throwable are handled on an io thread
        // by the wrapping consumers.
        UserInfo.Parm parm = new UserInfo.Parm();
        RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .appSelectUser(parm)
                .subscribeOn(Schedulers.io())
                .subscribe(new UserInfoConsumer(this,success),new ThrowableForwardConsumer2(this,error));
    }


    /**
     * 先检查登录，再执行广告流程
     *
     * @param activity    当前的activity
     * @param success     广告加载成功
     * @param error       广告加载，授权错误，
     */
    public void runAdFlowWithLogin(final Activity activity,
                                   final boolean justCheck,
                                   final boolean authorize,
                                   final boolean updateAd,
                                   Consumer<Boolean> success,
                                   Consumer<Throwable> error) {
        // Always sets checkLogin to true, so callers of this method go through the invite-code
        // branch in checkInviteAndRun.
        checkInviteAndRun(activity,justCheck,true,authorize,updateAd,success,error);
    }

    //这是一个不需要具体的Activity执行的广告流程
    public void runAdChainNoActivity(boolean justCheck, boolean authorize, boolean updateAd, Consumer<Boolean> success, Consumer<Throwable> error) {
        // Same shape as runAdChain but with one flatMap stage and no Activity. An error in either
        // stage skips the rest and reaches ThrowableForwardConsumer3 on the main thread.
        Observable.create(new TbAuthorizeOnSubscribe(this,authorize,justCheck))
                .flatMap(new BooleanChainFunction(this,updateAd,justCheck))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanConsumer(this,success),new ThrowableForwardConsumer3(this,error));
    }
    /**
     * 授权后依次拉取广告配置，结果在主线程回调
     *
     * @param success     广告加载成功
     * @param error       广告加载，授权错误，
     */
    private void runAdChain(final Activity activity, final boolean authorize,
                           final boolean justCheck,
                           final boolean updateAd,
                           Consumer<Boolean> success,
                           Consumer<Throwable> error) {
        // Authorization, then AuthCheckFunction, then ActivityPermissionFunction run in order on
        // io. An error in any stage skips the later stages and goes to ErrorForwardingConsumer,
        // and the final Boolean reaches BooleanForwardConsumer on the main thread.
        Observable.create(new TbAuthorizeObservable(this,justCheck,authorize))
                .flatMap(new AuthCheckFunction(this,updateAd,authorize,activity))
                .flatMap(new ActivityPermissionFunction(this,updateAd,activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanForwardConsumer(this,success),new ErrorForwardingConsumer(this,error));
    }

    /**
     * Holds the DownLoadTask made by the latest downloadImages call; each call replaces it.
     */
    public DownLoadTask imageTask;

    public void runGoodsFlow(Boolean isCheckLogin, final Activity activity, Goods goods, Consumer<Boolean> success, Consumer<Throwable> error) {

        // With the check on, the goods chain is started only through
        // AuthResultWithActivityConsumer after checkInviteCodeThenRun reports; otherwise it starts
        // directly.
        if (isCheckLogin) {
            //需要去判断是否登录了以及是否绑定上邀请码
            checkInviteCodeThenRun(activity, new AuthResultWithActivityConsumer(this, activity, goods, success, error));
        } else {
            //不需要判断登录
            runGoodsChain(activity, goods, success, error);
        }
    }

    /**
     * Static, so it is shared by every instance and by both runGoodsChain and runShopChain.
     * Starting either chain blocks both of them for the next 3000 ms.
     */
    public static long lastClickTime = 0l;

    public void runGoodsChain(Activity activity, final Goods goods, Consumer<Boolean> success, Consumer<Throwable> error) {
        // A start within 3000 ms of the last one returns silently and calls neither consumer. For
        // example, with the last start at 10000 ms, a click at 12500 ms gives 2500 and is dropped;
        // a click at 13000 ms gives 3000, which is not below 3000, so the chain runs.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            return;
        }
        this.clickCount = 0;
        lastClickTime = System.currentTimeMillis();
        String plt = goods.getPltType();
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so this method must be called from a Looper thread such as the main thread.
        final Handler chainHandler = new Handler();
        final GoodsChainLoadingDialog goodsChainLoadingDialog;
        goodsChainLoadingDialog = new GoodsChainLoadingDialog(activity);
        PriceUtils.Platform platform;
        // Any exception from parsing, such as a null plt or an unknown name, falls back to TAOBAO.
        // This choice only sets the dialog's platform; the raw plt string is still passed to the
        // chain stages.
        try {
            platform = PriceUtils.parsePlatform(plt.toUpperCase());
        } catch (Exception x) {
            platform = PriceUtils.Platform.TAOBAO;
        }
        goodsChainLoadingDialog.setGoodsPlat(platform, null);

        // Five stages run in order on io. The loading dialog is passed to GoodsLoadingFunction and
        // to both terminal consumers, so the dialog can be handled on success and on error.
        Observable.just(goods)
                .flatMap(new GoodsObservableFunction2(this,plt))
                .flatMap(new GoodsObservableMapper(this,activity))
                .flatMap(new GoodsCheckFunction(this,plt,goods))
                .flatMap(new GoodsChainFunction(this,activity))
                .flatMap(new GoodsLoadingFunction(this,plt,chainHandler,goodsChainLoadingDialog,activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DismissConsumer(this,success,goodsChainLoadingDialog),new ChainErrorConsumer(this,activity,goodsChainLoadingDialog,error));
    }

    public void runGoodsWithDialog(boolean isCheckLogin, final Activity activity, final Goods goods, Consumer<String> success, Consumer<Throwable> error) {
        if (isCheckLogin) {
            // Returns right after handing off to checkInviteCodeThenRun, so this call does not
            // start the chain, reset clickCount or touch the throttle timestamp.
            checkInviteCodeThenRun(activity, new AuthResultConsumer2(this, activity, goods, success, error));
            return;
        }
        clickCount = 0;
        // Same 3000 ms rule as runGoodsChain, but timed against lastGoodsClickTime, and dropped
        // clicks call neither consumer.
        if (System.currentTimeMillis() - lastGoodsClickTime < 3000) {
            return;
        }
        lastGoodsClickTime = System.currentTimeMillis();
        String plt = goods.getPltType();
        // The stages produce a String, which StringForwardConsumer passes to the success consumer
        // on the main thread; errors reach GoodsLinkErrorConsumer with the activity.
        Observable.just(goods)
                .flatMap(new GoodsObservableFunction(this,goods))
                .flatMap(new GoodsChainFunction2(this,activity))
                .flatMap(new GoodsWithCodeFunction(this,plt,goods))
                .flatMap(new GoodsDetailFunction(this,activity))
                .flatMap(new GoodsLinkFunction(this,plt,goods))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringForwardConsumer(this,success),new GoodsLinkErrorConsumer(this,activity,error));
    }

    public void runShopFlow(Boolean isCheckLogin, final Activity activity, Shop shop, Consumer<Boolean> success, Consumer<Throwable> error) {
        if (isCheckLogin) {
            // With the check on, ShopPromotionConsumer decides whether to start the shop chain
            // once the invite-code check reports.
            checkInviteCodeThenRun(activity, new ShopPromotionConsumer(this, activity, shop, success, error));
        } else {
            runShopChain(activity, shop, success, error);
        }
    }

    public void runShopChain(Activity activity, final Shop shop, Consumer<Boolean> success, Consumer<Throwable> error) {
        // Unlike the goods chains, a throttled shop click is reported to the error consumer as a
        // Throwable rather than dropped silently.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            try {
                error.accept(new Throwable("您点太快了"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        lastClickTime = System.currentTimeMillis();
        String plt = shop.getPltType();
        this.clickCount = 0;
        // Five stages run in order on io; ShopChainFunction also receives the error consumer, so a
        // stage can report an error through it directly.
        Observable.just(shop)
                .flatMap(new ShopAuthFunction(this,plt))
                .flatMap(new ShopLoadFunction(this,activity))
                .flatMap(new PddShopAuthFunction(this,plt))
                .flatMap(new ShopActivityFunction(this,activity))
                .flatMap(new ShopChainFunction(this,shop,plt,activity,error))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelegatingBooleanConsumer(this,success),new ShopErrorConsumer2(this,shop,activity,error));
    }

    /**
     * Static and shared by all callers; it is reset to empty at the start of each upload.
     */
    public static String uploadBase;


    public static void uploadImagesToQiniu(final Context context, final List<String> imageList,
                                           Consumer<String> success,
                                           Consumer<Throwable> error) {
        uploadBase = "";
        // Fetches an upload token first, then runs FileListFunction2 with the context and image
        // paths, then FileListFunction. The caller's consumers are subscribed directly and run on
        // the main thread.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .getQiNiuToken(new LoginRequestParams())
                .flatMap(new FileListFunction2(context,imageList))
                .flatMap(new FileListFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success,error);

    }


    public void downloadImages(List<String> images, Consumer<List<String>> success) {
        // Only a non-empty list starts a download; null or empty goes to the else branch.
        if (images != null && images.size() > 0) {
            // A one-element array serves as a mutable index shared with ImageSaveCallback, which
            // also gets the collected-path list, the URL list and the name array sized to the URL
            // count.
            int[] i = {0};
            String[] fileName = new String[images.size()];
            ArrayList<String> list = new ArrayList<>();
            imageTask = new DownLoadTask(new ImageSaveCallback(
                    this,
                    list,
                    i,
                    images,
                    success,
                    fileName
            ), BaseApp.getInstance().getApplicationContext());
            // Only index 0 is named and started here, with a name made from the current
            // milliseconds plus ".png"; any later indexes are up to ImageSaveCallback.
            fileName[i[0]] = System.currentTimeMillis() + ".png";
            imageTask.execute(images.get(i[0]), fileName[i[0]]);
        } else {
            // With a null or empty list, success is called with an empty list.
            try {
                success.accept(new ArrayList<>());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * 制作商品分享的图片
     *
     * @param title    商品标题
     * @param price      原价
     * @param content    二维码内容
     */
    public void buildShareImage(final Activity activity,
                                final boolean save,
                                final String coin,
                                final String title,
                                final String realPrice,
                                final String price,
                                final String coupon,
                                final String content,
                                final String imgUrl,
                                Consumer<Uri> success,
                                Consumer<Throwable> error) {
        // Inflates without a parent and sizes the view to the screen, so it can be drawn
        // off-screen. Width is measured EXACTLY at screen width and height AT_MOST screen height,
        // then the view is laid out again at its measured size.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_item_image_detail, null);
        WindowManager manager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        v.layout(0, 0, width, height);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.AT_MOST);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        TextView go_type = v.findViewById(R.id.tvType);
        go_type.setText(coin);
        TextView tvTitle = v.findViewById(R.id.tvTitle);
        // The title always gets the fixed run of leading spaces in this literal before it is
        // shown.
        String spaceTitle = String.format("               %s", title);
        tvTitle.setText(spaceTitle);
        TextView tvPrice = v.findViewById(R.id.tvPrice);
        tvPrice.setText(realPrice);
        TextView tvOriginalPrice = v.findViewById(R.id.tvOriginalPrice);
        String org = String.format("原价¥%s", price);
        tvOriginalPrice.setText(org);
        TextView tvCoupon = v.findViewById(R.id.tvCoupon);
        // A null or empty coupon makes the view INVISIBLE, which keeps its layout space; otherwise
        // the coupon amount is put into the "券 | %s元" format.
        if (TextUtils.isEmpty(coupon)) {
            tvCoupon.setVisibility(View.INVISIBLE);
        } else {
            tvCoupon.setVisibility(View.VISIBLE);
            tvCoupon.setText(String.format(Locale.getDefault(), "券 | %s元", coupon));
        }
        String convert = LocalStringUtils.converGoodsImagePath(imgUrl);
        ImageView ivDesc = v.findViewById(R.id.imgDesc1);
        // The QR bitmap is always 400 by 400 pixels and encodes content as given.
        Bitmap bitmap = CodeCreator.createQRCode(content, 400, 400, null);
        ImageView ivQcode = v.findViewById(R.id.imgQCode);
        ivQcode.setImageBitmap(bitmap);
        // Copying through MarginLayoutParams keeps the image view's existing margins, while its
        // size is forced to a square of screen width on both sides.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ivDesc.getLayoutParams());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
        layoutParams.height = width;
        layoutParams.width = width;
        ivDesc.setLayoutParams(layoutParams);
        // Glide loads the picture asynchronously and uses ic_empty as both placeholder and error
        // image. BitmapSaveTarget gets the view and the same measure specs for the rest of the
        // work, and it holds the save flag and both consumers.
        RequestOptions options = new RequestOptions().optionalFitCenter().placeholder(R.mipmap.ic_empty).error(R.mipmap.ic_empty);
        Glide.with(activity).asBitmap()
                .load(convert)
                .apply(options)
                .into(new BitmapSaveTarget(this,ivDesc,v,widthMeasureSpec,heightMeasureSpec,error,save,activity,success));
    }

    public void fetchMarqueeList(final String code,
                                 Consumer<MarqueeConfigBean> success,
                                 Consumer<String> error){
        MarqueeConfigParams params = new MarqueeConfigParams();
        params.setLampType(code);
        // The lamp type code is sent as given. MarqueeConfigConsumer and ErrorMessageConsumer run
        // on an io thread because there is no observeOn.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appMarqueeList(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new MarqueeConfigConsumer(this,success,error),new ErrorMessageConsumer(this,error));
    }

    public void fetchCashCouponNum(CashCouponNumParams params,
                                   Consumer<ArrayList<UserCopItemEntity>> success
    ) {
        // Failures go to ResultNullConsumer, which wraps the same success consumer, so callers
        // pass only a success consumer; both paths run on an io thread.
        RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .cashCouponNum(params)
                .subscribeOn(Schedulers.io()).subscribe(new UserCopItemConsumer(this,success),new ResultNullConsumer(this,success));
    }

    public void markNoticeReadAndOpen(final Activity activity, final String ids, final ToActivityEntity activityEntity) {
        // The read-mark request is sent only for non-empty ids; both of its handlers are empty, so
        // its outcome is never reported.
        if (!LocalStringUtils.isEmpty(ids)) {
            NoticeEntity.param param = new NoticeEntity.param();
            param.setNoticeIds(ids);
            param.setEnabled("1");
            RetrofitUtil.getInstance().createApi(CommonServerApi.class).saveNoticeRead(param).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse baseResponse) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        }
        boolean check = false;
        // Navigation happens right away, whether or not ids were given and without waiting for the
        // read request; check is always false here.
        ToActivityUtils.INSTANCE.toActivity(activity, activityEntity, check);
    }

    public void showLoadingThenRun(Activity activity, PriceUtils.Platform platform, final Consumer<Boolean> dismissConsumer) {
        GoodsChainLoadingDialog dialog = new GoodsChainLoadingDialog(activity);
        dialog.setGoodsPlat(platform, null);
        dialog.show();
        Handler handler = new Handler();
        // DismissDialogTask runs 1500 ms later on the calling thread's Looper with the dialog and
        // the consumer; as with runGoodsChain, the caller needs a Looper thread.
        handler.postDelayed(new DismissDialogTask(this,dialog,dismissConsumer),1500);
    }

    public void showLoadingWithPlat(Activity activity, PriceUtils.Platform platform,String data, final Consumer<Boolean> dismissConsumer) {
        GoodsChainLoadingDialog dialog = new GoodsChainLoadingDialog(activity);
        // Same as showLoadingThenRun except that data is passed to setGoodsPlat and
        // DismissDialogAndNotify runs after the 1500 ms delay.
        dialog.setGoodsPlat(platform, data);
        dialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new DismissDialogAndNotify(this,dialog,dismissConsumer),1500);
    }

    /**
     * Inner, non-static class, so each AdCache keeps a reference to the enclosing helper. The
     * fetch paths set timestamp to the time the entry was stored.
     */
    class AdCache {
        //缓存时间
        public long timestamp = 0;
        public int type;
        public List<AdEntity> adList;

        public List<AdEntity> getAdList() {
            return adList;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setAdList(List<AdEntity> adList) {
            this.adList = adList;
        }

        public void setTime(long time) {
            this.timestamp = time;
        }

        public long getTime() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public AdCache() {

        }

        public AdCache(long time, int type, List<AdEntity> adList) {
            this.timestamp = time;
            this.type = type;
            this.adList = adList;
        }
    }


    /**
     * 广告拉取的流程
     *
     * @param type       Ad的类型所属
     * @param goodsCount 商品的数量
     * @param goodsList  商品列表
     * @param success    商品加广告混合
     */
    public <T> void loadAdList(final int type,
                               final int goodsCount,
                               final List<T> goodsList,
                               Consumer<List<GoodsEntityWithAd<T>>> success) {
        // The cache is used only when goodsCount is above 0 and the cached list is non-empty. A
        // first page with goodsCount 0 always goes to the network, even when a cache entry exists
        // for the type.
        if (goodsCount > 0 && adCaches != null  && adCaches.containsKey(type)) {
            AdCache cache = adCaches.get(type);
            if (cache != null && cache.getAdList() != null) {
                if (cache.getAdList().size() > 0) {
                    List<GoodsEntityWithAd<T>> mData = mergeAdsAtOffset(goodsCount, cache.getAdList(), goodsList);
                    try {
                        success.accept(mData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        
        // result is filled only inside the callbacks, which run on the main thread because of
        // observeOn.
        final List<GoodsEntityWithAd<T>> result = new ArrayList<>();
        ShopUIEntity.AdListParm parm = new ShopUIEntity.AdListParm();
        parm.setType(type);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .selectAdListByType(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<ArrayList<AdEntity>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<AdEntity>> data) throws Exception {
                        // An ok response with ads but a null or empty goods list stores nothing,
                        // leaves result empty and still calls success with an empty list. A failed
                        // response, null data or an empty ad list shows the goods alone, wrapped
                        // without ads.
                        if (data.isOk() && data.getData() != null && data.getData().size() > 0) {
                            if (goodsList!=null&&goodsList.size()>0) {
                                AdCache temp = new AdCache();
                                temp.setAdList(data.getData());
                                temp.setType(type);
                                temp.setTime(System.currentTimeMillis());
                                adCaches.put(type, temp);
                                //把广告填充进去，排序
                                //如果有可以匹配上的则进行合并
                                result.addAll(mergeAdsAtOffset(goodsCount, data.getData(), goodsList));

                            }
                        } else {
                            //直接显示商品
                            result.addAll(mergeAdsAtOffset(goodsCount, new ArrayList<>(), goodsList));
                        }

                        success.accept(result);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request failure is not reported: success gets the goods wrapped
                        // without ads, so the list still shows.
                        if (goodsList!=null&&goodsList.size()>0) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                GoodsEntityWithAd<T> data = new GoodsEntityWithAd<>();
                                //防止拉取广告列表失败导致商品无法显示
                                data.setGoodsData( goodsList.get(i));
                                result.add(data);
                            }
                        }
                        success.accept(result);
                    }
                });
    }

    public <T> void loadAdListWithCount(final int type,
                                        final int page,
                                        final int count,
                                        final List<T> goodsList,
                                        Consumer<List<GoodsEntityWithAd<T>>> success) {
        // Same cache rule as loadAdList, but it is skipped when count is 0, and page takes part in
        // the offset.
        if (count > 0 && adCaches != null  && adCaches.containsKey(type)) {
            AdCache cache = adCaches.get(type);
            if (cache != null && cache.getAdList() != null) {
                if (cache.getAdList().size() > 0) {
                    List<GoodsEntityWithAd<T>> mData = mergeAds(count, page, cache.getAdList(), goodsList);
                    try {
                        success.accept(mData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }

        final List<GoodsEntityWithAd<T>> result = new ArrayList<>();
        ShopUIEntity.AdListParm parm = new ShopUIEntity.AdListParm();
        parm.setType(type);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .selectAdListByType(parm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<ArrayList<AdEntity>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<AdEntity>> data) throws Exception {
                        // Same branches as loadAdList: an ok, non-empty ad list is cached and
                        // merged when goods exist, and otherwise the goods are shown without ads.
                        if (data.isOk() && data.getData() != null && data.getData().size() > 0) {
                            if (goodsList!=null&&goodsList.size()>0) {
                                AdCache temp = new AdCache();
                                temp.setAdList(data.getData());
                                temp.setType(type);
                                temp.setTime(System.currentTimeMillis());
                                adCaches.put(type, temp);
                                //把广告填充进去，排序
                                //如果有可以匹配上的则进行合并
                                result.addAll(mergeAds(count, page, data.getData(), goodsList));

                            }
                        } else {
                            //显示商品
                            result.addAll(mergeAds(count, page, new ArrayList<>(), goodsList));
                        }

                        success.accept(result);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure, success still gets every goods item wrapped without an ad,
                        // in the original order.
                        if (goodsList!=null&&goodsList.size()>0) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                GoodsEntityWithAd<T> data = new GoodsEntityWithAd<>();
                                //防止拉取广告列表失败导致商品无法显示
                                data.setGoodsData(goodsList.get(i));
                                result.add(data);
                            }
                        }
                        success.accept(result);
                    }
                });
    }

    /**
     * The offset is count times pageNum. For example, with count 20 and pageNum 1, goods item 3
     * has position 23, and an ad with position 23 is inserted just before it.
     */
    private <T> List<GoodsEntityWithAd<T>> mergeAds(int count, int pageNum, List<AdEntity> adEntities, List<T> goodsList) {
        List<GoodsEntityWithAd<T>> mData = new ArrayList<>();
        if (goodsList!=null&&goodsList.size()>0) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsEntityWithAd<T> data = new GoodsEntityWithAd<>();
                if (adEntities != null && adEntities.size() > 0) {
                    // Every unadded ad matching the position is inserted, in list order.
                    // setAdd(true) makes the same entity skip in later calls, including calls that
                    // reuse the cached list.
                    for (AdEntity entity:adEntities){
                        if (entity.getPosition() == i + count * pageNum && entity.isAdd() == false) {
                            //满足条件，则需要把广告加入进去
                            GoodsEntityWithAd<T> dataAd = new GoodsEntityWithAd<>();
                            dataAd.setAdEntity(entity);
                            entity.setAdd(true);
                            mData.add(dataAd);
                        }
                    }
                }
                data.setGoodsData(goodsList.get(i));
                mData.add(data);
            }
        }
        return mData;
    }

    /**
     * The offset is used directly. For example, with offset 40, an ad with position 40 lands
     * before the first goods item and one with position 41 lands before the second. Ads whose
     * position falls outside offset to offset plus size minus 1 are not inserted.
     */
    private <T> List<GoodsEntityWithAd<T>> mergeAdsAtOffset(int offset, List<AdEntity> adEntities, List<T> goodsList) {
        List<GoodsEntityWithAd<T>> mData = new ArrayList<>();
        if (goodsList!=null&&goodsList.size()>0) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsEntityWithAd<T> data = new GoodsEntityWithAd<>();
                if (adEntities != null && adEntities.size() > 0) {
                    for (AdEntity entity:adEntities){
                        if (entity.getPosition() == i + offset && entity.isAdd() == false) {
                            //满足条件，则需要把广告加入进去
                            GoodsEntityWithAd<T> dataAd = new GoodsEntityWithAd<>();
                            dataAd.setAdEntity(entity);
                            entity.setAdd(true);
                            mData.add(dataAd);
                        }
                    }

                }
                // The goods item is added after any ads for its slot, so ads appear in front of
                // the item they share a position with.
                data.setGoodsData(goodsList.get(i));
                mData.add(data);
            }
        }
        return mData;
    }

    public void fetchGoodsDetailAds(GoodsDetailAdParams params, Consumer<ArrayList<GoodsDetailAdBean>> adSuccessConsumer, Consumer<ArrayList<GoodsDetailAdBean>> adErrorConsumer) {
        // AdListConsumer handles the response and NullActionErrorConsumer wraps the error
        // consumer; both run on an io thread because there is no observeOn.
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .appLocalLifeCapsule(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new AdListConsumer(this,adSuccessConsumer), new NullActionErrorConsumer(this,adErrorConsumer));

    }

    public void fetchDrawCashAd(Consumer<ArrayList<GoodsDetailAdBean>> success,Consumer<ArrayList<GoodsDetailAdBean>> error){
        // Sends an empty RequestParams; success goes through GoodsAdListConsumer and failures
        // through ThrowableNullConsumer, both on an io thread.
        RetrofitUtil.getInstance()
                .createApi(CommonServerApi.class)
                .appDrawCashAd(new RequestParams())
                .subscribeOn(Schedulers.io())
                .subscribe(new GoodsAdListConsumer(this,success),new ThrowableNullConsumer(this,error));
    }

    public void fetchKittenCoinMyDetail(final String id,
                                        final String identity,
                                        Consumer<KittehListEntity> success,
                                        Consumer<KittehListEntity> error){
        // Both id and identity go into the params. KittehListConsumer and
        // NullActionThrowableConsumer handle the results on an io thread because there is no
        // observeOn.
        KitteCoinMyDetailParams params = new KitteCoinMyDetailParams(id,identity);
        RetrofitUtil.getInstance().createApi(CommonServerApi.class)
                .getKittenCoinListMyDetail(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new KittehListConsumer(this,success),new NullActionThrowableConsumer(this,error));
    }
}
