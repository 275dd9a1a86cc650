package com.frame.core.base;

import android.arch.lifecycle.LifecycleOwner;
import android.content.res.Resources;

/**
 * MVP contract shared by every screen: BaseActivity and BaseFragment implement BaseView, and each
 * screen's presenter implements BasePresenter for its view.
 */
public interface BaseContract {

  interface BaseView {
    void showLoading();

    /** The flag marks a pull-to-refresh or load-more request, which shows no dialog. */
    void showLoading(boolean isPullFreshOrLoadMore);

    void showLoading(int loadingTextRes);

    void showLoading(String loadingText);

    void hideLoading();

    void hideLoading(int delayTime);

    boolean isShowLoading();

    void showTipDialog(int message);

    void showTipDialog(String message);

    void hideTipDialog();

    void showToast(String message);

    void showToast(int message);

    void finishActivity();

    Resources getContextResource();
  }

  interface BasePresenter<V> {
    void attachView(V view);

    void detachView();

    void registerRxBusEvent();

    void setLifecycleOwner(LifecycleOwner owner);

    void doOnActivityCreate();
  }
}
