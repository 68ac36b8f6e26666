/*
 * Forwards a star button's click to that star's listener in the builder.
 */
package rating

import android.view.View

// A tap on star index + 1 calls that star's listener with the star count.
class StarClickListener(val builder: RatingDialogBuilder, val dialog: RatingDialog, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The listeners are read on each tap; index 2 calls star3Listener with 3, and an index
        // outside 0 to 4 throws.
        val listeners = listOf(builder.star1Listener, builder.star2Listener, builder.star3Listener,
            builder.star4Listener, builder.star5Listener)
        listeners[index]?.onClick(dialog, index + 1)
    }
}
