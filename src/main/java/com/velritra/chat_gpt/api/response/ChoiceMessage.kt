package com.velritra.chat_gpt.api.response

/**
 * Non-null because ChatViewModel joins the choices' texts; a missing key stays "".
 */
class ChoiceMessage {
    var text: String = ""
}
