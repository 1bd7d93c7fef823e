/*
 * Applies a font resource to a TextView held through a WeakReference. The font comes either from
 * an explicit resource id or from the CustomFont XML attribute, and the typeface is fetched
 * through FontCache.
 */
package com.velritra.chat_gpt.core.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.velritra.chat_gpt.R
import java.lang.ref.WeakReference

object CustomFontHelper {
    fun <T : TextView> setCustomFont(
        textview: WeakReference<T>,
        font: Int,
        context: Context
    ) {
        // A font of -1 with a live view returns without changing anything.
        if (font == -1 && textview.get() != null) {
            return
        }
        val typeface = FontCache.get(font, context)
        // Nothing is applied when FontCache yields no typeface or the view has already been
        // collected.
        if (typeface != null) {
            textview.get()?.setTypeface(typeface, Typeface.NORMAL)
        }
    }

    fun <T : TextView> setCustomFont(
        textview: WeakReference<T>,
        context: Context,
        attrs: AttributeSet
    ) {
        try {
            val values = context.obtainStyledAttributes(
                attrs, R.styleable.CustomFont
            )
            // poppins_medium is used when fontResourceID is not set in XML.
            setCustomFont(
                textview,
                values.getResourceId(R.styleable.CustomFont_fontResourceID, R.font.poppins_medium),
                context
            )
            // The styled attributes are recycled once read. Any exception is only printed, and the
            // view keeps its current font.
            values.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
