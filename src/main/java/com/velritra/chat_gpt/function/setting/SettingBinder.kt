/*
 * Adapts Setting rows to the item_setting layout for MultiViewAdapter. canBindData accepts only
 * Setting objects. createViewHolder inflates a row and attaches one click listener per holder, and
 * bindViewHolder fills in the title and icon each time a row is bound.
 */
package com.velritra.chat_gpt.function.setting

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.utils.setSafeOnClickListener
import com.velritra.chat_gpt.core.views.FontTextView

class SettingBinder(var onItemClick: ((Setting) -> Unit)) :
    ItemBinder<Setting, ItemViewHolder<Setting>>() {

    override fun canBindData(item: Any?): Boolean {
        return item is Setting
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Setting> {
        val holder = ItemViewHolder<Setting>(inflate(parent, R.layout.item_setting))
        // The listener reads holder.item when the row is tapped rather than capturing an item
        // here. A recycled holder therefore reports whichever Setting it currently shows to
        // onItemClick.
        holder.itemView.setSafeOnClickListener {
            onItemClick.invoke(holder.item)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<Setting>?, item: Setting?) {
        // Null holders or items are skipped; if the container or either view is missing, this
        // throws.
        if (holder != null && item != null) {
            // The title and icon resource ids come from the Setting, and both are resolved with
            // the row view's context.
            holder.containerView?.findViewById<FontTextView>(R.id.tvSetting)!!.text =
                holder.itemView.context.getString(item.title)
            holder.containerView?.findViewById<AppCompatImageView>(R.id.ivSetting)!!
                .setImageDrawable(
                    AppCompatResources.getDrawable(
                        holder.itemView.context,
                        item.drawable
                    )
                )
        }
    }
}
