/*
 * Shows a flash-sale screen with one tab and one pager page per sale session, plus a countdown for
 * the selected session. The presenter sends the session list to localLifeSecSkill after every
 * resume and after each LOCAL_LIFE_SEC_DATA bus event. That method rebuilds tabs and pages only
 * when the sessions differ, then calls setTime. Tab clicks move the ViewPager, and every page
 * change runs onPageSelected, which calls setTime, marks the tab as current and scrolls the tab
 * strip. setTime restarts the countdown and broadcasts each session's started-or-ended status over
 * RxBus, indexed the same way as datas, the tabs and the pages.
 */
package com.app.mall.ui

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mall.R
import com.app.mall.contract.LocalLifeContract
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeNearbyEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.presenter.LocalLifePresenter
import com.app.mall.ui.adapter.LocalLifeItemSecTimeAdapter
import com.app.mall.ui.fragment.LocalLifeSecListFragment
import com.frame.common.base.BaseAppActivity
import com.frame.common.utils.FmPagerAdapter
import com.frame.common.widget.CutDownTimeView
import com.frame.core.common.RxBus
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.GsonUtils
import com.frame.core.widget.CenterLayoutManager
import com.frame.core.widget.EmptyView
import com.google.gson.Gson
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

@Route(path = "/mall/LocalLifeSecActivity")
class LocalLifeSecActivity : BaseAppActivity<LocalLifePresenter>(), LocalLifeContract.View {

    /**
     * Kept as a field so onPageSelected can scroll the tab strip with the same manager that is
     * installed on rvListTitle.
     */
    private var centerLayoutManager: CenterLayoutManager? = null
    /**
     * Parsed from the "param" extra in onCreate. Its cityName drives each load, and it is
     * serialized back to JSON for every session page; while it is null, no load is ever requested.
     */
    private var localLifeListParam: LocalLifeListParam? = null
    /**
     * One page per session, in the order of datas, so the pager position, the tab position and the
     * datas index all match.
     */
    private var mFragments = arrayListOf<Fragment>()
    private val adapters: LocalLifeItemSecTimeAdapter by lazy { LocalLifeItemSecTimeAdapter() }


    /**
     * Copy of the last non-empty session list, read by the change check and by setTime, which
     * indexes it by pager position.
     */
    private var datas = arrayListOf<LocalLifeEntity>()

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_local_life_sec_layout
    }

    override fun localLifeSecSkill(data: java.util.ArrayList<LocalLifeEntity>?) {
        if (data != null && data.isNotEmpty()) {
            findViewById<EmptyView>(R.id.empty_view).visibility = View.GONE
            // Tabs and pages are rebuilt only on the first load or when the sessions change.
            // A refresh with the same sessions keeps the existing pages and only restarts the
            // countdown.
            if (datas.isEmpty() || data.size != datas.size || data.indices.any {
                    // Sessions are compared pairwise by index, so the same sessions in a new order
                    // also count as a change and trigger a rebuild.
                    data[it].showId != datas[it].showId || data[it].startTime != datas[it].startTime || data[it].endTime != datas[it].endTime
                }) {
                datas.clear()
                datas.addAll(data)
                findViewById<TextView>(R.id.tvName).visibility = View.VISIBLE
                findViewById<CutDownTimeView>(R.id.cutDown).visibility = View.VISIBLE
                adapters.setNewData(data)
                mFragments.clear()
                findViewById<ViewPager>(R.id.mViewpager).removeAllViews()
                // Each page gets the shared param JSON, the session id, its index and a flag that
                // is true once the session is running or over: with start 9000, end 10000 and now
                // 9500 or 11000 the flag is true, and with now 8000 it is false.
                data.forEachIndexed { i, localLifeEntity ->
                    mFragments.add(LocalLifeSecListFragment.newInstance(
                        Gson().toJson(localLifeListParam),
                        localLifeEntity.showId,
                        if (localLifeEntity.startTime < System.currentTimeMillis() && localLifeEntity.endTime > System.currentTimeMillis()) true else localLifeEntity.endTime < System.currentTimeMillis(), i
                    ))
                }
                findViewById<ViewPager>(R.id.mViewpager).run {
                    currentItem = 0
                    // A limit equal to the page count keeps every session's page alive instead of
                    // letting the ViewPager destroy off-screen pages.
                    offscreenPageLimit = data.size
                    adapter = FmPagerAdapter(mFragments, supportFragmentManager)
                }
            }
            // Runs on every non-empty response, even when the pages were kept, so the countdown
            // and the statuses are recomputed against the current time.
            setTime(findViewById<ViewPager>(R.id.mViewpager).currentItem)
        } else {
            // Clearing datas makes the next non-empty response always rebuild and turns setTime
            // into a no-op; the existing tabs and pages stay as they were.
            datas.clear()
            findViewById<EmptyView>(R.id.empty_view).visibility = View.VISIBLE
        }


    }

    /**
     * Only localLifeSecSkill is used by this screen; this callback and the other contract
     * callbacks below do nothing.
     */
    override fun localLifeTakeAwayList(data: ArrayList<LocalLifeSecItemEntity>?, nextParams: String?) {

    }

    override fun localLifeNav(data: ArrayList<LocalLifeNavEntity>?) {
    }

    override fun localLifeSecSkillList(data: ArrayList<LocalLifeSecDataEntity>?) {
    }

    override fun localLifeBanner(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeCapsule(data: ArrayList<LocalLifeEntity>?) {
    }

    override fun localLifeList(data: ArrayList<LocalLifeSecEntity>?) {
    }

    override fun localLifeNearby(nothing: ArrayList<LocalLifeNearbyEntity>?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("限时秒杀")
        registerEvent()
        // Must be set before onResume, which reads localLifeListParam to load the sessions.
        localLifeListParam = GsonUtils.parseJSON(intent.getStringExtra("param"), LocalLifeListParam::class.java)
        centerLayoutManager = CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvListTitle).layoutManager = centerLayoutManager
        findViewById<RecyclerView>(R.id.rvListTitle).adapter = adapters
        // Setting currentItem fires onPageSelected whenever the page actually changes, so tab
        // clicks and swipes follow the same path.
        adapters?.setOnItemClickListener { _, _, position ->
            findViewById<ViewPager>(R.id.mViewpager).currentItem = position
        }

        findViewById<ViewPager>(R.id.mViewpager).run {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    setTime(position)
                    adapters?.setCurrent(position)
                    adapters?.notifyDataSetChanged()
                    centerLayoutManager?.smoothScrollToPosition(findViewById<RecyclerView>(R.id.rvListTitle), RecyclerView.State(), position)


                }
            })
        }
    }


    override fun onResume() {
        super.onResume()
        // Reloads the sessions each time the screen returns to the foreground; the result comes
        // back through localLifeSecSkill.
        localLifeListParam?.run { mPresenter.getLocalLifeSecSkillInfo(cityName) }

    }


    fun registerEvent() {
        // Events are delivered on the main thread and the subscription is disposed at ON_DESTROY;
        // only LOCAL_LIFE_SEC_DATA triggers a reload, and other codes are ignored.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : Consumer<RxBusEvent<*>> {
                override fun accept(t: RxBusEvent<*>) {
                    when (t.code) {
                        EventConfig.LOCAL_LIFE_SEC_DATA -> {
                            if (localLifeListParam != null) {
                                mPresenter.getLocalLifeSecSkillInfo(
                                    localLifeListParam?.cityName
                                )
                            }

                        }


                    }

                }
            })
    }

    /**
     * position must be a valid index into datas; callers pass the pager's current or newly
     * selected page.
     */
    fun setTime(position: Int) {
        if (datas.isNotEmpty()) {
            if (datas[position].startTime > System.currentTimeMillis()) {
                findViewById<TextView>(R.id.tvName).text = "距开始"
                // The remaining time is in seconds, with each timestamp truncated separately: a
                // start of 10500 ms and a current time of 9900 ms give 10 - 9 = 1.
                findViewById<CutDownTimeView>(R.id.cutDown).startCutDown(datas[position].startTime / 1000 - System.currentTimeMillis() / 1000, 2)
            } else {
                findViewById<TextView>(R.id.tvName).text = "距结束"
                findViewById<CutDownTimeView>(R.id.cutDown).startCutDown(datas[position].endTime / 1000 - System.currentTimeMillis() / 1000, 2)
            }
            // A session is flagged when it is running or has ended, which is the same rule used
            // for the page flag in localLifeSecSkill.
            datas.forEachIndexed { i, bean ->
                var isTen = false
                if (bean.startTime < System.currentTimeMillis() && bean.endTime > System.currentTimeMillis()) {
                    isTen = true
                } else if (bean.endTime < System.currentTimeMillis()) {
                    isTen = true
                }

                if (isTen) {
                    // Only flagged tabs are redrawn; tabs for sessions that have not started are
                    // left untouched.
                    adapters.notifyItemChanged(i)
                }
                // Posted for every session on every call, carrying the flag and the session index,
                // which matches the index given to that session's page.
                RxBus.getInstance().post(RxBusEvent(EventConfig.LOCAL_LIFE_SEC_STATUS, isTen, i))
            }
        }


    }


    override fun createPresenter(): LocalLifePresenter {
        return LocalLifePresenter()
    }

    override fun getShortLink(url: String?) {
    }

}
