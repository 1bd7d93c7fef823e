package com.velritra.chat_gpt.core.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.velritra.chat_gpt.R

object DialogFactory {
    /**
     * A spinner on a transparent window that the user cannot dismiss; the caller shows and hides it.
     */
    fun loadingDialog(context: Context): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.layout_loading)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
