/*
 * Backs the chat screen: network calls go through RestClient with RxJava, and local history and
 * message storage goes through AppDatabase with coroutines. Every result is pushed into LiveData
 * that the UI observes. Rx chains subscribe on the IO scheduler, observe on the main thread and
 * are added to compositeDisposable from BaseViewModel. Database writes run on Dispatchers.IO and
 * report nothing back, while reads are launched in viewModelScope and assign their result on the
 * main thread. sendMessage joins both sides: an API reply is published to messageData and then
 * persisted through saveMessage.
 */
package com.velritra.chat_gpt.function.chat

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.velritra.chat_gpt.ChatGPTApp
import com.velritra.chat_gpt.api.RestClient
import com.velritra.chat_gpt.api.request.SendMessageRequest
import com.velritra.chat_gpt.api.response.UsageResponse
import com.velritra.chat_gpt.core.base.BaseViewModel
import com.velritra.chat_gpt.core.utils.value
import com.velritra.chat_gpt.model.History
import com.velritra.chat_gpt.model.Message
import com.velritra.chat_gpt.room.AppDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatViewModel : BaseViewModel() {

    /**
     * The accessors below return these MutableLiveData objects themselves, so callers can write to
     * them as well as observe them.
     */
    private val messageData = MutableLiveData<Message>()
    private var historyData = MutableLiveData<List<History>>()
    private val listMessageData = MutableLiveData<List<Message>>()
    private val chatRemain = MutableLiveData<UsageResponse?>()
    private val rewards = MutableLiveData<UsageResponse>()
    private val removeLoading = MutableLiveData<Boolean>()

    fun chatRemain(): MutableLiveData<UsageResponse?> = chatRemain

    fun historyData(): MutableLiveData<List<History>> = historyData

    fun listMessageData(): MutableLiveData<List<Message>> = listMessageData

    fun messageData(): MutableLiveData<Message> = messageData

    fun removeLoading(): MutableLiveData<Boolean> = removeLoading

    fun rewardsData(): MutableLiveData<UsageResponse> = rewards

    /**
     * Publishes the first usage entry of the response, or null when the body or data list is empty
     * or the request fails, so observers of chatRemain must handle null.
     */
    fun checkUsage() {
        compositeDisposable.add(
            RestClient.instance.appAPI.usage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    chatRemain.value = it.body()?.data?.firstOrNull()
                }, {
                    chatRemain.value = null
                })
        )
    }

    fun deleteHistory(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDatabase.newInstance().historyDAO().delete(id)
        }
    }

    /**
     * Launched without a dispatcher, so it runs on viewModelScope's main dispatcher, which allows
     * assigning value directly, since LiveData only permits that on the main thread.
     */
    fun getHistory() {
        viewModelScope.launch {
            historyData.value = AppDatabase.newInstance().historyDAO().getAll()
        }
    }

    fun getMessage(historyId: String) {
        viewModelScope.launch {
            listMessageData.value = AppDatabase.newInstance().messageDAO().getByHistory(historyId)
        }
    }

    /**
     * In both branches the analytics event is logged on a new thread, off the main thread the
     * callback runs on; the success event carries the body's toString.
     */
    fun rewards() {
        compositeDisposable.add(RestClient.instance.appAPI.rewards()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rewards.value = it.body()?.data?.firstOrNull()
                thread {
                    FirebaseAnalytics.getInstance(ChatGPTApp.instance).logEvent(
                        "get_reward_success",
                        bundleOf("message" to it.body().toString())
                    )
                }
            }, {
                rewards.value = null
                thread {
                    FirebaseAnalytics.getInstance(ChatGPTApp.instance).logEvent(
                        "get_reward_fail",
                        bundleOf("message" to it.message)
                    )
                }
            })
        )
    }

    fun saveHistory(history: History) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDatabase.newInstance().historyDAO().insert(history)
        }
    }

    fun saveMessage(message: Message) {
        viewModelScope.launch(Dispatchers.IO) {
            AppDatabase.newInstance().messageDAO().insert(message)
        }
    }

    /**
     * Sends the user's text with its conversation id and topicId, and rebuilds the reply from the
     * first data entry of the response.
     */
    fun sendMessage(message: Message, topicId: Int) {
        compositeDisposable.add(
            RestClient.instance.appAPI.sendMessage(SendMessageRequest().apply {
                this.conversationId = message.conversationId
                this.message = message.text
                this.topicId = topicId
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it.body()
                        ?.data
                        ?.firstOrNull()
                        .let {
                            if (it?.chatGPT != null) {
                                val newMessage = Message().apply {
                                    this.id = it.chatGPT!!.id.value()
                                    // Choices are joined one per line, so texts "Hi" and "there"
                                    // give "Hi\nthere"; null choices leave the text null.
                                    this.text = it.chatGPT!!.choices?.joinToString(
                                        separator = "\n",
                                        transform = { it.text }
                                    )
                                    // Type and historyId are copied from the sent message so the
                                    // reply belongs to the same history, while conversationId
                                    // comes from the server.
                                    this.type = message.type
                                    this.conversationId = it.conversation?.id
                                    this.historyId = message.historyId
                                    // created is scaled by 1000 into milliseconds, so 1500 becomes
                                    // 1500000.
                                    this.time = it.chatGPT!!.created.value() * 1000
                                }
                                messageData.value = newMessage
                                // Saving starts after messageData is posted and runs on
                                // Dispatchers.IO without being awaited.
                                saveMessage(newMessage)
                            }
                            chatRemain.value = it?.count
                        }

                }, {
                    // Only the failure path sets removeLoading; a successful reply is signalled
                    // through messageData and chatRemain.
                    removeLoading.value = true
                    FirebaseAnalytics.getInstance(ChatGPTApp.instance).logEvent(
                        "send_message_fail",
                        bundleOf("message" to it.message)
                    )
                })
        )
    }

}
