/*
 * Wraps a value so getContentIfNotHandled returns it once, then null until hasBeenHandled is
 * reset.
 */
package com.velritra.chat_gpt.core

class OneTimeEvent<T>(var content: T) {

    var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
}
