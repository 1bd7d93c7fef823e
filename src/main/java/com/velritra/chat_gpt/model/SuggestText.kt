/*
 * Holds one suggestion's text and an isArrow flag; both are mutable and start empty or false.
 */
package com.velritra.chat_gpt.model

class SuggestText {
    var text : String = ""
    var isArrow : Boolean = false
}
