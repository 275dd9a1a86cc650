/*
 * Opens a list screen chosen by a route extra. ARouter fills the title and shop type, then
 * onCreate sets the title, picks one goods-list fragment for the type and adds it into
 * fl_container. A missing or empty type ends the screen at once, and an unknown type leaves the
 * container empty. No presenter is created.
 */
package com.app.mall.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mall.R;
import com.app.mall.ui.fragment.Dtk1ShopGoodsListFragment;
import com.app.mall.ui.fragment.Dtk2ShopGoodsListFragment;
import com.app.mall.ui.fragment.DtkShopGoodsListFragment;
import com.app.mall.ui.fragment.HdkShopGoodsListNewFragment;
import com.frame.common.base.BaseAppActivity;
import com.frame.core.utils.StatusBarUtil;

import com.frame.core.base.BaseContract;

@Route(path = "/mall/FragmentActivity")
public class FragmentActivity extends BaseAppActivity {

    /**
     * Filled from the extra named id1. It may be null, and it is passed to setTitleText before any
     * check is made.
     */
    @Autowired(name = "id1")
    public String title;

    /**
     * Filled from the extra named id. It is matched exactly against the case strings below, so a
     * value with extra spaces falls to the default.
     */
    @Autowired(name = "id")
    public String shopType;

    @Override
    public int getActivityLayoutId() {
        return R.layout.mall_activity_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(title);

        // An empty or null type shows an error toast and finishes the screen. The return stops the
        // switch from adding a fragment to a screen that is closing.
        if (TextUtils.isEmpty(shopType)) {
            showToast("参数异常");
            finish();
            return;
        }

        switch (shopType) {
            case "31":

                // Types 31, 34, 36 and 37 share one fragment class and differ only in the string
                // argument: 31 passes 7, 34 and 36 both pass 3, and 37 passes 8.
                Dtk1ShopGoodsListFragment shopGoodsListFragment31 = Dtk1ShopGoodsListFragment.Companion.newInstance("7");

                addFragment(R.id.fl_container, shopGoodsListFragment31);

                break;
            case "32":

                Dtk2ShopGoodsListFragment shopGoodsListFragment32 = Dtk2ShopGoodsListFragment.Companion.newInstance();

                addFragment(R.id.fl_container, shopGoodsListFragment32);


                break;
            case "33":

                // Type 33 passes two empty strings as the fragment's arguments.
                DtkShopGoodsListFragment shopGoodsListFragment33 = DtkShopGoodsListFragment.Companion.newInstance("","");
                addFragment(R.id.fl_container, shopGoodsListFragment33);

                break;
            case "34":

                Dtk1ShopGoodsListFragment shopGoodsListFragment34 = Dtk1ShopGoodsListFragment.Companion.newInstance("3");

                addFragment(R.id.fl_container, shopGoodsListFragment34);

                break;
            case "35":

                HdkShopGoodsListNewFragment hdkShopGoodsListNewFragment = HdkShopGoodsListNewFragment.Companion.newInstance();

                addFragment(R.id.fl_container, hdkShopGoodsListNewFragment);

                break;
            case "36":

                addFragment(R.id.fl_container, Dtk1ShopGoodsListFragment.Companion.newInstance("3"));

                break;
            case "37":

                addFragment(R.id.fl_container, Dtk1ShopGoodsListFragment.Companion.newInstance("8"));

                break;
            // Any other type leaves fl_container empty while the screen stays open.
            default:
                break;
        }
    }

    /**
     * Makes the status bar transparent, then sets its text color mode with false.
     */
    @Override
    public void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
        StatusBarUtil.setStatusBarTextColor(this,false);
    }

    /**
     * Returns null because this screen has no presenter.
     */
    @Override
    public BaseContract.BasePresenter createPresenter() {
        return null;
    }
}
