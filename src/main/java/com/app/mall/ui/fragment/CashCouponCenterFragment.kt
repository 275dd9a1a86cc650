/*
 * Shows a two-page coupon screen: a tab bar over a ViewPager, with one child fragment per title in
 * data. initView reads the start page and back-button mode from the arguments, asks the presenter
 * for the coupon config, subscribes to the event bus and then builds the pages. current tracks the
 * visible page. A tab listener restyles each tab label, setting bold when selected and normal
 * weight when unselected.
 */
package com.app.mall.ui.fragment

import android.arch.lifecycle.Lifecycle
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R
import com.app.mall.contract.CashCouponCenterContract
import com.app.mall.presenter.CashCouponCenterPresenter
import com.frame.common.utils.FmPagerAdapter
import com.frame.core.base.BaseFragment
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.setFastClickInterceptListeners
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.mall_fragment_cash_coupon_center.*

class CashCouponCenterFragment : BaseFragment<CashCouponCenterPresenter>()
		, CashCouponCenterContract.CashCouponCenterView {
	companion object {
		/**
		 * A null type or current becomes 0. current is stored under the "id" key and read back as
		 * the starting page index.
		 */
		fun newInstance(
				type: Int? = null,
				current: Int? = 0
		): CashCouponCenterFragment {
			val fragment = CashCouponCenterFragment()
			val bundle = Bundle()
			bundle.putInt("type", type ?: 0)
			bundle.putInt("id", current ?: 0)
			fragment.arguments = bundle
			return fragment
		}
	}

	// Starting page index, first read from the "id" argument and then updated by onPageSelected on
	// every page change.
	var current = 0

	override fun getFragmentLayoutId(): Int {
		return R.layout.mall_fragment_cash_coupon_center
	}

	override fun createPresenter(): CashCouponCenterPresenter {
		return CashCouponCenterPresenter()
	}

	// Tab titles, and also the page titles the adapter returns.
	val data: ArrayList<String> by lazy { arrayListOf("券交易中心", "我的券包") }
	var mFragments = ArrayList<Fragment>()
	private fun initPageTabs() {

		for ((index, item) in data.withIndex()) {
			val tab = tabLayout.newTab()
			tab.text = item
			tab.tag = index
			tabLayout.addTab(tab)
			// With two titles, index 0 gets CashChargeCenterFragment and index 1 gets
			// CashCouponCenterMyFragment, so fragment order matches title order.
			if (index == 0) {
				mFragments.add(CashChargeCenterFragment.creatNew())
			} else {
				mFragments.add(CashCouponCenterMyFragment.newInstance())
			}


		}

		// childFragmentManager is used because the pages are nested inside this fragment.
		mViewpager.adapter = object : FmPagerAdapter(mFragments, childFragmentManager) {
			override fun getPageTitle(position: Int): CharSequence? {
				return data[position]
			}
		}
		// Applies the starting page from the arguments before the tabs are linked to the pager.
		mViewpager?.currentItem = current
		mViewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {

			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
			}

			override fun onPageSelected(position: Int) {
				current = position
			}

		})
		// The limit of 4 is above the two pages, so both pages stay created while switching.
		mViewpager?.offscreenPageLimit = 4
		// The tabs are linked to the pager here, so tab labels come from getPageTitle.
		tabLayout.setupWithViewPager(mViewpager)
		tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			override fun onTabReselected(tab: TabLayout.Tab?) {

			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
				// The code treats the TabLayout's first child as the strip of tab views, and each
				// tab view's second child as its label.
				val lin_0 = tabLayout.getChildAt(0) as LinearLayout?

				val lin_1 = lin_0?.getChildAt(tab?.position ?: 0) as LinearLayout
				//取ViewPager的标签内容
				val childAt = lin_1.getChildAt(1)
				if (childAt is TextView) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						childAt.setTextAppearance(R.style.TabLayoutTextStyle)
					} else {
						childAt.setTextAppearance(requireContext(), R.style.TabLayoutTextStyle)
					}
					// After applying the style, the label is forced back to normal weight at 16sp.
					childAt.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
					childAt.textSize = 16f
				}
			}

			override fun onTabSelected(tab: TabLayout.Tab?) {
				val lin_0 = tabLayout.getChildAt(0) as LinearLayout
				val lin_1 = lin_0.getChildAt(tab?.position ?: 0) as LinearLayout
				//取ViewPager的标签内容
				val childAt = lin_1.getChildAt(1)
				if (childAt is TextView) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						childAt.setTextAppearance(R.style.TabLayoutTextStyle)
					} else {
						childAt.setTextAppearance(requireContext(), R.style.TabLayoutTextStyle)
					}
					// Same style as the unselected branch, but bold, so only weight differs
					// between states.
					childAt.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
					childAt.textSize = 16f
				}
			}

		})
		// The listener was added after the current tab was already selected, so its bold label is
		// applied here by hand.
		val lin_0 = tabLayout.getChildAt(0) as LinearLayout
		// The tab selected at this point reflects the current page set on the pager above.
		val tabSelect= tabLayout.getTabAt(tabLayout.selectedTabPosition)
		val lin_1 = lin_0.getChildAt(tabSelect?.position?:0) as LinearLayout
		//取ViewPager的标签内容
		val childAt = lin_1.getChildAt(1)
		if (childAt is TextView) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				childAt.setTextAppearance(R.style.TabLayoutTextStyle)
			} else {
				childAt.setTextAppearance(requireContext(), R.style.TabLayoutTextStyle)
			}
			childAt.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
			childAt.textSize = 16f
		}
	}

	override fun initView(view: View?, savedInstanceState: Bundle?) {
		setTitleText("现金券中心")
		// A missing argument or a type of 0 hides the back button.
		val type = arguments?.getInt("type", 0) ?: 0
		if (type == 0)
			hideBack()
		current = arguments?.getInt("id", 0) ?: 0
		ivTips?.setFastClickInterceptListeners {
		}
		mPresenter?.getCashCouponConfig()
		registerEvents()
		initPageTabs()
	}

	fun registerEvents() {

		// Bus events are delivered on the main thread, and the subscription is disposed at
		// ON_DESTROY.
		RxBus.getInstance().toObservable(RxBusEvent::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.`as`(AutoDispose.autoDisposable<RxBusEvent<*>>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(object : Consumer<RxBusEvent<*>> {
					override fun accept(rxBusEvent: RxBusEvent<*>) {
						// Only this event code is handled. It switches to page 1, and
						// onPageSelected then stores 1 in current.
						if (rxBusEvent.code == EventConfig.TEAM_CASH_COUPON_MY_PACKET) {
							mViewpager?.currentItem = 1
						}
					}
				})
	}

}
