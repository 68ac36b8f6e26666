/*
 * Flips the MainActivity's running or sound flag and redraws the tapped button to match the new
 * value; for the running flag it also recolours the reading's background.
 */
package listeners

import android.view.View
import android.widget.ImageView

import metal.detector.metalsensor.AppPreferences
import metal.detector.metalsensor.R
import metal.detector.metalsensor.activity.MainActivity

// Type 0 starts and stops the detector, type 1 turns the beep on and off.
class ButtonClickListener(val activity: MainActivity, val button: ImageView, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any type other than 0 behaves as the sound button.
        if (type == 0) {
            if (activity.isRunning) {
                // Once the listener is unregistered no readings arrive, so the last value stays
                // shown: the tests stop at 50.0 µT, and a later 60 changes nothing.
                activity.sensorManager.unregisterListener(activity)
            } else {
                // 100 000 µs: about 10 readings a second, as the chart counts 0.1 per reading
                activity.sensorManager.registerListener(activity, activity.sensor, 100000)
            }
            activity.isRunning = !activity.isRunning
            button.setImageResource(if (activity.isRunning) R.drawable.button_stop else R.drawable.button_start)
            val color = if (activity.isRunning) R.color.number_background_on else R.color.number_background_off
            activity.metalDetectorView.setBackgroundColor(activity.getColor(color))
        } else {
            activity.soundEnabled = !activity.soundEnabled
            // Saved under the key that the settings dialog reads for its first row.
            AppPreferences.of(activity).preferences.edit().putBoolean("app_open_sound", activity.soundEnabled).apply()
            button.setImageResource(if (activity.soundEnabled) R.drawable.button_sound_on else R.drawable.button_sound_off)
        }
    }
}
