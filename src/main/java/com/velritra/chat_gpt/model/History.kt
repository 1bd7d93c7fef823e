/*
 * A Room entity with id as its primary key, for one conversation history entry, that can also be
 * sent as a Parcelable. The parcel holds id, conversationId, type, time and lastMessage, and the
 * constructor reads them back in the same order. Any change to the order must be made on both
 * sides.
 */
package com.velritra.chat_gpt.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velritra.chat_gpt.core.utils.value

@Entity
class History() : Parcelable {
	@PrimaryKey var id = ""
	var conversationId: Int? = null
	var lastMessage = ""
	var type = 0
	var time: Long = 0
	
	constructor(parcel: Parcel) : this() {
		// A null string read from the parcel passes through value() before it is stored in the
		// non-null field.
		id = parcel.readString().value()
		// writeValue accepts null, so reading with as? Int gives back null when no conversationId
		// was written.
		conversationId = parcel.readValue(Int::class.java.classLoader) as? Int
		type = parcel.readInt()
		time = parcel.readLong()
		lastMessage = parcel.readString().value()
	}
	
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeValue(conversationId)
		parcel.writeInt(type)
		parcel.writeLong(time)
		parcel.writeString(lastMessage)
	}
	
	override fun describeContents(): Int = 0
	
	companion object CREATOR : Parcelable.Creator<History> {
		override fun createFromParcel(parcel: Parcel): History = History(parcel)
		
		override fun newArray(size: Int): Array<History?> = arrayOfNulls(size)
	}
}
