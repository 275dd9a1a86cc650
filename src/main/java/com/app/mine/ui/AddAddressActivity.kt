/*
 * Runs a form that either adds a new address or edits an existing one. The router-injected entity
 * picks the mode: when it is null the save button calls addAddress, and otherwise the fields are
 * prefilled and saving calls editAddress with the entity id. A country code chosen in
 * UICodeSelectDialog comes back as an RxBus event with code 1. Region picking goes through the
 * presenter's city method, and the result returns through doCity. The RxBus subscription is
 * disposed at ON_DESTROY.
 */
package com.app.mine.ui

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.mine.R
import com.app.mine.contract.AddAddressContract
import com.app.mine.entity.AddressEntity
import com.app.mine.presenter.AddAddressPresenter
import com.frame.common.base.BaseAppActivity
import com.frame.core.common.RxBus
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.setFastClickInterceptListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.mine_activity_add_address.*

/**
 *
 * @ClassName: AddAddressActivity
 * @Description: 添加地址
 *
 */
@Route(path = "/mine/AddAddressActivity")
class AddAddressActivity : BaseAppActivity<AddAddressPresenter>(), AddAddressContract.View {
    // Set from the "bean" intent extra by the generated injector; it stays null when no extra was
    // passed.
    @Autowired(name = "bean")
    @JvmField
    var entity: AddressEntity? = null


    override fun getActivityLayoutId(): Int {
        return R.layout.mine_activity_add_address
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("添加地址")
        onClickListener()
        registerEvent() //注册事件
        if(null != entity) {
            tvName.text = Editable.Factory.getInstance().newEditable(entity?.name)
            mTvCountry.text = entity?.area
            tvMobile.text = Editable.Factory.getInstance().newEditable(entity?.mobile)
            // Parts are joined with no separator, e.g. "Guangdong", "Shenzhen" and "Nanshan"
            // become "GuangdongShenzhenNanshan".
            tvCity.text = entity?.province + "" + entity?.city + "" + entity?.county
            if(entity?.address != null) {
                tvAddress.text=Editable.Factory.getInstance().newEditable(entity?.address )
            }
            mPresenter?.init(entity?.province, entity?.city, entity?.county)
        }
    }

    private fun onClickListener() {
        tvComplaints.setFastClickInterceptListener(View.OnClickListener {
            if (null == entity) {
                // Arguments go in the order address, country code, mobile, name, all read as the
                // fields' current text.
                mPresenter?.addAddress(tvAddress.text.toString(), mTvCountry.text.toString(), tvMobile.text.toString(), tvName.text.toString())
            } else {
                // entity is non-null in this branch, and its id is sent as a string.
                mPresenter?.editAddress(tvAddress.text.toString(), mTvCountry.text.toString(), tvMobile.text.toString(), tvName.text.toString(), entity!!.id.toString())
            }
        })
        mTvCountry.setOnClickListener {
            UICodeSelectDialog(mActivity, 0).show()
        }
        tvCity.setOnClickListener {
            // The soft keyboard is hidden before the presenter's city picker is opened.
            hideInputMethod()
            mPresenter?.city(mActivity)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun registerEvent() {
        // Receives every RxBusEvent but reacts only to code 1, and casts its data to String, which
        // throws if another type arrives.
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { t ->
                    if (t.code == 1) {
                        var countryText = t.data as String
                        if (null != mTvCountry)
                            // Prefixes the picked code, so "86" is shown as "+86".
                            mTvCountry.setText("+" + countryText)
                    }
                }
    }

    // A null address sets no text, so the label appears empty.
    override fun doCity(address: String?) {
        tvCity.text = address
    }

    override fun createPresenter(): AddAddressPresenter {
        return AddAddressPresenter()
    }
}
