/*
 * Reads two stored flags into a multi-choice dialog and writes each tap back; the keys array must
 * be in the same order as the rows of R.array.settings_items.
 */
package listeners

import android.app.AlertDialog
import android.view.View

import metal.detector.metalsensor.AppPreferences
import metal.detector.metalsensor.R
import metal.detector.metalsensor.activity.MainActivity

// Id 4 opens the settings of the given MainActivity: the stored settings, each on when never stored
// and stored at once when changed. Sound goes through the sound button, which switches the running
// screen too.
class SettingsClickListener(val id: Int, val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any id but 4 returns without showing anything.
        if (id != 4) {
            return
        }
        val preferences = AppPreferences.of(activity).preferences
        val keys = arrayOf("app_open_sound", "app_rating")
        val checked = BooleanArray(keys.size) { preferences.getBoolean(keys[it], true) }
        AlertDialog.Builder(activity).setTitle(R.string.settings).setMultiChoiceItems(R.array.settings_items, checked) { _, which, isChecked ->
            if (which == 0) {
                // The sound button toggles rather than sets, so isChecked goes unused here; this
                // relies on the tick and MainActivity.soundEnabled already agreeing.
                activity.findViewById<View>(R.id.sound_button).performClick()
            } else {
                preferences.edit().putBoolean(keys[which], isChecked).apply()
            }
        }.show()
    }
}
