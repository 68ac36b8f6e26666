// Stands in for MPAndroidChart's LineChart (not served here), in its renderer's place: it holds the
// data, axes, legend and description, and draws each data set's entries as a plain line over the x
// axis range and the left axis range.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import f1.f_2
import kotlin.math.abs
import kotlin.math.min

class LineChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // A chart part that can be switched off (a).
    open class Component {
        var a = true
    }

    // An axis from y to x, z long. The other fields are its looks, kept but not drawn.
    class Axis : Component() {
        var p = false
        var q = false
        var s = false
        var v = false
        var e = 0
        var g = 0
        var B = 0
        var labelCount = 0
        var o = 0f
        var x = 0f
        var y = 0f
        var z = 0f

        fun d(max: Float) {
            x = max
            z = abs(x - y)
        }

        fun e(count: Int) {
            labelCount = count
        }
    }

    // The view's width c and height d in pixels, once laid out.
    class ViewPort {
        var c = 0f
        var d = 0f
    }

    // Turns an (x, y) value into the pixel where it is drawn.
    inner class Transformer {
        fun a(x: Float, y: Float) = PointF((x - xAxis.y) / min(xAxis.z, visibleXRange) * r.c,
            r.d - (y - axisLeft.y) / axisLeft.z * r.d)
    }

    val xAxis = Axis()
    val axisLeft = Axis()
    val axisRight = Axis()
    val description = Component()
    val legend = Component()
    val r = ViewPort()
    // Jobs that wait until the view is laid out.
    val A = ArrayList<Runnable>()
    private val transformer = Transformer()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()
    private var visibleXRange = Float.MAX_VALUE
    private var chartData: f_2? = null
    /**
     * Throws before setData, where MPAndroidChart's getData returns null.
     */
    val data: f_2
        get() = chartData!!

    fun setData(data: f_2) {
        chartData = data
        invalidate()
    }

    /**
     * Only narrows the x scale used for drawing, where MPAndroidChart's sets the view port's
     * minimum x scale.
     */
    fun setVisibleXRangeMaximum(range: Float) {
        visibleXRange = range
    }

    fun f(axisDependency: Int) = transformer

    // The data changed: draw it again.
    fun d() = invalidate()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        r.c = w.toFloat()
        r.d = h.toFloat()
        A.forEach { it.run() }
        A.clear()
    }

    override fun onDraw(canvas: Canvas) {
        // With no data nothing is drawn, where MPAndroidChart writes its no-data text.
        for (set in chartData?.i ?: return) {
            path.rewind()
            set.o.forEachIndexed { index, entry ->
                val point = transformer.a(entry.c, entry.a)
                if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
            }
            paint.color = set.a[0]
            paint.strokeWidth = set.x
            canvas.drawPath(path, paint)
        }
    }
}
