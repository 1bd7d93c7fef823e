package com.velritra.chat_gpt.function.premium

import android.view.ViewGroup
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder

class SubBinder :
    ItemBinder<ModelSub, ItemViewHolder<ModelSub>>() {

    override fun canBindData(item: Any?) = item is ModelSub

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelSub> {
        val viewHolder =
            ItemViewHolder<ModelSub>(inflate(parent, R.layout.item_sub))
        // Clicks only select an item. Tapping an already selected row does nothing, so it cannot
        // be deselected this way.
        viewHolder.itemView.setOnClickListener {
            if (!viewHolder.isItemSelected()) viewHolder.toggleItemSelection()
        }
        return viewHolder
    }

    /**
     * Nothing is bound here, so item_sub shows only what its layout defines.
     */
    override fun bindViewHolder(holder: ItemViewHolder<ModelSub>, item: ModelSub) {

    }
}
