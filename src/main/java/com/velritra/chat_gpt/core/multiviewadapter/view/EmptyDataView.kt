/*
 * LinearLayout that is its own LayoutContainer, so synthetic view lookups search inside it. The
 * constructors cover creation from code and inflation from XML.
 */
package com.velritra.chat_gpt.core.multiviewadapter.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.extensions.LayoutContainer

class EmptyDataView : LinearLayout, LayoutContainer {

    override val containerView: View = this

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun onShowEmpty(textEmpty: Int){

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }
}
