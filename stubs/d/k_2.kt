// Stands in for AndroidX AppCompat's activity, which resolves only as an AAR here; the framework's
// Activity and its action bar do the work.
package d

import android.app.ActionBar
import android.app.Activity
import android.view.View

open class k_2 : Activity() {
    // The action bar as AppCompat hands it out: G is a flag its caller keeps, L1 shows or hides it.
    class SupportActionBar(private val actionBar: ActionBar) {
        var G = false

        fun L1(visible: Boolean) = if (visible) actionBar.show() else actionBar.hide()
    }

    fun n(): SupportActionBar? = actionBar?.let { SupportActionBar(it) }

    /**
     * Throws for a missing id, where AppCompatActivity returns null.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
