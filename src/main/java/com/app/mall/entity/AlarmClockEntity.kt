/*
 * Holds an alarm entry's two timestamps, title, data string and integer flags, and lets Android
 * pass it between components as a Parcelable. The companion CREATOR rebuilds instances through the
 * Parcel constructor, which reads fields in the same order writeToParcel writes them.
 */
package com.app.mall.entity

import android.os.Parcel
import android.os.Parcelable

class AlarmClockEntity() : Parcelable {
    var time: Long = 0L
    var start: Long = 0L
    var eventTitle: String? = null
    var data: String? = null

    var type=2

    var armType=1

    var isCheck = 1

    /** The list is ordered by the time of day ("HH:mm"). */
    val sort: String
        get() = eventTitle ?: ""

    /**
     * Write order is the parcel layout: the Parcel constructor reads the same seven values in this
     * sequence, so adding or moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeLong(start)
        parcel.writeString(eventTitle)
        parcel.writeInt(type)
        parcel.writeInt(armType)
        parcel.writeInt(isCheck)
        parcel.writeString(data)
    }

    override fun describeContents(): Int {
      return 0
    }
    //复写parcel构造函数
    constructor(parcel: Parcel) : this() {
        time = parcel.readLong()
        start = parcel.readLong()
        eventTitle = parcel.readString()
        type = parcel.readInt()
        armType=parcel.readInt()
        isCheck = parcel.readInt()
        data=parcel.readString()
    }

    /**
     * armHourType and armMinType are not written to the parcel, so a copy read back gets 0 for
     * both.
     */
    var armHourType:Int=0

    var armMinType:Int=0

    companion object CREATOR : Parcelable.Creator<AlarmClockEntity> {
        override fun createFromParcel(parcel: Parcel): AlarmClockEntity {
            return AlarmClockEntity(parcel)
        }

        /**
         * Slots start as null.
         */
        override fun newArray(size: Int): Array<AlarmClockEntity?> {
            return arrayOfNulls(size)
        }
    }
}
