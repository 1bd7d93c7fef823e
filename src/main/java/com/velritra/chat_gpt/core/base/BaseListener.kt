/*
 * A callback for a tap on a list row, given its item and position.
 */
package com.velritra.chat_gpt.core.base

interface BaseListener {
    interface OnItemClick<T> {
        fun onClick(data: T, position: Int)
    }
}
