/*
 * Clips the image to a rounded rectangle with a 6 dp radius converted to pixels. Each onDraw
 * rebuilds the rectangle from the current size, so resizing needs no extra call. The clip spans
 * the whole view, padding included.
 */
package com.frame.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import com.frame.core.utils.DisplayUtils

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
class CustomRoundAngleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val radius = DisplayUtils.dp2px(context, 6f).toFloat()
    private val path = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Saving and restoring by count keeps the clip from lasting past this view's own drawing.
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
