package m2

import android.content.Context
import android.content.SharedPreferences

// The app's preferences: the sound choice, the rating choice and the launch count, in the file
// "RateBoolean" that the rating dialog's listeners write too.
class c_2(val preferences: SharedPreferences) {
    companion object {
        fun b0(context: Context) = c_2(context.getSharedPreferences("RateBoolean", Context.MODE_PRIVATE))
    }
}
