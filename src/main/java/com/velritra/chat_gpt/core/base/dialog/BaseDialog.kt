/*
 * Base for dialog fragments that inflate the layout a subclass names and call the subclass's init
 * once the view exists. Subclasses can adjust the window in setWindow, which runs on every
 * onStart. showDialog uses the class's simple name as the tag, and any earlier fragment under that
 * tag is removed in the same transaction.
 */
package com.velritra.chat_gpt.core.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialog : DialogFragment() {
    abstract fun init()
    abstract val layoutId: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(layoutId, container, false)

    override fun onStart() {
        super.onStart()
        setWindow()
    }

    open fun setWindow() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    open fun showDialog(fragmentManager: FragmentManager?) {
        // The isAdded check stops this instance from being shown twice, and a null manager makes
        // the call do nothing.
        if (!this.isAdded && fragmentManager != null) {
            val tag = this::class.java.simpleName
            val ft = fragmentManager.beginTransaction()
            val prevFragment = fragmentManager.findFragmentByTag(tag)
            if (prevFragment != null) {
                ft.remove(prevFragment)
            }
            ft.addToBackStack(null)
            show(ft, tag)
        }
    }

}
