package com.velritra.chat_gpt.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class Message : MultiItemEntity {
	companion object {
		const val TEXT = 1
		const val LOADING = 11
	}
	
	var id: String = ""
	var myMessage = false
	var text: String? = null
	var conversationId: Int? = null
	var historyId: String? = null
	var time: Long = 0
	var type = TEXT
	/**
	 * The sign separates senders: own messages use type, others use -type, e.g. TEXT gives 1 for
	 * own and -1 for others.
	 */
	override fun getItemType(): Int = if (myMessage) type else -type
}
