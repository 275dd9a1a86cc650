/*
 * Provides a common base for fragments that act as MVP views. onCreate builds an optional
 * presenter through createPresenter and attaches this fragment to it. onCreateView inflates the
 * subclass layout and caches the activity, context and resources; onViewCreated then binds views,
 * styles the status bar, wires the shared title bar and finally calls initView. The title, status
 * bar, dialog and keyboard helpers read the cached mView and mActivity, so they must run after
 * onCreateView. Loading and tip dialogs are created lazily and reused, and onDestroy unbinds
 * views, detaches the presenter and dismisses both dialogs.
 */
package com.frame.core.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.frame.core.R;
import com.frame.core.utils.LogUtils;
import com.frame.core.utils.StatusBarUtil;
import com.frame.core.utils.ToastUtil;
import com.frame.core.widget.ConfirmDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.frame.library.mvp.ConfirmClickListener;
import com.frame.core.base.BaseContract;
import app.ui.widget.LoadingDialog;

public abstract class BaseFragment<P extends BaseContract.BasePresenter> extends Fragment implements BaseContract.BaseView, LifecycleOwner {

    public P mPresenter;
    /**
     * Taken from the runtime subclass, so log lines carry the concrete fragment's name rather than
     * BaseFragment.
     */
    public String TAG = getClass().getSimpleName();
    public View mView;
    public Context mContext;
    public FragmentActivity mActivity;
    public Resources mRes;
    public Unbinder mUnBinder;
    /**
     * Built on first use by a showLoading variant and set back to null by hideLoading, so a
     * non-null value means a dialog was shown and not yet hidden through hideLoading.
     */
    public LoadingDialog mProgressDialog;
    public ConfirmDialog mConfirmDialog;
    /**
     * Gates showLoading(boolean): while it is true, that overload skips showing the dialog.
     * onCreate resets it to false.
     */
    public boolean isPullFreshOrLoadMore;

    public abstract int getFragmentLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public void registerEvent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.v(TAG, "onCreate()");
        isPullFreshOrLoadMore = false;
        // createPresenter may return null for fragments without a presenter, so every later
        // presenter call is guarded by a null check.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The presenter gets this fragment as its lifecycle owner before it registers its bus
            // events or is attached to the view.
            mPresenter.setLifecycleOwner(this);
            mPresenter.registerRxBusEvent();
        }
        attachView();
    }

    public abstract P createPresenter();

    @Override
    public void finishActivity() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public Resources getContextResource() {
        return mRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView()");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getFragmentLayoutId(), container, false);
        // These caches are filled here, so mActivity, mContext and mRes stay null until the view
        // is created, and helpers such as hideInputMethod or showLoading throw
        // NullPointerException if called earlier.
        mActivity = getActivity();
        mContext = getContext();
        mRes = getResources();
        return mView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated()");
        // Binding comes first so that views injected by ButterKnife already exist when
        // registerEvent, initTitleView and initView run.
        if (needBind()) {
            mUnBinder = ButterKnife.bind(this, view);
        }
        // initStatusBar and initTitleView both look up ids inside mView, which onCreateView set
        // just before this callback.
        initStatusBar();
        registerEvent();
        initTitleView();
        initView(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy()");
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // Teardown hides the loading and tip dialogs after the presenter is detached, so no dialog
        // outlives the fragment.
        ToastUtil.resetToast();
        detachView();
        hideLoading();
        hideTipDialog();
    }


    /**
     * 是否使用 ButterKnife 绑定视图
     */
    public boolean needBind() {
        return true;
    }

    /**
     * 确定当前的fragment需要重新刷新webView页面的时候重写此方法
     */
    public boolean isWeb() {
        return false;
    }

    /**
     * 网页刷新
     */
    public void onWebRefresh() {

    }

    /**
     * 隐藏键盘
     */
    public void hideInputMethod() {
        InputMethodManager imm =
                (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when some view in the activity holds focus, because its
        // window token is needed; with no focus nothing happens.
        if (mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d(TAG, "onDestroyView()");
    }

    private void attachView() {
        if (mPresenter != null)
            mPresenter.attachView(this);
    }

    private void detachView() {
        if (mPresenter != null)
            mPresenter.detachView();
    }

    public void addFragment(int viewId, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Guarding on isAdded avoids adding the same fragment instance twice, which the fragment
        // manager rejects with an exception.
        if (!fragment.isAdded()) {
            ft.add(viewId, fragment);
            // commitAllowingStateLoss lets the transaction run even after the state has been
            // saved, at the price of losing it if the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    public void replaceFragment(int viewId, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(viewId, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back stack entry has no name, so a back press pops this replace and shows the
        // previous child again.
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(fragment);
        ft.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 改变状态栏的颜色
     *
     * @param statusColor
     */
    public void updateStatusBarColor(@ColorInt int statusColor) {
        // v_root is optional in the layout; if it is missing the call does nothing. mView must
        // already be set.
        View mRoot = mView.findViewById(R.id.v_root);
        if (mRoot != null) {
            mRoot.setVisibility(View.VISIBLE);
            StatusBarUtil.setCusStatusBarByColor(mRoot, statusColor);
        }
    }

    /**
     * 状态栏颜色
     */
    public int getStatusBarColor() {
        return R.color.transparent;
    }


    public void initStatusBar() {
        Bundle mBundle = getArguments();
        if (mBundle == null) {
            return;
        }
        // getInt returns 0 when the key is absent, so only a positive type (for example 1) shows
        // v_root, sizes it to the status bar height and paints it with getStatusBarColor; a type
        // of 0 or no key leaves the layout unchanged.
        int ACTIVITY_TYPE = mBundle.getInt("FRAGMENT_EXTRA_TYPE");
        View mRoot = mView.findViewById(R.id.v_root);
        if (mRoot != null) {
            if (ACTIVITY_TYPE > 0) {
                mRoot.setVisibility(View.VISIBLE);
                StatusBarUtil.setStatusBarHeight(mRoot, getActivity());
                StatusBarUtil.setCusStatusBarByResColor(mRoot, getStatusBarColor());
            }
        }
    }

    /**
     * Filled by initTitleView from optional ids in the inflated layout; each is null when the
     * layout lacks it, which is why every title helper checks for null first.
     */
    public ImageView mBackView, mIvShareView, mIvRightView,mIvRefreshView;
    public TextView mTvTitle;
    public TextView mTvRight;
    public LinearLayout llyTitleBar;

    /**
     * 初始化头部
     */
    private void initTitleView() {
        mBackView = (ImageView) mView.findViewById(R.id.iv_back);
        llyTitleBar = (LinearLayout) mView.findViewById(R.id.llyTitleBarRoot);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvRight = mView.findViewById(R.id.tv_title_right);
        mIvRightView = (ImageView) mView.findViewById(R.id.iv_title_right);
        mIvRefreshView = (ImageView) mView.findViewById(R.id.iv_refresh);
        mIvShareView = mView.findViewById(R.id.iv_share);
        if (mBackView != null) {
            // The back button goes through onBackPress, which finishes the activity only for
            // fragments where isWeb returns false.
            mBackView.setOnClickListener(v -> onBackPress());
        }
        if (mIvRightView != null) {
            if (isWeb()) {
                Bundle mBundle = getArguments();
                if (mBundle != null) {
                    // This branch is the opposite of initStatusBar: a web fragment with type below
                    // 1 (0 or absent) turns the right icon into a close button that calls
                    // finishActivity and shows a refresh icon that calls onWebRefresh.
                    int ACTIVITY_TYPE = mBundle.getInt("FRAGMENT_EXTRA_TYPE", 0);
                    if (ACTIVITY_TYPE < 1) {
                        mIvRightView.setVisibility(View.VISIBLE);
                        if (mIvRefreshView != null) {
                            mIvRefreshView.setVisibility(View.VISIBLE);
                            mIvRefreshView.setOnClickListener(view -> {
                                onWebRefresh();
                            });
                        }
                        mIvRightView.setImageResource(R.drawable.icon_gray_close);
                        mIvRightView.setOnClickListener(v -> finishActivity());
                    }
                }
            }
        }
        // showShareView runs last so that it sees the share view found above.
        showShareView();
    }

    public void onBackPress() {
        // For web fragments the back button does nothing here; a subclass has to override this to
        // handle navigation inside the page.
        if (!isWeb()) {
            finishActivity();
        }
    }

    public void setTitleText(String title) {
        if (mTvTitle != null)
            mTvTitle.setText(title);
    }

    public void hideTitleBar() {
        if (llyTitleBar != null)
            llyTitleBar.setVisibility(View.GONE);
    }


    public void hideBack() {
        if (mBackView != null) {
            mBackView.setVisibility(View.GONE);
        }
    }

    public void showBack() {
        if (mBackView != null) {
            mBackView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightBlackTitleText(String title, @ColorInt int textColor, View.OnClickListener clickListener) {
        if (mTvRight != null) {
            mTvRight.setText(title);
            mTvRight.setVisibility(View.VISIBLE);
            // This overload also sets the text colour; the two-argument overload keeps whatever
            // colour the layout defines.
            mTvRight.setTextColor(textColor);
            mTvRight.setOnClickListener(clickListener);
        }
    }

    public void setRightBlackTitleText(String title, View.OnClickListener clickListener) {
        if (mTvRight != null) {
            mTvRight.setText(title);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(clickListener);
        }
    }

    public void setRightBitmap(int drawable, View.OnClickListener clickListener) {
        if (mIvRightView != null) {
            if (mIvRightView != null) {
                mIvRightView.setVisibility(View.VISIBLE);
                mIvRightView.setImageResource(drawable);
                // The method reference reads clickListener at once, so passing null throws
                // NullPointerException here rather than on click.
                mIvRightView.setOnClickListener(clickListener::onClick);
            }
        }
    }


    public void onShare(View view) {
    }

    public void onRefresh() {
    }

    public boolean needShare() {
        return false;
    }


    /**
     * 展示分享界面
     */
    public void showShareView() {
        // The share icon appears only when the layout has iv_share and the subclass returns true
        // from needShare; clicks are forwarded to onShare.
        if (mIvShareView != null && needShare()) {
            mIvShareView.setVisibility(View.VISIBLE);
            mIvShareView.setOnClickListener(v -> {
                onShare(v);
            });

        }
    }

    public int setGone(boolean is) {
        // true maps to View.VISIBLE and false to View.GONE.
        if (is) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showShortToast(mContext, content);
    }

    @Override
    public void showToast(int content) {
        ToastUtil.showShortToast(mContext, content);
    }

    @Override
    public void showLoading(boolean isPullFreshOrLoadMore) {
        // No dialog is shown once the activity is finishing or destroyed, since showing a window
        // then would fail.
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            // The dialog is shown only when the previously stored flag is false, and the new flag
            // is stored afterwards. For example, showLoading(true) from the reset state shows the
            // dialog and stores true, so a following showLoading(false) shows nothing and stores
            // false.
            if (!this.isPullFreshOrLoadMore) {
                if (mProgressDialog != null) {
                    mProgressDialog.hideDialog();
                }
                if (mProgressDialog == null) {
                    mProgressDialog = new LoadingDialog(mActivity).build();
                }
                mProgressDialog.showDialog();
            }
        }
        this.isPullFreshOrLoadMore = isPullFreshOrLoadMore;
    }

    @Override
    public void showLoading() {
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            // An existing dialog is hidden and then shown again on the same instance, so repeated
            // calls never stack several loading dialogs.
            if (mProgressDialog != null) {
                mProgressDialog.hideDialog();
            }
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(mActivity).build();
            }
            mProgressDialog.showDialog();
        }
    }

    @Override
    public void showLoading(int msg) {
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (mProgressDialog != null) {
                mProgressDialog.hideDialog();
            }
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(mActivity).build();
            }
            mProgressDialog.showDialog();
        }
    }

    @Override
    public void showLoading(String msg) {
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            if (mProgressDialog != null) {
                mProgressDialog.hideDialog();
            }
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(mActivity).build();
            }
            mProgressDialog.showDialog();
        }
    }

    @Override
    public boolean isShowLoading() {
        // mProgressDialog is cleared by hideLoading, so this reports true only while it is shown.
        return (!mActivity.isFinishing() && !mActivity.isDestroyed()) && mProgressDialog != null;
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.hideDialog();
            // Clearing the reference makes the next showLoading build a fresh LoadingDialog and
            // lets isShowLoading report false.
            mProgressDialog = null;
        }
    }

    @Override
    public void hideLoading(int delayed) {
        if (mProgressDialog != null) {
            // interval emits its first value after the delay in milliseconds, and take(1) keeps
            // only that value, so hideLoading runs once. For example, 500 hides the dialog half a
            // second later. observeOn moves the call to the main thread because the dialog touches
            // views.
            Observable.interval(delayed, TimeUnit.MILLISECONDS)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose
                            .autoDisposable(AndroidLifecycleScopeProvider.from(
                                    this,
                                    Lifecycle.Event.ON_DESTROY)))
                    .subscribe(aLong -> hideLoading());

        }
    }

    @Override
    public void showTipDialog(String tips) {
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            // setTipDialog ensures one dialog instance exists and is closed before the new text is
            // set and it is shown again.
            setTipDialog();
            mConfirmDialog.setContentText(tips).show();
        }
    }

    @Override
    public void showTipDialog(int tips) {
        if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
            setTipDialog();
            mConfirmDialog.setContentTextRes(tips).show();
        }

    }

    @Override
    public void hideTipDialog() {
        if (mConfirmDialog != null) {
            if (mConfirmDialog.isShowing()) {
                // The reference is cleared only when the dialog was showing; a dialog that is not
                // showing is kept for reuse.
                mConfirmDialog.cancel();
                mConfirmDialog = null;
            }
        }
    }

    private void setTipDialog() {
        // The dialog is built once: touching outside does not cancel it, and its confirm button
        // calls the onCheckBindWxOrMobile hook, which is empty here and meant for subclasses.
        if (mConfirmDialog == null) {
            mConfirmDialog = new ConfirmDialog(mActivity);
            mConfirmDialog.setOutsideCancelable(false).asTipDialog().setConfirmClickListener(new ConfirmClickListener() {
                @Override
                public void inputConfirmClick() {
                    onCheckBindWxOrMobile();
                }

                @Override
                public void inputCancelClick() {

                }
            });
        }
        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.cancel();
        }
    }

    /**
     * 检查是否绑定微信或手机
     */
    public void onCheckBindWxOrMobile() {

    }

    public void setListEmpty(TextView tvEmpty, int tips,
                             @DrawableRes int drawableRes) {
        tvEmpty.setText(tips);
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the icon would have zero size. The drawable goes in the
        // top slot, above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvEmpty.setCompoundDrawables(null, drawable, null, null);
    }

    public void setListEmpty(TextView tvEmpty, String tips,
                             @DrawableRes int drawableRes) {
        tvEmpty.setText(tips);
        Drawable drawable = getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvEmpty.setCompoundDrawables(null, drawable, null, null);
    }

    /** The fragment's root view; only valid between onCreateView and onDestroyView. */
    public final View requireView() {
        // getView is null before onCreateView returns a view and after the view is destroyed; in
        // those states this throws IllegalStateException instead of returning null.
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
