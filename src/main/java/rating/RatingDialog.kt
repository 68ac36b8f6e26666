/*
 * A Dialog that only carries its five star buttons; each starts null, so the tests' starButton3!!
 * relies on them being assigned before use.
 */
package rating

import android.app.Dialog
import android.content.Context
import android.widget.ImageButton

// The rating dialog and its five star buttons.
class RatingDialog(context: Context, theme: Int) : Dialog(context, theme) {
    var starButton1: ImageButton? = null
    var starButton2: ImageButton? = null
    var starButton3: ImageButton? = null
    var starButton4: ImageButton? = null
    var starButton5: ImageButton? = null
}
