/*
 * Holds one optional listener per star, which StarClickListener reads on every tap; a star whose
 * listener stays null does nothing when tapped.
 */
package rating

import android.content.Context
import android.content.DialogInterface

// What each star of the rating dialog does.
class RatingDialogBuilder(val context: Context) {
    var star1Listener: DialogInterface.OnClickListener? = null
    var star2Listener: DialogInterface.OnClickListener? = null
    var star3Listener: DialogInterface.OnClickListener? = null
    var star4Listener: DialogInterface.OnClickListener? = null
    var star5Listener: DialogInterface.OnClickListener? = null
}
