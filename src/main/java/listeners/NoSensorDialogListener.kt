/*
 * Dialog button listener that finishes the given activity whichever button was pressed, since
 * which is never read.
 */
package listeners

import android.app.Activity
import android.content.DialogInterface

// Without a magnetometer nothing can be detected: OK closes the app.
class NoSensorDialogListener(val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
