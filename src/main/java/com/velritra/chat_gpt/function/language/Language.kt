/*
 * A language choice: name string, symbol, flag drawable and a mutable selected flag.
 */
package com.velritra.chat_gpt.function.language

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Language(
    @StringRes val name: Int,
    val symbol: String,
    @DrawableRes val flag: Int,
    var isSelected: Boolean = false,
)
