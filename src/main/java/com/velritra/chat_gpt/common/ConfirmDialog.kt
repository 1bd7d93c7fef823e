/*
 * Shows a two-button confirmation dialog that is configured through chained setters after
 * create(). The setters only store text and callbacks in fields. init then copies them into the
 * dialog_confirm views once, so the dialog must be configured before its view is built. Each
 * button runs its optional callback and then dismisses the dialog.
 */
package com.velritra.chat_gpt.common

import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.base.dialog.BaseCenterDialog
import com.velritra.chat_gpt.core.views.FontTextView

class ConfirmDialog : BaseCenterDialog() {

    private var content: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var positiveClick: (() -> Unit)? = null
    private var negativeClick: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm
    }

    /**
     * Null button texts fall back to the cancel and agree strings. A null content leaves the
     * message view empty.
     */
    override fun init() {
        requireView().findViewById<FontTextView>(R.id.tvContent).text = content
        requireView().findViewById<FontTextView>(R.id.tvNegative).text = negativeText ?: getString(R.string.cancel)
        requireView().findViewById<FontTextView>(R.id.tvPositive).text = positiveText ?: getString(R.string.agree)
        requireView().findViewById<FontTextView>(R.id.tvNegative).setOnClickListener {
            negativeClick?.invoke()
            dismiss()
        }
        requireView().findViewById<FontTextView>(R.id.tvPositive).setOnClickListener {
            positiveClick?.invoke()
            dismiss()
        }
    }

    /**
     * Returns this so calls can chain, for example create().setContent(msg).setPositiveClick { ...
     * }.
     */
    fun setContent(content: String): ConfirmDialog {
        this.content = content
        return this
    }

    fun setPositiveText(positiveText: String): ConfirmDialog {
        this.positiveText = positiveText
        return this
    }

    fun setNegativeText(negativeText: String): ConfirmDialog {
        this.negativeText = negativeText
        return this
    }

    fun setPositiveClick(onClick: (() -> Unit)): ConfirmDialog {
        this.positiveClick = onClick
        return this
    }

    fun setNegativeClick(onClick: (() -> Unit)): ConfirmDialog {
        this.negativeClick = onClick
        return this
    }

    companion object {
        fun create(): ConfirmDialog {
            return ConfirmDialog()
        }
    }
}
