/*
 * Draws saved chats in a MultiViewAdapter. Each row shows the topic's icon and title from
 * DataFactory, the last message and a time. Taps on the row or on its delete icon are passed to
 * the Listener.
 */
package com.velritra.chat_gpt.function.history.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.DataFactory
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.utils.DateUtil
import com.velritra.chat_gpt.core.utils.formatMilliseconds
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.model.History

class HistoryBinder(private val listener: Listener) : ItemBinder<History, HistoryBinder.HistoryVH>() {
    interface Listener {
        fun openHistory(history: History)
        fun deleteHistory(history: History)
    }

    /**
     * The listener goes to each holder because the click handlers are set once per holder, not on
     * each bind.
     */
    override fun createViewHolder(parent: ViewGroup): HistoryVH = HistoryVH(inflate(parent, R.layout.layout_item_history), listener)

    /**
     * Only History items are accepted here; any other item goes to the next registered binder.
     */
    override fun canBindData(item: Any) = item is History

    override fun bindViewHolder(holder: HistoryVH, item: History) = holder.bind(item)

    class HistoryVH(view: View, private val listener: Listener) : ItemViewHolder<History>(view) {
        init {
            // Both read the item bound at tap time.
            itemView.setOnClickListener { listener.openHistory(getItem()) }
            // The delete icon has its own click handler, so tapping it does not also open the
            // chat.
            containerView.findViewById<View>(R.id.ivDelete).setOnClickListener { listener.deleteHistory(getItem()) }
        }

        fun bind(item: History) {
            // The pair's first value is the title and its second the icon resource.
            val (title, icon) = DataFactory.getDataForTypeTopic(item.type)
            containerView.findViewById<AppCompatImageView>(R.id.ivIcon).setImageResource(icon)
            containerView.findViewById<FontTextView>(R.id.tvTitle).setText(title)
            containerView.findViewById<FontTextView>(R.id.tvLastMessage).text = item.lastMessage
            // Today's chats show the hour, older ones the date.
            containerView.findViewById<FontTextView>(R.id.tvTime).text =
                item.time.formatMilliseconds(if (DateUtil.isToday(item.time)) "HH:mm" else "dd/MM/yyyy")
        }
    }
}
