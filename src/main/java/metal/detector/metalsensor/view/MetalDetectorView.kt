/*
 * Text view that shows one field strength reading.
 */
package metal.detector.metalsensor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

// Shows the field strength, for example "50.0 µT".
class MetalDetectorView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun updateReading(value: Float) {
        // Rounds to one decimal, so 49.96 shows as 50.0 µT.
        text = String.format("%.1f µT", value)
    }
}
