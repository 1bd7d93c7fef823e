/*
 * Renders SuggestText entries as tappable rows with a label, an optional right arrow and a
 * divider, and forwards the tapped entry to the supplied listener. The click handler is attached
 * once per view holder and reports whichever entry is bound at the moment of the tap.
 */
package com.velritra.chat_gpt.function.chat.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.base.BaseListener
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.utils.setVisibility
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.model.SuggestText

class TextSuggestBinder(private val listener: BaseListener.OnItemClick<SuggestText>) : ItemBinder<SuggestText, TextSuggestBinder.TextVH>() {

    override fun bindViewHolder(holder: TextVH, item: SuggestText) {
        holder.bind(item)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SuggestText
    }

    override fun createViewHolder(parent: ViewGroup): TextVH {
        return TextVH(inflate(parent, R.layout.layout_item_text_suggest), listener)
    }

    class TextVH(view: View, private val listener: BaseListener.OnItemClick<SuggestText>) : ItemViewHolder<SuggestText>(view) {

        init {
            itemView.setOnClickListener {
                // As in the other binders, the position passed is fixed at 0 rather than the row's
                // adapter position.
                listener.onClick(item, 0)
            }
        }

        fun bind(item: SuggestText) {
            containerView.findViewById<FontTextView>(R.id.tvText).text = item.text
            // The first row (position 0) hides its divider, so dividers appear only between rows.
            containerView.findViewById<View>(R.id.divider).setVisibility(adapterPosition != 0)
            containerView.findViewById<AppCompatImageView>(R.id.arrowRight).setVisibility(item.isArrow)
        }
    }
}
