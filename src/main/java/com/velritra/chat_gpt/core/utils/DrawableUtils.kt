/*
 * Builds GradientDrawable backgrounds in code, either filled or outlined, and combines two
 * drawables into one that switches on the selected state.
 */
package com.velritra.chat_gpt.core.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

object DrawableUtils {
    fun getShapeDrawableColor(
        color: Int,
        roundRadius: Int,
        shape: Int = GradientDrawable.RECTANGLE
    ): Drawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = shape
        gradientDrawable.setColor(color)
        // The radius is applied in pixels, and shape takes a GradientDrawable shape constant.
        gradientDrawable.cornerRadius = roundRadius.toFloat()
        return gradientDrawable
    }

    fun getBorderDrawableColor(
        solidColor: Int, strokeColor: Int, widthStroke: Int, roundRadius: Int,
        shape: Int = GradientDrawable.RECTANGLE
    ): Drawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = shape
        gradientDrawable.setColor(solidColor)
        gradientDrawable.cornerRadius = roundRadius.toFloat()
        // A stroke is set only for a positive width, so widthStroke 0 yields a plain filled shape.
        if (widthStroke > 0) {
            gradientDrawable.setStroke(widthStroke, strokeColor)
        }
        return gradientDrawable
    }

    fun getDrawableState(normal: Drawable, selected: Drawable): Drawable {
        val states = StateListDrawable()
        states.addState(
            intArrayOf(android.R.attr.state_selected),
            selected
        )
        // The empty state set matches every state, and StateListDrawable uses the first matching
        // entry. It must therefore be added after the selected entry, or the selected drawable
        // would never show.
        states.addState(
            intArrayOf(),
            normal
        )
        return states
    }
}
