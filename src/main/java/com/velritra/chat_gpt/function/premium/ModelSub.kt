/*
 * Holds a plan's product id, name string resource and optional sale label.
 */
package com.velritra.chat_gpt.function.premium

import androidx.annotation.StringRes

class ModelSub(val subId: String, @StringRes val subName: Int, val saleOff: String? = null)
