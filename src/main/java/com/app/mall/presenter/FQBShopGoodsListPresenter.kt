/*
 * Runs a goods-list screen that opens and closes an overlay panel with two 400 ms animation sets,
 * and loads category titles and paged goods lists into the attached view. The open animation turns
 * the icon from 0 to 180 degrees, fades the frame in and slides the list down by 190 dp. The close
 * animation plays the reverse: it turns the icon to 360 degrees and slides the list back, then
 * fades the frame out. Three flags, start, end and animStart, decide when each animation may run.
 * Network results reach the view only while it is attached, because detachView sets mView to null.
 */
package com.app.mall.presenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.app.mall.MallApp
import com.app.mall.contract.FQBShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.FQBParm
import com.frame.common.entity.TotalEntity
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DisplayUtils

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import app.core.data.repository.DtkGoodsRepository

class FQBShopGoodsListPresenter : BaseAppPresenter(), FQBShopGoodsListContract.Presenter {
    private var mView: FQBShopGoodsListContract.View? = null
    /**
     * True while an open animation's rotation is running, so a repeated doAnimStart call is
     * ignored.
     */
    var start = false//开启
    /**
     * True from the start of a close animation until its slide ends, so a repeated doAnimEnd call
     * is ignored.
     */
    var end = false//结束
    /**
     * Set only when the opening slide finishes and cleared when the closing fade finishes, so it
     * marks the panel as fully open.
     */
    var animStart = false//开启

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun attachView(view: FQBShopGoodsListContract.View?) {
        this.mView = view
    }

    /**
     * 结束动画
     */
    fun doAnimEnd(ivBac: ImageView?, llLayout: FrameLayout?, rvKeyWords2: RecyclerView?) {
        // Closes only a fully opened panel; calling this during the opening slide does nothing
        // because animStart is still false.
        if (!end && animStart) {
            end = true


            val set = AnimatorSet()
            val bar = ObjectAnimator.ofFloat(ivBac, "rotation", 180f, 360f)
            bar.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    bar.cancel()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            val alpha = ObjectAnimator.ofFloat(llLayout, "alpha", 1f, 0f)
            alpha.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Clearing animStart after the frame is hidden lets doAnimStart run again.
                    animStart = false
                    alpha.cancel()
                    llLayout?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            // 执行上下位移动画
            val trans = ObjectAnimator.ofFloat(rvKeyWords2, "translationY", DisplayUtils.dpToPx(190).toFloat(), 0f)
            trans.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    trans.cancel()
                    // Cleared when the slide ends, which is before the fade begins, because the
                    // fade is ordered after it.
                    end = false
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            // The rotation and slide play together and the fade follows; setting duration on the
            // set gives each child 400 ms, so a full close takes about 800 ms.
            set.play(bar).with(trans).before(alpha)
            set.duration = 400
            set.start()
        }
    }


    /**
     * 开启动画
     */
    fun doAnimStart(ivBac: ImageView?, llLayout: FrameLayout?, rvKeyWords2: RecyclerView?) {
        // Opens only when no open is in progress and the panel is not already open.
        if (!start && !animStart) {
            start = true

            val setS = AnimatorSet()
            //开始
            val bar = ObjectAnimator.ofFloat(ivBac, "rotation", 0f, 180f)
            bar.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    bar.cancel()
                    // Since all three animations share one 400 ms duration, start clears at about
                    // the same time as animStart is set.
                    start = false
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            val alpha = ObjectAnimator.ofFloat(llLayout, "alpha", 0f, 1f)
            val trans = ObjectAnimator.ofFloat(rvKeyWords2, "translationY", 0f, DisplayUtils.dpToPx(190).toFloat())
            alpha.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    alpha.cancel()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // The frame is made visible at the start of the fade, so the fade-in from
                    // alpha 0 can be seen.
                    llLayout?.visibility = View.VISIBLE
                }
            })
            trans.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    trans.cancel()
                    // Marks the panel as open; from here doAnimEnd may run.
                    animStart = true
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            // The rotation, slide and fade all start together and each runs for 400 ms.
            setS.play(bar).with(trans).with(alpha)//同时异步进行
            setS.duration = 400
            setS.start()
        }
    }


    /**
     * Requests categories with a default DtkGoodsParam and inserts a synthetic "全部" entry with an
     * empty cid ahead of the server list. A non-ok response only hides the loader.
     */
    override fun getTitle() {
        mView?.showLoading()
        val mapParms = DtkGoodsEntity.DtkGoodsParam()
        mapParms?.let {
            startTask(MallApp.instance.service.selectDtkCategoryDerailAppList(it), Consumer {
                mView?.hideLoading()
                if (it.isOk()) {
                    val list: MutableList<DtkGoodsEntity> = mutableListOf()
                    val item = DtkGoodsEntity()
                    item.cid = ""
                    item.cname = "全部"
                    list.add(item)
                    list.addAll(it.data)
                    mView?.doTitleList(list)
                }
            }, Consumer {
                mView?.showToast(it.message)
                mView?.hideLoading()
            })
        }
    }

    /**
     * Asks for ten items per page and picks an endpoint from the rank type. Types "3" and "7" use
     * the repository only when isFqb is exactly true; null counts as false. For example, type "7"
     * with isFqb null calls getDtkRankingZszList. Type "8" always uses the special list, and every
     * other type uses the repository.
     */
    override fun getGoodsList(cid: String, type: String, pageId: Int, isFqb: Boolean?) {
        mView?.showLoading(true)
        val fqbParm = FQBParm()
        fqbParm.cid = cid
        fqbParm.pageSize = "10"
        fqbParm.pageId = pageId.toString()
        fqbParm.rankType = type
        var response: Observable<BaseResponse<TotalEntity<DtkGoodsEntity>>>? = null
        when (type) {
            "3" -> {
                if (isFqb==true) {
                    response = DtkGoodsRepository.queryGoodsList(fqbParm)
                } else {
                    response = MallApp.instance.service.getDtkRankingCzmList(fqbParm)
                }
            }
            "7" -> {
                if (isFqb==true) {
                    response = DtkGoodsRepository.queryGoodsList(fqbParm)
                } else {
                    response = MallApp.instance.service.getDtkRankingZszList(fqbParm)
                }
            }
            "8" -> {
                response = MallApp.instance.service.getDtkSpecialGoodsList(fqbParm)
            }
            else -> {
                response = DtkGoodsRepository.queryGoodsList(fqbParm)
            }
        }
        // Each branch of the when above assigns response, so it is non-null here.
        startTask(response!!, Consumer {
            mView?.hideLoading()
            if (it.isOk()) {
                var list: List<DtkGoodsEntity>? = null
                // Some endpoints fill list and others fill lists; lists is used when list is null
                // or empty.
                if (it.data.list.isNullOrEmpty()) {
                    list = it.data.lists
                } else {
                    list = it.data.list
                }
                // When both fields are empty, an empty ArrayList is passed, so the view always
                // gets a non-null list.
                if (list.isNullOrEmpty())
                    mView?.doList(arrayListOf())
                else
                    mView?.doList(list)
            }
        }, Consumer {
            it.printStackTrace()
            mView?.showToast(it.message)
            mView?.hideLoading()
        })
    }
}
