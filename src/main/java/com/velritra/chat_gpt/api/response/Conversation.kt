/*
 * A model holding one nullable id, which stays null when the JSON omits it.
 */
package com.velritra.chat_gpt.api.response

class Conversation {
    var id: Int? = null
}
