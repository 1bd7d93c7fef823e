/*
 * A TextView that takes its font from the CustomFont XML attribute when inflated with attributes,
 * and can switch fonts at runtime through setFont.
 */
package com.velritra.chat_gpt.core.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.lang.ref.WeakReference

open class FontTextView : AppCompatTextView {
    /**
     * There are no attributes here, so the default typeface stays until setFont is called.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        CustomFontHelper.setCustomFont(
            WeakReference(this),
            context,
            attrs
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        CustomFontHelper.setCustomFont(
            WeakReference(this),
            context,
            attrs
        )
    }

    /**
     * font is a font resource id, and -1 leaves the current font in place.
     */
    fun setFont(font: Int) {
        CustomFontHelper.setCustomFont(
            WeakReference(this),
            font,
            context
        )
    }

}
