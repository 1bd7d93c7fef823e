/*
 * Renders one subscription option in the premium list and reacts to taps on it. bindViewHolder
 * fills the row from a ModelSub with the plan name, the AppPurchase price, an optional sale label
 * and selection-dependent colors. For the weekly and monthly ids it adds a period suffix to the
 * price. createViewHolder inflates item_premium_1 and wires the row click, which hands the item to
 * callback and then runs trackingEventClick to update SharePrefs counters and log Firebase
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

// Subscription item whose price shows the billing period (weekly, monthly)
class Premium1Binder(
    var callback: (ModelSub) -> Unit
) : ItemBinder<ModelSub, ItemViewHolder<ModelSub>>() {

    /**
     * Maps the three known plan ids to a SharePrefs counter key, adds one to that counter, and
     * logs a per-plan event plus a "click_total" event carrying the sum of all three counters.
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
        // The counters live in SharePrefs under the same keys Premium2Binder uses, so clicks from
        // both row styles add to one shared count per plan.
        val currentCount = SharePrefs.getInstance().get(type, Int::class.java)
        SharePrefs.getInstance().put(type, currentCount + 1)

        // All three counters are read after the put above, so the total includes this click. For
        // example, with stored counts week 2, month 1 and year 0, a monthly click stores month 2
        // and gives 2 + 2 + 0 = 4.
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
        // The per-plan event goes out with an empty Bundle, and "click_total" carries the summed
        // count as its only parameter.
        FirebaseAnalytics.getInstance(ChatGPTApp.getInstance()).logEvent(name, Bundle())
        FirebaseAnalytics.getInstance(ChatGPTApp.getInstance())
            .logEvent("click_total", Bundle().apply {
                putInt("total", totalClick)
            })
    }


    /**
     * Nothing is bound unless both holder and item are non-null. Every lookup uses !!, so the
     * layout must contain tvName, tvPrice, tvSaleOff and clItemPremium, or binding throws.
     */
    override fun bindViewHolder(holder: ItemViewHolder<ModelSub>?, item: ModelSub?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!
                .text = holder.itemView.context.getString(item.subName)
            // The bare price is set for every plan first. The when below overwrites it only for
            // the weekly and monthly ids, so the yearly id or any other id keeps the price without
            // a suffix.
            holder.containerView?.findViewById<FontTextView>(R.id.tvPrice)!!
                .text = AppPurchase.getInstance().getPriceSub(item.subId)
            // Both branches set visibility, so the label's state follows only this item's saleOff.
            if (item.saleOff.isNotNullAndEmpty()) {
                holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)!!.visible()
                holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)!!
                    .text = item.saleOff
            } else {
                holder.containerView?.findViewById<FontTextView>(R.id.tvSaleOff)!!.gone()
            }
            // The price and the localized R.string.week or R.string.month text are joined with a
            // slash.
            when (item.subId) {
                "chatgpt.weekly.notrial" -> {
                    holder.containerView?.findViewById<FontTextView>(R.id.tvPrice)!!.text =
                        AppPurchase.getInstance()
                            .getPriceSub(item.subId) + "/" + holder.itemView.context.getString(R.string.week)
                }

                "chatgpt.monthly.iap.notrial" -> {
                    holder.containerView?.findViewById<FontTextView>(R.id.tvPrice)!!.text =
                        AppPurchase.getInstance()
                            .getPriceSub(item.subId) + "/" + holder.itemView.context.getString(R.string.month)
                }
            }


            // Each branch sets both the background and the name color, so the look depends only on
            // isItemSelected. A selected row gets color_main with white text, and an unselected
            // row gets white with text_color_main.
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
     * Matching is by type only, and no field of the item is checked.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ModelSub
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelSub> {
        val viewHolder =
            ItemViewHolder<ModelSub>(inflate(parent, R.layout.item_premium_1))
        viewHolder.itemView.setOnClickListener {
            // The callback runs before tracking. The listener reads viewHolder.item when the tap
            // happens, so it acts on the holder's current item and not on one captured at
            // creation.
            callback.invoke(viewHolder.item)
            trackingEventClick(viewHolder.item.subId)
        }
        return viewHolder
    }
}
