// Stand-in for TextDrawable (an AAR): a round drawable of one colour with the text in its middle.
package com.amulyakhare.textdrawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

class TextDrawable(val text: String?, color: Int) : ShapeDrawable(OvalShape()) {
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.WHITE; textAlign = Paint.Align.CENTER }

    init { paint.color = color }

    // No size of its own: the drawable fills the view it is set on.
    override fun getIntrinsicWidth() = -1
    override fun getIntrinsicHeight() = -1

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        textPaint.textSize = bounds.height() / 2f
        val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text ?: "", bounds.exactCenterX(), y, textPaint)
    }

    class Builder {
        fun buildRound(text: String?, color: Int) = TextDrawable(text, color)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
