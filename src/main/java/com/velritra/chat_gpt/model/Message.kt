/*
 * A Room entity for one chat message, which also gives a multi-item adapter its view type.
 */
package com.velritra.chat_gpt.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.chad.library.adapter.base.entity.MultiItemEntity

@Entity
class Message : MultiItemEntity {
	companion object {
		const val TEXT = 1
		const val LOADING = 11
	}
	
	@PrimaryKey var id: String = ""
	var myMessage = false
	var text: String? = null
	var conversationId: Int? = null
	var historyId: String? = null
	var time: Long = 0
	var type = TEXT
	/**
	 * The sign marks whose message it is. A user's text gives 1, and a loading row from the other
	 * side gives -11.
	 */
	override val itemType: Int get() = if (myMessage) type else -type
}
