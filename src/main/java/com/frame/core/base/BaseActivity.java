/*
 * Serves as the shared base for screens that pair with a presenter. onCreate sets the layout,
 * injects routed extras, binds views, registers the activity with ActivityModel, then creates and
 * attaches the presenter before calling initUIView; onDestroy unbinds views, detaches the
 * presenter and closes both dialogs. One LoadingDialog and one ConfirmDialog are kept in fields,
 * built on demand and set back to null when hidden, so show and hide calls can be repeated.
 * Swipe-back behaviour is delegated to a DialogListSuccessConsumer helper, which also backs
 * findViewById.
 */
package com.frame.core.base;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.frame.core.common.ActivityModel;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.SPUtils;
import com.frame.core.utils.StatusBarUtil;
import com.frame.core.utils.ToastUtil;
import com.frame.core.widget.ConfirmDialog;
import com.frame.core.widget.swipebacklayout.SwipeBackLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.frame.core.base.BaseContract;
import app.ui.common.base.ShowSoftInputTask;
import app.ui.common.base.TipDialogListener;
import app.ui.widget.LoadingDialog;
import app.ui.common.widget.swipeback.ActivityContract;
import app.ui.common.widget.swipeback.DialogListSuccessConsumer;
import app.ui.common.widget.swipeback.SwipeBackUtil;

@SuppressLint("Registered")
public abstract class BaseActivity<P extends BaseContract.BasePresenter> extends AppCompatActivity
    implements BaseContract.BaseView, LifecycleOwner, ActivityContract {

  /**
   * Uses getClass, so each subclass logs under its own simple name.
   */
  public String TAG = this.getClass().getSimpleName();
  /**
   * Null when createPresenter returns null; each presenter call in this class is guarded for that
   * case.
   */
  public P mPresenter;
  public Context mContext;
  public Resources mRes;

  public LoadingDialog mProgressDialog;
  public Unbinder mBind;

  public ConfirmDialog mConfirmDialog;

  /**
   * Not assigned in this class; onDestroy disposes it only if a subclass has set it.
   */
  public CompositeDisposable mCompositeDisposable;

  /**
   * Created in onCreate; getSwipeBackLayout, onPostCreate and scrollToFinishActivity dereference
   * it, so they rely on onCreate having run.
   */
  public DialogListSuccessConsumer mHelper;
  public FragmentActivity mActivity;
  /**
   * When true, the next showLoading(boolean) call skips the dialog; onCreate resets it to false.
   */
  public boolean isPullFreshOrLoadMore;

  /**
   * 获得屏幕布局的ID
   *
   * @return 布局ID
   */
  @LayoutRes
  public abstract int getActivityLayoutId();

  /**
   * 初始化P
   */
  public abstract P createPresenter();

  public void initUIView() {
  }


  private void attachView() {
    if (mPresenter != null) {
      mPresenter.attachView(this);
    }
  }

  private void detachView() {
    if (mPresenter != null) {
      mPresenter.detachView();
    }
  }


  @Override
  @SuppressLint("SourceLockedOrientationActivity")
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBar();
    isPullFreshOrLoadMore = false;
    // An unavailable layout id is logged instead of thrown, so creation continues without a
    // content view.
    try {
      super.setContentView(getActivityLayoutId());
    } catch (Resources.NotFoundException e) {
      LogUtils.i(TAG, "activity layout id is not available");
    }
    ARouter.getInstance().inject(this);
    mActivity = this;
    mContext = this;
    mRes = getResources();
    // Binding must follow setContentView, since ButterKnife looks the annotated views up in the
    // inflated layout.
    mBind = ButterKnife.bind(this);
    mHelper = new DialogListSuccessConsumer(this);
    mHelper.onActivityCreate();
    ActivityModel.getInstance().add(this);
    // Portrait is forced; any exception from the request is printed and ignored so creation still
    // completes.
    try {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } catch (Exception e) {
      e.printStackTrace();
    }
    LogUtils.d(TAG, "onCreate()");
    // The lifecycle owner and event registration are set before attachView, and the presenter is
    // attached before doOnActivityCreate and initUIView, so both can already use the view.
    mPresenter = createPresenter();
    if (mPresenter != null) {
      mPresenter.setLifecycleOwner(this);
      mPresenter.registerRxBusEvent();
    }
    attachView();
    if (mPresenter != null) {
      mPresenter.doOnActivityCreate();
    }
    switchLanguage();
    initUIView();
  }


  public void setStatusBar() {
    StatusBarUtil.setStatusBarLight(BaseActivity.this, Color.WHITE);
  }

  /**
   * Builds the dialog only once, with outside touches not cancelling it, and cancels a visible one
   * so the next message replaces it.
   */
  private void setTipDialog() {
    if (mConfirmDialog == null) {
      mConfirmDialog = new ConfirmDialog(this);
      mConfirmDialog
          .setCancelOutside(false)
          .setup()
          .setOnConfirmListener(new TipDialogListener(BaseActivity.this));
    }
    if (mConfirmDialog.isShowing()) {
      mConfirmDialog.cancel();
    }
  }

  /**
   * Focus is requested at once, but ShowSoftInputTask runs 2000 ms later; a null view or context
   * does nothing.
   */
  public static void showSoftInput(final View view) {
    if (view == null) {
      return;
    }
    if (view.getContext() == null) {
      return;
    }
    final InputMethodManager imm = (InputMethodManager) view.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    view.requestFocus();
    view.postDelayed(new ShowSoftInputTask(imm, view), 2000L);
  }

  @Override
  public void onDestroy() {
    if (mCompositeDisposable != null) {
      mCompositeDisposable.dispose();
      mCompositeDisposable.clear();
    }
    if (mBind != null) {
      mBind.unbind();
    }
    ToastUtil.resetToast();
    detachView();
    hideLoading();
    hideTipDialog();
    super.onDestroy();
  }

  @Override
  public void finish() {
    // Pairs with the add in onCreate, taking the activity out of the ActivityModel registry.
    ActivityModel.getInstance().remove(this);
    super.finish();
  }

  @Override
  public void finishActivity() {
    // Routes through onBackPressed, so the normal back handling, such as popping the fragment back
    // stack, applies first.
    onBackPressed();
  }

  // 滑动返回
  @Override
  public void setSwipeBackEnable(boolean enable) {
    getSwipeBackLayout().setEnableGesture(enable);
  }

  @Override
  public SwipeBackLayout getSwipeBackLayout() {
    if (mHelper.getSwipeBackLayout() != null) {
      return mHelper.getSwipeBackLayout();
    }
    return null;
  }

  /**
   * When the system font scale is anything but 1, for example 1.3, the configuration is updated
   * with a default one whose fontScale is 1, so the user's font size setting does not change
   * layouts.
   */
  @Override
  public Resources getResources() {
    Resources res = super.getResources();
    if (res.getConfiguration().fontScale != 1) {//非默认值
      Configuration newConfig = new Configuration();
      newConfig.setToDefaults();//设置默认
      res.updateConfiguration(newConfig, res.getDisplayMetrics());
    }
    return res;
  }

  @Override
  public void scrollToFinishActivity() {
    // The window is made translucent first so the screen underneath shows during the slide-out.
    SwipeBackUtil.makeTranslucent(this);
    getSwipeBackLayout().scrollToFinishActivity();
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    mHelper.onPostCreate();
  }

  @Override
  @SuppressLint("MissingSuperCall")
  @SuppressWarnings("unchecked")
  public <T extends View> T findViewById(int id) {
    // When the content view lacks the id, the lookup falls back to the swipe-back helper's views.
    View v = super.findViewById(id);
    if (v == null && mHelper != null) {
      return (T) mHelper.findViewById(id);
    }
    return (T) v;
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come before inject, because injection reads extras from getIntent and would
    // otherwise see the old intent.
    setIntent(intent);
    ARouter.getInstance().inject(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with onResume so the analytics agent records each visible session.
    MobclickAgent.onPause(this);

  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // Called on every resume, after the analytics call.
    checkClipBord();
  }


  private void switchLanguage() {
    // the stored language is read but the app is fixed to simplified Chinese
    SPUtils.get(BaseActivity.this, "language", "zh_CN");
    String language = "zh_CN";
    Resources resources = getResources();
    Configuration configuration = resources.getConfiguration();
    DisplayMetrics dm = resources.getDisplayMetrics();
    // With the constant zh_CN the first branch is taken; zh_TW would give traditional Chinese and
    // any other value English.
    configuration.locale = language.equals("zh_CN") ? Locale.SIMPLIFIED_CHINESE
        : language.equals("zh_TW") ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
    resources.updateConfiguration(configuration, dm);
  }


  @Override
  public Resources getContextResource() {
    // Returns the Resources captured in onCreate, so it is null before onCreate runs.
    return mRes;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A touch not consumed by a child hides the keyboard when a view has focus, and returns the
    // hide result instead of passing the event to super.
    if (getCurrentFocus() != null) {
      return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public void hideLoading() {
    // Clearing the field makes the next showLoading build a new dialog.
    if (mProgressDialog != null) {
      mProgressDialog.hideDialog();
      mProgressDialog = null;
    }
  }


  /**
   * 隐藏软键盘
   */
  public void hideInputMethod() {

    if (this.getCurrentFocus() != null) {
      InputMethodManager manager =
          (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }
  }

  /**
   * hideLoading clears the field, so this reports true only while the dialog is shown.
   */
  @Override
  public boolean isShowLoading() {
    if (isFinishing() && isDestroyed()) {
      return false;
    }
    return mProgressDialog != null;
  }

  @Override
  public void showLoading() {
    // Returning early keeps a dialog from being shown on a window that is going away.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // An existing dialog is hidden and then shown again; a new one is built only when the field is
    // null.
    if (mProgressDialog != null) {
      mProgressDialog.hideDialog();
    }
    if (mProgressDialog == null) {
      mProgressDialog = new LoadingDialog(mActivity).build();
    }
    mProgressDialog.showDialog();
  }

  @Override
  public void showLoading(int loadingTextRes) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    if (mProgressDialog != null) {
      mProgressDialog.hideDialog();
    }
    if (mProgressDialog == null) {
      mProgressDialog = new LoadingDialog(mActivity).build();
    }
    mProgressDialog.showDialog();
  }

  @Override
  public void showLoading(String loadingTextRes) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    if (mProgressDialog != null) {
      mProgressDialog.hideDialog();
    }
    if (mProgressDialog == null) {
      mProgressDialog = new LoadingDialog(mActivity).build();
    }
    mProgressDialog.showDialog();
  }

  @Override
  public void showLoading(boolean ignore) {
    // The flag set by the previous call decides this one. Starting false, showLoading(true) shows
    // the dialog and sets it true; a following showLoading(false) shows nothing and sets it back
    // to false.
    if (!mActivity.isFinishing() && !mActivity.isDestroyed() && !isPullFreshOrLoadMore) {
      if (mProgressDialog != null) {
        mProgressDialog.hideDialog();
      }
      if (mProgressDialog == null) {
        mProgressDialog = new LoadingDialog(mActivity).build();
      }
      mProgressDialog.showDialog();
    }
    isPullFreshOrLoadMore = ignore;
  }

  @Override
  public void hideLoading(int delayTime) {
    if (mProgressDialog != null) {
      // interval with take(1) emits once after delayTime milliseconds, delivered on the main
      // thread and disposed at ON_DESTROY so hideLoading never runs after destruction; nothing is
      // scheduled if no dialog exists at call time.
      Observable.interval(delayTime, TimeUnit.MILLISECONDS)
          .take(1)
          .observeOn(AndroidSchedulers.mainThread())
          .as(AutoDispose
              .autoDisposable(
                  AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
          .subscribe(aLong -> hideLoading());
    }
  }

  @Override
  public void showTipDialog(final int message) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // Ensures the dialog exists and no earlier message is still showing before the new one is set.
    setTipDialog();
    mConfirmDialog.setMessageRes(message)
        .show();
  }

  @Override
  public void showTipDialog(String message) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    setTipDialog();
    mConfirmDialog.setMessage(message)
        .show();
  }

  @Override
  public void hideTipDialog() {
    if (mConfirmDialog != null) {
      if (mConfirmDialog.isShowing()) {
        mConfirmDialog.cancel();
      }
      // Dropping the instance makes the next showTipDialog build a fresh dialog.
      mConfirmDialog = null;
    }
  }

  @Override
  public void showToast(String message) {
    // Uses mContext, which onCreate sets, so toasts before onCreate have no context.
    ToastUtil.showShortToast(mContext, message);
  }

  @Override
  public void showToast(int message) {
    ToastUtil.showShortToast(mContext, message);
  }

  public void addFragment(int container, Fragment fragment) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();

    // An already added fragment is left alone and no transaction is committed.
    boolean isAdded = fragment.isAdded();
    if (!isAdded) {
      fragmentTransaction.add(container, fragment);
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  public void addFragment(int container, int position, Fragment... fragment) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    // Each fragment not yet added is added, and all but the one at index position are hidden. With
    // three fragments and position 1, fragments 0 and 2 are hidden. Fragments already added keep
    // their visibility.
    for (int i = 0; i < fragment.length; i++) {
      Fragment f = fragment[i];
      boolean isAdded = f.isAdded();
      if (!isAdded) {
        fragmentTransaction.add(container, f);
        if (i != position) {
          fragmentTransaction.hide(f);
        }
      }
    }
    // Commits even when no fragment was added, which is then an empty transaction.
    fragmentTransaction.commitAllowingStateLoss();
  }

  public void addFragment(int container, int position, ArrayList<BaseFragment> fragments) {
    // A null or empty list returns before any transaction starts.
    if (null == fragments || fragments.size() <= 0) {
      return;
    }
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    for (int i = 0; i < fragments.size(); i++) {
      Fragment f = fragments.get(i);
      boolean isAdded = f.isAdded();
      if (!isAdded) {
        fragmentTransaction.add(container, f);
        if (i != position) {
          fragmentTransaction.hide(f);
        }
      }
    }
    fragmentTransaction.commitAllowingStateLoss();
  }

  public void replaceFragment(int container, Fragment fragment) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    fragmentTransaction.replace(container, fragment);
    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    // Adding to the back stack lets back navigation restore the replaced fragment.
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commitAllowingStateLoss();
  }

  public void showFragment(Fragment fragment) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    fragmentTransaction.show(fragment);
    // Allowing state loss lets the change commit after state is saved, at the cost of losing it if
    // the activity is recreated.
    fragmentTransaction.commitAllowingStateLoss();
  }

  public void hideFragment(Fragment fragment) {
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    fragmentTransaction.hide(fragment);
    fragmentTransaction.commitAllowingStateLoss();
  }

  private void checkClipBord() {
  }

  public void setGone(View v, boolean gone) {
    if (null != v) {
      v.setVisibility(gone ? View.VISIBLE : View.GONE);
    }
  }

  public int setGone(boolean gone) {
    return gone ? View.VISIBLE : View.GONE;
  }

  public void setVisible(View v, boolean visible) {
    if (null != v) {
      // INVISIBLE keeps the view's layout space, unlike GONE; a null view is ignored.
      v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
