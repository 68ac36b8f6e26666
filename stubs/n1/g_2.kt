// Stands in for MPAndroidChart's Utils (not served here): turns dp into pixels.
package n1

import android.content.res.Resources

object g_2 {
    /**
     * Needs no Utils.init, where MPAndroidChart returns dp unchanged until it runs.
     */
    fun c(dp: Float) = dp * Resources.getSystem().displayMetrics.density
}
