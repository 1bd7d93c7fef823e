package com.velritra.chat_gpt.common

/**
 * A pager page that is told when it becomes the selected page.
 */
interface IFragment {
    fun onPageSelected()
}
