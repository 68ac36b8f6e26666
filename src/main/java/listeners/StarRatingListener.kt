/*
 * Click listeners for the rating dialog's stars, writing to the preferences they are given; the
 * five-star subclass reuses the base write and dismiss before starting the store activity.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

// A star was tapped: the app asks for no more ratings.
open class StarRatingListener(val shared: SharedPreferences) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        shared.edit().putBoolean("app_rating", false).apply()
        dialog.dismiss()
    }
}

// Five stars: as any star, then the app's store page opens.
class FiveStarRatingListener(shared: SharedPreferences, val activity: Activity) : StarRatingListener(shared) {
    override fun onClick(dialog: DialogInterface, which: Int) {
        super.onClick(dialog, which)
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
