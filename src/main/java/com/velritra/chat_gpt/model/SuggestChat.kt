/*
 * Holds a named, icon-tagged group of suggestion texts, and its name starts as the string "null".
 */
package com.velritra.chat_gpt.model

class SuggestChat {
	var name: String = "null"
	var icon: Int = 0
	var listSuggest: List<SuggestText>? = null
}
