// Stands in for MPAndroidChart's job that moves chart g to value (d, e) (not served here). The stand-in
// chart shows its x axis range, which MainActivity moves with the newest reading, so it only redraws.
package k1

import android.view.View
import com.github.mikephil.charting.charts.LineChart

class a_2 : Runnable {
    var c: LineChart.ViewPort? = null
    var d = 0f
    var e = 0f
    var f: LineChart.Transformer? = null
    var g: View? = null

    override fun run() {
        g?.invalidate()
    }

    // The jobs' pool: hands out a job.
    object h {
        /**
         * Always new, where MPAndroidChart's pool reuses recycled jobs.
         */
        fun b() = a_2()
    }
}
