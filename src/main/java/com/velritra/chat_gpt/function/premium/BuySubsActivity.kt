/*
 * Lets the user pick one of three subscription plans and starts the store purchase for it. init
 * builds the list with SubBinder in single-selection mode, wires the close and pay buttons, then
 * fills the plans with the first one selected. Each purchase attempt installs a new purchase
 * listener, then disables app-open resume before subscribing; every listener callback re-enables
 * it.
 */
package com.velritra.chat_gpt.function.premium

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.admob.AppOpenManager
import com.ads.control.billing.AppPurchase
import com.ads.control.funtion.PurchaseListener
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.multiviewadapter.util.Mode
import com.velritra.chat_gpt.core.utils.toast
import com.velritra.chat_gpt.core.utils.value

class BuySubsActivity : BaseActivity<BaseViewModel>() {

    companion object {
        const val BUNDLE_SUB_ID = "bundle_sub_id"
    }


    private val sectionSubs: ListSection<ModelSub> by lazy { ListSection<ModelSub>() }

    private fun setDataSubs() {
        // These ids are what subscribe receives and what SubBinder uses to look up prices; only
        // the yearly plan carries a sale label.
        sectionSubs.set(
            listOf(
                ModelSub("chatgpt.weekly.notrial", R.string.weekly),
                ModelSub("chatgpt.monthly.iap.notrial", R.string.monthly),
                ModelSub("chatgpt.yearly.notrial", R.string.yearly, "Save 88%"),
            )
        )
        // Preselects the weekly plan, so the pay button has an id to use before any tap.
        sectionSubs.toggleCurrentSelection(0)
    }

    private fun setRecyclerView() {
        findViewById<RecyclerView>(R.id.rvPayment).run {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(SubBinder())
                addSection(sectionSubs)
                setSelectionMode(Mode.SINGLE)
            }
        }
    }

    private fun event() {
        findViewById<View>(R.id.ivClose).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.btnStartPayment).setOnClickListener {
            // Uses the id of the first selected plan, passed through value() because firstOrNull
            // may give null.
            startPayment(sectionSubs.getSelectedItems().firstOrNull()?.subId.value())
        }
    }

    private fun startPayment(subId: String) {
        // Set before subscribe so that callbacks for this attempt reach this listener.
        AppPurchase.getInstance().setPurchaseListener(object : PurchaseListener {
            override fun onProductPurchased(productId: String?, transactionDetails: String?) {
                AppOpenManager.getInstance().enableAppResume()
                // On success, it reports RESULT_OK to the caller and closes the screen.
                setResult(Activity.RESULT_OK)
                onBackPressed()
            }

            override fun displayErrorMessage(message: String?) {
                AppOpenManager.getInstance().enableAppResume()
                toast(message.value())
            }

            override fun onUserCancelBilling() {
                AppOpenManager.getInstance().enableAppResume()
                println("thiendn: onUserCancelBilling")
            }
        })
        // Disabled just before the store flow opens; each of the three callbacks above turns it
        // back on.
        AppOpenManager.getInstance().disableAppResume()
        println("thiendn: ${AppPurchase.getInstance().subscribe(this, subId)}")
    }

    override fun getClassViewModel(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_buy_subs

    override fun init() {
        setRecyclerView()
        event()
        setDataSubs()
    }
}
