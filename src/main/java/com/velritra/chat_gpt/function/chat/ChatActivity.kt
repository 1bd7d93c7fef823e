/*
 * Runs one chat screen, which the intent opens with a topic, a saved history to continue, or a
 * prompt to send at once. Each sent message is shown with a loading row, stored with the history
 * through ChatViewModel, and then sent. The view model's LiveData then replaces the loading row
 * with the reply or with an error toast. The count of remaining free messages is shown as it
 * arrives, and running out while a reply is pending offers a rewarded ad or a subscription.
 */
package com.velritra.chat_gpt.function.chat

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.ads.AperoAd
import com.ads.control.ads.AperoAdCallback
import com.velritra.chat_gpt.BuildConfig
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.api.response.UsageResponse
import com.velritra.chat_gpt.common.DataFactory
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseActivity
import com.velritra.chat_gpt.core.base.BaseListener
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.utils.toast
import com.velritra.chat_gpt.core.utils.value
import com.velritra.chat_gpt.function.chat.adapter.ChatMessageAdapter
import com.velritra.chat_gpt.function.chat.adapter.SuggestChatBinder
import com.velritra.chat_gpt.function.premium.BuySubsActivity
import com.velritra.chat_gpt.model.History
import com.velritra.chat_gpt.model.Message
import com.velritra.chat_gpt.model.Topic
import java.util.UUID

class ChatActivity : BaseActivity<ChatViewModel>() {

    private val adapter = ChatMessageAdapter()
    /**
     * Set first in init; the suggestions, sends and saves all read it.
     */
    private lateinit var history: History

    override fun getClassViewModel() = ChatViewModel::class.java

    override fun getLayoutId() = R.layout.activity_chat

    override fun init() {
        val topic = intent.getParcelableExtra<Topic>(Navigator.EXTRA_TOPIC)
        val opened = intent.getParcelableExtra<History>(Navigator.EXTRA_HISTORY)
        // One history per chat: the one handed in, or a new one for this topic (0 = free chat).
        history = opened ?: History().apply {
            id = UUID.randomUUID().toString()
            type = topic?.type.value()
        }
        // The title is the first of the pair DataFactory gives for the history's type.
        findViewById<TextView>(R.id.tvTitle).setText(DataFactory.getDataForTypeTopic(history.type).first)
        findViewById<RecyclerView>(R.id.rvMessage).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvMessage).adapter = adapter
        // Both need history, so they follow its assignment; the observers are attached before the
        // calls below can post results.
        setupSuggest()
        observe()
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<View>(R.id.icSend).setOnClickListener {
            val edtChat = findViewById<EditText>(R.id.edtChat)
            send(edtChat.text.toString())
            edtChat.setText("")
        }
        // Usage is checked first, a continued chat then loads its stored messages, and only after
        // that is the intent's prompt sent.
        viewModel.checkUsage()
        opened?.let { viewModel.getMessage(it.id) }
        intent.getStringExtra(Navigator.EXTRA_MESSAGE)?.let { send(it) }
    }

    private fun setupSuggest() {
        val section = ListSection<String>()
        val suggestAdapter = MultiViewAdapter()
        suggestAdapter.registerItemBinders(SuggestChatBinder(object : BaseListener.OnItemClick<String> {
            override fun onClick(data: String, position: Int) = send(data)
        }))
        suggestAdapter.addSection(section)
        findViewById<RecyclerView>(R.id.rvSuggest).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvSuggest).adapter = suggestAdapter
        // Filled after addSection so the adapter is told about the new items.
        section.set(DataFactory.getSuggestForTopic(this, history.type).toList())
    }

    private fun observe() {
        viewModel.listMessageData().observe(this) {
            // The stored messages replace the whole list.
            adapter.setList(it)
            scrollToEnd()
        }
        viewModel.messageData().observe(this) {
            removeLoadingRow()
            addMessage(it)
            // The reply's conversation id is kept on the history, and send copies it into every
            // later message.
            it.conversationId?.let { id -> history.conversationId = id }
            // The reply becomes the history's last message and time.
            saveHistory(it.text.value())
        }
        viewModel.removeLoading().observe(this) {
            removeLoadingRow()
            toast(getString(R.string.ms_error))
        }
        viewModel.chatRemain().observe(this) {
            showRemain(it)
            // Out of free messages while a reply is pending: offer a reward or premium.
            if (it?.count == 0 && removeLoadingRow()) showWatchAdsDialog()
        }
        viewModel.rewardsData().observe(this) { showRemain(it) }
    }

    private fun send(text: String) {
        // Blank text sends nothing, whether it comes from the box, a suggestion or the intent.
        if (text.isBlank()) return
        val message = Message().apply {
            id = UUID.randomUUID().toString()
            myMessage = true
            this.text = text
            type = Message.TEXT
            historyId = history.id
            conversationId = history.conversationId
            time = System.currentTimeMillis()
        }
        addMessage(message)
        // ChatMessageAdapter maps the loading layout to +LOADING, the own-side sign.
        addMessage(Message().apply { myMessage = true; type = Message.LOADING })
        // The message and the history are saved locally before the request goes out.
        viewModel.saveMessage(message)
        saveHistory(text)
        viewModel.sendMessage(message, history.type)
    }

    private fun addMessage(message: Message) {
        adapter.addData(message)
        scrollToEnd()
    }

    private fun scrollToEnd() {
        // An empty list is skipped, because position itemCount - 1 would then be -1.
        if (adapter.itemCount > 0) findViewById<RecyclerView>(R.id.rvMessage).scrollToPosition(adapter.itemCount - 1)
    }

    /** Returns whether a loading row was there. */
    private fun removeLoadingRow(): Boolean {
        // Only the first loading row is removed; when there is none, false tells chatRemain that
        // no reply is pending.
        val loading = adapter.data.firstOrNull { it.type == Message.LOADING } ?: return false
        adapter.remove(loading)
        return true
    }

    private fun saveHistory(lastMessage: String) {
        history.lastMessage = lastMessage
        history.time = System.currentTimeMillis()
        viewModel.saveHistory(history)
    }

    private fun showRemain(usage: UsageResponse?) {
        // A null usage or count leaves the label as it was.
        usage?.count?.let {
            findViewById<TextView>(R.id.tvRemain).text = getString(R.string.d_remaining_messages, it)
        }
    }

    private fun showWatchAdsDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_watch_ads)
        dialog.findViewById<View>(R.id.tvWatchAds).setOnClickListener {
            dialog.dismiss()
            AperoAd.getInstance().showRewardAds(this, BuildConfig.REWARD, object : AperoAdCallback() {
                override fun onUserEarnedReward() {
                    // Earning the reward asks the view model to add messages; rewardsData then
                    // updates the label.
                    viewModel.rewards()
                }
            })
        }
        dialog.findViewById<View>(R.id.tvGetPremium).setOnClickListener {
            dialog.dismiss()
            startActivityForResult(Intent(this, BuySubsActivity::class.java)) {
                // Usage is checked again only when the subscription screen reports success.
                if (it.resultCode == Activity.RESULT_OK) viewModel.checkUsage()
            }
        }
        dialog.show()
    }
}
