/*
 * Bundles the conversation, the completion read from the JSON key chatGpt, and usage counts.
 */
package com.velritra.chat_gpt.api.response

import com.google.gson.annotations.SerializedName

class ChatMessageResponse {

    var conversation: Conversation? = null

    @SerializedName("chatGpt")
    var chatGPT: ChatGPT? = null

    var count: UsageResponse? = null
}
