/*
 * Robolectric run that starts the detector, then feeds each x,y,z triple from the readings system
 * property through the shared test helpers and prints one line per reading.
 */
package metal.detector.metalsensor

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The start (see README), outside the default test run: does the phone's part, sending the readings
// of -Dreadings ("x,y,z x,y,z ...") 100 ms apart and printing what the screen shows and each beep.
@RunWith(RobolectricTestRunner::class)
class DetectorRun {
    @Test
    fun run() {
        val activity = launch()
        activity.click(R.id.toggle_button)
        for (reading in System.getProperty("readings", "").split(" ").filter { it.isNotBlank() }) {
            // Fewer than three numbers, or a non-number, throws; extra values are dropped.
            val (x, y, z) = reading.split(",").map { it.toFloat() }
            Thread.sleep(100)
            activity.send(x, y, z)
            println("$reading -> ${activity.metalDetectorView.text}" + if (activity.beeped()) ", beep" else "")
        }
    }
}
