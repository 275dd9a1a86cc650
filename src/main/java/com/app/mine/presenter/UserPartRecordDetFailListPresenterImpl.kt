package com.app.mine.presenter

/** The reward records of a partner reward that expired or were taken back (dataType 1: first level). */
class UserPartRecordDetFailListPresenterImpl : UserPartRecordDetListPresenterImpl() {

    fun setDataType(dataType: Int) {
        dataSrc = dataType
    }

    override fun failed() = true
}
