package com.velritra.chat_gpt.core.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog centred on the screen, 85% of its width, on a transparent window so the layout's own
 * background shows. Subclasses give the layout and an init hook that runs once the view exists.
 */
abstract class BaseCenterDialog : DialogFragment() {
    abstract fun getLayoutId(): Int
    abstract fun init()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here because it exists only once the dialog is shown.
        dialog?.window?.run {
            setLayout(
                (resources.displayMetrics.widthPixels * 0.85).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    open fun showDialog(fragmentManager: FragmentManager?) {
        // Already shown or no manager: nothing happens, so repeated taps open one dialog.
        if (!isAdded && fragmentManager != null) {
            show(fragmentManager, this::class.java.simpleName)
        }
    }
}
