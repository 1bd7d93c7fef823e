/*
 * Binds a subscription plan row for the MultiViewAdapter. It inflates item_sub, then fills in the
 * plan name, the store price and the sale label. A row click selects the row through its view
 * holder, and bindViewHolder reads that selection state to color the row.
 */
package com.velritra.chat_gpt.function.premium

import android.view.ViewGroup
import com.ads.control.billing.AppPurchase
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.utils.DrawableUtils
import com.velritra.chat_gpt.core.utils.isNotNullAndEmpty
import com.velritra.chat_gpt.core.utils.setVisibility
import com.velritra.chat_gpt.core.utils.toPx
import com.velritra.chat_gpt.core.views.FontTextView

class SubBinder :
    ItemBinder<ModelSub, ItemViewHolder<ModelSub>>() {

    override fun canBindData(item: Any?) = item is ModelSub

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelSub> {
        val viewHolder =
            ItemViewHolder<ModelSub>(inflate(parent, R.layout.item_sub))
        viewHolder.itemView.setOnClickListener {
            // A tap only selects an unselected row; tapping the row already selected does not
            // toggle it off.
            if (!viewHolder.isItemSelected()) viewHolder.toggleItemSelection()
        }
        return viewHolder
    }

    /**
     * Binds the plan's name, price and sale label (gone without text), and the selected look:
     * color_main background with a white name, white background with text_color_main otherwise.
     */
    override fun bindViewHolder(holder: ItemViewHolder<ModelSub>, item: ModelSub) {
        val context = holder.itemView.context
        val tvName = holder.itemView.findViewById<FontTextView>(R.id.tvName)
        tvName.text = context.getString(item.subName)
        holder.itemView.findViewById<FontTextView>(R.id.tvPrice).text =
            AppPurchase.getInstance().getPriceSub(item.subId)
        holder.itemView.findViewById<FontTextView>(R.id.tvSaleOff).run {
            text = item.saleOff
            setVisibility(item.saleOff.isNotNullAndEmpty())
        }
        val selected = holder.isItemSelected
        // The corner radius is 8, converted to pixels by toPx.
        holder.itemView.background = DrawableUtils.getShapeDrawableColor(
            context.getColor(if (selected) R.color.color_main else R.color.white), 8.toPx()
        )
        tvName.setTextColor(context.getColor(if (selected) R.color.white else R.color.text_color_main))
    }
}
