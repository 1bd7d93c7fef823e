/*
 * Models one completion reply: its id, creation time and list of choices.
 */
package com.velritra.chat_gpt.api.response

class ChatGPT {
    var id: String? = null
    var created: Long? = null
    var choices: List<ChoiceMessage>? = null
}
