/*
 * Shows the user's shipping addresses, lets them add, edit, delete or set a default, and can let a
 * caller pick one, depending on the routed mType. The base list activity calls getData, and the
 * presenter loads the list and hands it back through doList, which fills the adapter and stores
 * the count in num. The add button checks num against a cap of 8. Row buttons either call the
 * presenter or open the add/edit screen, and an ADDRESS_LIST_REFRESH event on RxBus reloads the
 * list. An mType of 1 or 2 adds a close button, and 2 or 3 turn a row tap into a selection.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.dialog.MessageDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.mine.R
import com.app.mine.contract.AddressListContract
import com.app.mine.entity.AddressEntity
import com.app.mine.presenter.AddressListPresenter
import com.app.mine.ui.adapter.AddressNewAdapter
import com.frame.common.base.BaseAppListActivity
import com.frame.core.common.RxBus
import com.frame.core.entity.AddressListEntity
import com.frame.core.event.EventConfig
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ClickUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField

/**
 * 收货地址列表页面
 */
@Route(path = "/mine/AddressListActivity")
class AddressListActivity : BaseAppListActivity<AddressEntity, AddressNewAdapter, AddressListPresenter>(), AddressListContract.View {
    /**
     * Filled from the "type" extra by the generated injector. 1 or 2 adds a close button, 2
     * returns the tapped address as an activity result, 3 posts it as an event, and any other
     * value, including the default 0, just lists addresses.
     */
    @JvmField
    @Autowired(name = "type")
    var mType: Int = 0
    /**
     * Size of the last non-empty list that doList received; it drives the 8-address cap on the add
     * button.
     */
    private var num = 0

    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_address_list
    }

    override fun getData() {
        mPresenter?.getList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("收货地址")
        // The close button posts FINISH_GROUP_ACTIVITY before finishing, so other screens
        // listening on RxBus can close along with this one.
        if (mType == 1 || mType == 2) {
            setRightBitmap(R.mipmap.icon_mine_black_close, View.OnClickListener {
                RxBus.getInstance().post(RxBusEvent(EventConfig.FINISH_GROUP_ACTIVITY))
                finish()
            })
        }
        registerEvent()
        onCickListener()
    }

    private fun onCickListener() {
        findViewById<TextView>(R.id.tvAddAddress).setOnClickListener(View.OnClickListener {
            if (ClickUtils.isFastDoubleClick) {
                return@OnClickListener
            }
            // With 8 addresses loaded, num is 8 and the tap only shows a toast; with 7, it opens
            // the add screen.
            if (num >= 8) {
                showToast("最多只能添加8个地址")
                return@OnClickListener
            }
            ARouter.getInstance().build("/mine/AddAddressActivity").navigation()
        })
    }

    override fun createPresenter(): AddressListPresenter {
        return AddressListPresenter()
    }

    override fun getAdapter(): AddressNewAdapter {
        return AddressNewAdapter(null)
    }

    override fun itemChildClick(baseQuickAdapter: AddressNewAdapter?, view: View?, position: Int) {
        // The edit and delete handlers below capture this row's entity, so the dialog deletes the
        // address that was tapped even if the list changes while it is open.
        val bean = baseQuickAdapter?.data!![position] as AddressEntity
        val id = view?.id
        if (id == R.id.tvEdit) {//编辑
            ARouter.getInstance().build("/mine/AddAddressActivity")
                    .withSerializable("bean", bean).navigation()
        } else if (id == R.id.tvDelete) {//删除
            MessageDialog.Builder(mContext).setTitleText("温馨提示")
                    .setContent3("是否删除该地址").setSureText("确定").setCancelText("取消").setShowCancel(true)
                    .setButtonCallback(object : MessageDialog.Builder.ButtonCallback {
                        override fun onSure() {
                            // Only the id string goes to the presenter; a tap on cancel does
                            // nothing.
                            mPresenter?.del(bean.id.toString())
                        }

                        override fun onCancle() {
                        }
                    }).create().show()
        } else if (id == R.id.ivCheck || id == R.id.tvDefaultAddress) {//设置默认地址
            // Both the check icon and the "default" label set this address as the default.
            mPresenter?.setDefaultStatus(bean.id.toString())
        }
    }

    override fun itemClick(baseQuickAdapter: AddressNewAdapter?, view: View?, position: Int) {
        // For any other mType a row tap is ignored. A null row also returns without finishing.
        if (mType == 2 || mType == 3) {
            // Copies the fields a caller needs into the shared AddressListEntity type, the payload
            // of both the event and the result.
            val bean = baseQuickAdapter!!.data[position] ?: return
            val addressListEntity = AddressListEntity()
            addressListEntity.address = bean.address
            addressListEntity.id = bean.id
            addressListEntity.province = bean.province
            addressListEntity.city = bean.city
            addressListEntity.county = bean.county
            addressListEntity.name = bean.name
            addressListEntity.mobile = bean.mobile
            if (mType == 3) {
                RxBus.getInstance().post(RxBusEvent(EventConfig.KITTEH_MY_ADDRESS, addressListEntity))
            } else {
                val intent = Intent()
                intent.putExtra("isOrigin", addressListEntity)
                // The caller gets result code 1010 with the address under "isOrigin", which is the
                // code it must check for.
                setResult(1010, intent)
            }
            finish()
        }
    }

    /**
     * 注册事件
     */
    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // The subscription lives until ON_DESTROY, so a save on the add/edit screen that posts
        // ADDRESS_LIST_REFRESH reloads this list when the user comes back.
        RxBus.getInstance()
                .toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                //解决RxJava引起的内存泄漏
                .`as`(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                ))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        if (rxBusEvent.code == EventConfig.ADDRESS_LIST_REFRESH) {
                            refresh()
                        }
                    }
                })
    }

    override fun doList(list: List<AddressEntity>?) {
        // Every result replaces the shown list (the address list is one page, refetched after a
        // delete or a new default), including null or empty ones. num is updated only from a
        // non-empty list.
        doSuc(list, 0)
        // one page: its load-more row would ask for the same page again and again
        setLoadMoreEnable(false)
        if (list == null || list.isEmpty()) {
            return
        }
        // The add button reads this count. For example, three loaded addresses let it allow five
        // more adds.
        num = list.size
    }

}
