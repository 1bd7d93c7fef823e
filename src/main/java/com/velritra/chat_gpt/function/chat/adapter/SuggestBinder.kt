/*
 * Binds each suggestion group to a row that holds an icon, a name and its own nested vertical list
 * of suggestion texts. Each view holder builds one inner adapter with a single list section when
 * it is created, and bind only refills that section, so recycled rows reuse the inner list.
 * Tapping an inner text opens the chat with that text, but only for the group whose name matches
 * the example string.
 */
package com.velritra.chat_gpt.function.chat.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseListener
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.utils.value
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.model.SuggestChat
import com.velritra.chat_gpt.model.SuggestText

class SuggestBinder : ItemBinder<SuggestChat, SuggestBinder.SuggestVH>() {

    override fun bindViewHolder(holder: SuggestVH, item: SuggestChat) {
        holder.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SuggestChat
    }

    override fun createViewHolder(parent: ViewGroup): SuggestVH {
        return SuggestVH(inflate(parent, R.layout.layout_item_suggest))
    }

    class SuggestVH(view: View) : ItemViewHolder<SuggestChat>(view) {
        private val textListSection = ListSection<SuggestText>()

        init {
            val adapter = MultiViewAdapter()
            // The click reads item at tap time, so it uses the group currently bound to this
            // holder; double quotes are removed from the text before it is passed to the chat.
            adapter.registerItemBinders(TextSuggestBinder(object : BaseListener.OnItemClick<SuggestText>{
                override fun onClick(data: SuggestText, position: Int) {
                    if (item.name == itemView.context.getString(R.string.example)) {
                        Navigator.openChat(itemView.context, data.text.replace("\"", ""))
                    }
                }
            }))

            adapter.addSection(textListSection)

            containerView.findViewById<RecyclerView>(R.id.rvText).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            containerView.findViewById<RecyclerView>(R.id.rvText).adapter = adapter
        }

        fun bind(item: SuggestChat) {
            containerView.findViewById<AppCompatImageView>(R.id.ivIcon).setImageResource(item.icon)
            containerView.findViewById<FontTextView>(R.id.tvName).text = item.name

            // Refills the section created in init with the texts of whichever group is now bound.
            textListSection.set(item.listSuggest.value())
        }

    }
}
