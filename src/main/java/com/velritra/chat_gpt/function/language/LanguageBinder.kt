/*
 * Binds Language rows in a MultiViewAdapter, showing the flag, the name and a check mark. The
 * check follows the holder's section selection, not item.isSelected.
 */
package com.velritra.chat_gpt.function.language

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.utils.setVisibility

class LanguageBinder :
    ItemBinder<Language, ItemViewHolder<Language>>() {

    /**
     * A null item is not a Language, so this binder refuses it.
     */
    override fun canBindData(item: Any?) = item is Language

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Language> {
        val viewHolder =
            ItemViewHolder<Language>(inflate(parent, R.layout.item_language))
        // A tap selects the row; the adapter's SINGLE mode clears the previous one.
        viewHolder.itemView.setOnClickListener {
            // Tapping the already selected row leaves it selected, because toggling it would clear
            // the selection.
            if (!viewHolder.isItemSelected()) viewHolder.toggleItemSelection()
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: ItemViewHolder<Language>, item: Language) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivFlag).setImageResource(item.flag)
        holder.itemView.findViewById<TextView>(R.id.tvName).text =
            holder.itemView.context.getString(item.name)
        // Read after the adapter has set the holder's context, so it reflects this row's position.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivCheck)
            .setVisibility(holder.isItemSelected(), View.INVISIBLE)
    }
}
