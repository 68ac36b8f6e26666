// Stands in for AndroidX's ContextCompat; the framework's Context.getColor does the work.
package w

import android.content.Context

object c_2 {
    fun a(context: Context, id: Int) = context.getColor(id)
}
