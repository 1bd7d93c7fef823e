/*
 * Shows plain strings as tappable suggestion rows and hands the tapped string to the listener
 * given to the binder. Each view holder receives that same listener and sets its click handler
 * once in init; bind only updates the text.
 */
package com.velritra.chat_gpt.function.chat.adapter

import android.view.View
import android.view.ViewGroup
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.base.BaseListener
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.views.FontTextView

class SuggestChatBinder(private val listener: BaseListener.OnItemClick<String>) : ItemBinder<String, SuggestChatBinder.SuggestVH>() {

    override fun bindViewHolder(holder: SuggestVH, item: String) {
        holder.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    override fun createViewHolder(parent: ViewGroup): SuggestVH {
        return SuggestVH(inflate(parent, R.layout.layout_item_suggest_chat), listener)
    }

    class SuggestVH(view: View, private val listener: BaseListener.OnItemClick<String>) : ItemViewHolder<String>(view) {

        init {
            itemView.setOnClickListener {
                // The position argument is always 0, so a listener cannot tell rows apart by
                // position; it gets the bound string instead.
                listener.onClick(item, 0)
            }
        }

        fun bind(item: String) {
            containerView.findViewById<FontTextView>(R.id.tvText).text = item
        }
    }
}
