/*
 * Holds an outgoing chat message plus optional conversation and topic ids, serialized by Gson.
 */
package com.velritra.chat_gpt.api.request

import com.google.gson.annotations.SerializedName

class SendMessageRequest {
    var message: String? = null

    @SerializedName("conversation_id")
    var conversationId: Int? = null

    @SerializedName("topic_id")
    var topicId: Int? = null
}
