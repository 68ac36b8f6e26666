// Stands in for AndroidX AppCompat's alert dialog builder; the framework's AlertDialog does the work.
package androidx.fragment.app

import android.app.AlertDialog
import android.content.Context

class k_2(context: Context) {
    val b = d.d_2(context)

    /**
     * Builds a framework AlertDialog, not AppCompat's.
     */
    fun a(): AlertDialog = AlertDialog.Builder(b.a).setTitle(b.d).setMessage(b.f)
        .setPositiveButton(b.g, b.h).setCancelable(b.i).create()
}
