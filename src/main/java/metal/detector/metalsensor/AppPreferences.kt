/*
 * Wraps the private SharedPreferences file RateBoolean; Android returns one object per file name,
 * so every of() call shares the same store.
 */
package metal.detector.metalsensor

import android.content.Context
import android.content.SharedPreferences

// The app's preferences: the sound choice, the rating choice and the launch count, in the file
// "RateBoolean" that the rating dialog's listeners write too.
class AppPreferences(val preferences: SharedPreferences) {
    companion object {
        fun of(context: Context) = AppPreferences(context.getSharedPreferences("RateBoolean", Context.MODE_PRIVATE))
    }
}
