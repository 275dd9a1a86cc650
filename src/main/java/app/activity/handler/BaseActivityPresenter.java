/*
 * Base for presenters: collects Rx subscriptions in a lazily created CompositeDisposable that
 * detachView disposes and drops, answers login and authorization questions from the LoginInfo and
 * BaseInfo singletons, and starts marquee loading through GoodsAdHelper with a config consumer and
 * a text consumer. The empty hooks are left for subclasses to override.
 */
package app.activity.handler;

import app.goods.core.ad.*;
import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.frame.common.entity.LoginInfo;
import com.frame.common.widget.MarqueeTextView;
import com.frame.core.entity.BaseInfo;
import com.frame.core.entity.UserInfo;
import com.frame.core.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.annotation.Nullable;

import app.goods.ad.GoodsAdHelper;

/**
 * 各Presenter的基类
 */
public abstract class BaseActivityPresenter {

    public LifecycleOwner mOwner;
    public CompositeDisposable mCompositeDisposable;

    public void registerRxBusEvent() {

    }

    public void unregisterRxBusEvent() {
    }

    /**
     * Null disposables are ignored. The container is created on first use, and again after
     * detachView has nulled it, so later subscriptions land in a fresh container.
     */
    public void addDispose(Disposable disposable) {
        if (disposable != null) {
            if (mCompositeDisposable == null) {
                mCompositeDisposable = new CompositeDisposable();
            }
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * With needLogin true the check goes through isToLogin with the possibly null context;
     * otherwise it only reports isLogin.
     */
    public boolean checkUserLogin(@Nullable Context context,boolean needLogin) {
        if(needLogin){
            return LoginInfo.getInstance().isToLogin(context);
        }else{
            return LoginInfo.getInstance().isLogin();
        }
    }

    /**
     * Returns false when not logged in, without reading user info. checkType 1 reports
     * isTbAuthorize, and any other value, for example 0 or 2, reports isPddRecords.
     */
    public boolean checkUserLoginAndTbPddAuth(int checkType) {
        boolean flag = LoginInfo.getInstance().isLogin();
        if (flag) {
            UserInfo userInfo = BaseInfo.getInstance().getUserInfo();
            switch (checkType) {
                case 1:
                    flag = userInfo.isTbAuthorize();
                    break;
                default:
                    flag = userInfo.isPddRecords();
                    break;
            }
        }
        return flag;
    }

    public void detachView() {
        // Nulling the field matters: a disposed CompositeDisposable disposes anything added later,
        // so the next addDispose or startTask must build a new one.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public void getMarqueeData(Activity activity, MarqueeTextView view,String text) {
        if(activity ==null){
            return;
        }
        // Defaults to "" when nothing is stored under the key.
        String old = (String)SPUtils.get("SHOP_MARQUE_CONFIG","");

        GoodsAdHelper.getInstance().fetchMarqueeList(text,new MarqueeConfigConsumer(this,activity,old,view),new MarqueeTextConsumer(this,activity,view));
    }

    /**
     * Subscribes on the io scheduler and delivers onNext and onError on the Android main thread;
     * the disposable is kept so detachView cancels it.
     */
    public <D> void startTask(Observable<D> observable, Consumer<? super D> onNext, Consumer<Throwable> onError) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    public void doOnActivityCreate() {

    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        mOwner = owner;
    }
}
