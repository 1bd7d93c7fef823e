/*
 * Describes one row on the settings screen: the action it triggers, plus the icon and title
 * resource ids that SettingBinder draws.
 */
package com.velritra.chat_gpt.function.setting

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Setting(
    val type: TYPE,
    @DrawableRes val drawable: Int,
    @StringRes val title: Int,
) {
    companion object {
        enum class TYPE {
            STORE, MANAGE_SUBSCRIPTION, LANGUAGE, RATE, SHARE, PRIVACY, FEEDBACK
        }
    }
}
