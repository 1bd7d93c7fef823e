package com.velritra.chat_gpt.function.chat.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.model.Message

class ChatMessageAdapter : BaseMultiItemQuickAdapter<Message, BaseViewHolder>() {

    /**
     * The item type values must match what Message reports as its type. A Message with any other
     * type has no registered layout.
     */
    init {
        // item types: TEXT outgoing, -TEXT incoming, LOADING loading
        addItemType(Message.TEXT, R.layout.layout_item_outgoing_message)
        addItemType(-Message.TEXT, R.layout.layout_item_incoming_message)
        addItemType(Message.LOADING, R.layout.layout_item_loading_message)
    }

    override fun convert(holder: BaseViewHolder, item: Message) {
        // Loading rows (type LOADING) only show their layout, so nothing is bound for them.
        when (holder.itemViewType) {
            Message.TEXT, -Message.TEXT -> {
                bindText(item, holder)
            }
        }
    }

    private fun bindText(item: Message, holder: BaseViewHolder) {
        holder.setText(R.id.tvMessage, item.text)
    }
}
