// Stands in for AndroidX AppCompat's alert dialog parameters (context, title, message, positive
// button, cancelable), which androidx.fragment.app.k_2 hands to the framework's AlertDialog.
package d

import android.content.Context
import android.content.DialogInterface

class d_2(val a: Context) {
    var d: CharSequence? = null
    var f: CharSequence? = null
    var g: CharSequence? = null
    var h: DialogInterface.OnClickListener? = null
    var i = true
}
