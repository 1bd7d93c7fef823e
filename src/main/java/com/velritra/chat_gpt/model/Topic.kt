/*
 * A topic model with a type, an icon resource id, a name and content text, sent between components
 * as a Parcelable. writeToParcel and the Parcel constructor use the same order: type, icon, name,
 * content.
 */
package com.velritra.chat_gpt.model

import android.os.Parcel
import android.os.Parcelable
import com.velritra.chat_gpt.core.utils.value

class Topic() : Parcelable {
    var type : Int = 0
    var icon : Int = 0
    var name : String = ""
    var content : String = ""

    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        icon = parcel.readInt()
        // Strings read from the parcel pass through value(), so the fields stay non-null.
        name = parcel.readString().value()
        content = parcel.readString().value()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(icon)
        parcel.writeString(name)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR because the Android Parcelable machinery looks for
     * that static field.
     */
    companion object CREATOR : Parcelable.Creator<Topic> {
        override fun createFromParcel(parcel: Parcel): Topic {
            return Topic(parcel)
        }

        override fun newArray(size: Int): Array<Topic?> {
            return arrayOfNulls(size)
        }
    }
}
