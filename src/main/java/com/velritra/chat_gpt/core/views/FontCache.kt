package com.velritra.chat_gpt.core.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/**
 * Typefaces by font resource id, each loaded once.
 */
object FontCache {
    private val cache = HashMap<Int, Typeface>()

    fun get(fontRes: Int, context: Context): Typeface? {
        cache[fontRes]?.let { return it }
        // -1 (no font) or an id that is not a font gives null, which callers skip.
        val typeface = try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (e: Resources.NotFoundException) {
            null
        } ?: return null
        cache[fontRes] = typeface
        return typeface
    }
}
