/*
 * Renders one subscription option in the premium list, using item_premium_2, and reacts to taps on
 * it. bindViewHolder sets the plan name, the AppPurchase price with no period suffix for any plan,
 * an optional sale label and colors that depend on the holder's selection flag. A row tap passes
 * the item to callback and then updates the shared SharePrefs click counters and logs Firebase
 * Analytics events.
 */
package com.velritra.chat_gpt.function.premium.binders

import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ads.control.billing.AppPurchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.velritra.chat_gpt.ChatGPTApp
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.share_pref.SharePrefs
import com.velritra.chat_gpt.core.utils.DrawableUtils
import com.velritra.chat_gpt.core.utils.gone
import com.velritra.chat_gpt.core.utils.isNotNullAndEmpty
import com.velritra.chat_gpt.core.utils.toPx
import com.velritra.chat_gpt.core.utils.visible
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.function.premium.ModelSub

// Subscription item whose price is shown without a billing period
class Premium2Binder(
    var callback: (ModelSub) -> Unit
) : ItemBinder<ModelSub, ItemViewHolder<ModelSub>>() {

    /**
     * Uses the same id-to-key and id-to-event mapping as Premium1Binder. It increments the chosen
     * plan's counter and then logs the plan event and "click_total".
     */
    private fun trackingEventClick(subId: String) {
        var type = ""
        when (subId) {
            "chatgpt.yearly.notrial" -> {
                type = SharePrefs.PREFS_COUNT_SUB_CLICK_YEAR
            }

            "chatgpt.monthly.iap.notrial" -> {
                type = SharePrefs.PREFS_COUNT_SUB_CLICK_MONTH
            }

            "chatgpt.weekly.notrial" -> {
                type = SharePrefs.PREFS_COUNT_SUB_CLICK_WEEK
            }
        }
        // The counter keys are shared with Premium1Binder, so both row styles add to the same
        // stored counts.
        val currentCount = SharePrefs.getInstance().get(type, Int::class.java)
        SharePrefs.getInstance().put(type, currentCount + 1)

        // The sum is taken after the increment is written. For example, with stored counts week 0,
        // month 3 and year 1, a yearly click stores year 2 and reports 0 + 3 + 2 = 5.
        val currentCountSubWeek =
            SharePrefs.getInstance().get(SharePrefs.PREFS_COUNT_SUB_CLICK_WEEK, Int::class.java)
        val currentCountSubMonth =
            SharePrefs.getInstance().get(SharePrefs.PREFS_COUNT_SUB_CLICK_MONTH, Int::class.java)
        val currentCountSubYear =
            SharePrefs.getInstance().get(SharePrefs.PREFS_COUNT_SUB_CLICK_YEAR, Int::class.java)

        val totalClick = currentCountSubWeek + currentCountSubMonth + currentCountSubYear

        val name = when (subId) {
            "chatgpt.yearly.notrial" -> {
                "click_year"
            }

            "chatgpt.monthly.iap.notrial" -> {
                "click_month"
            }

            "chatgpt.weekly.notrial" -> {
                "click_week"
            }

            else -> {
                ""
            }
        }
        // Two events are sent per tap: one with an empty Bundle and one with the "total" int.
        FirebaseAnalytics.getInstance(ChatGPTApp.getInstance()).logEvent(name, Bundle())
        FirebaseAnalytics.getInstance(ChatGPTApp.getInstance())
            .logEvent("click_total", Bundle().apply {
                putInt("total", totalClick)
            })
    }

    /**
     * Binding is skipped if holder or item is null. The !! lookups require item_premium_2 to
     * contain every view id used here.
     */
    override fun bindViewHolder(holder: ItemViewHolder<ModelSub>?, item: ModelSub?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!
                .text = holder.itemView.context.getString(item.subName)
            // Unlike Premium1Binder, the price text stays as returned for every subscription id.
            holder.containerView?.findViewById<FontTextView>(R.id.tvPrice)!!
                .text = AppPurchase.getInstance().getPriceSub(item.subId)
            // The else branch hides the label, so its visibility depends only on this item's
            // saleOff.
            if (item.saleOff.isNotNullAndEmpty()) {
                holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)!!.visible()
                holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)!!
                    .text = item.saleOff
            } else {
                holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)!!.gone()
            }
            // Both branches assign the background built from 8.toPx() and the name color, so a
            // row's colors come only from isItemSelected.
            if (holder.isItemSelected) {
                holder.containerView?.findViewById<ConstraintLayout>(R.id.clItemPremium)!!
                    .background = DrawableUtils.getShapeDrawableColor(
                    holder.itemView.context.getColor(
                        R.color.color_main
                    ), 8.toPx()
                )
                holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!
                    .setTextColor(holder.itemView.context.getColor(R.color.white))
            } else {
                holder.containerView?.findViewById<ConstraintLayout>(R.id.clItemPremium)!!
                    .background = DrawableUtils.getShapeDrawableColor(
                    holder.itemView.context.getColor(
                        R.color.white
                    ), 8.toPx()
                )
                holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!
                    .setTextColor(holder.itemView.context.getColor(R.color.text_color_main))
            }
        }
    }

    /**
     * Accepts any ModelSub regardless of its fields.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ModelSub
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelSub> {
        val viewHolder =
            ItemViewHolder<ModelSub>(inflate(parent, R.layout.item_premium_2))
        viewHolder.itemView.setOnClickListener {
            // The callback fires before the click is counted and logged. It receives the item
            // bound to this holder at the time of the tap.
            callback.invoke(viewHolder.item)
            trackingEventClick(viewHolder.item.subId)
        }
        return viewHolder
    }


}
