// Stands in for MPAndroidChart's LineData (not served here): the data sets i and their ranges,
// y a to b, x c to d, left axis e to f, right axis g to h (no set is on the right axis).
package f1;

import java.util.List;

public class f_2 {
    public float a, b, c, d, e, f, g, h;
    public List<g_2> i;

    // Recomputes the ranges over the sets' entries.
    public void a() {
        a = c = -Float.MAX_VALUE;
        b = d = Float.MAX_VALUE;
        // A null i throws here, where MPAndroidChart's calcMinMax returns at once.
        for (g_2 set : i) {
            set.p = set.r = -Float.MAX_VALUE;
            set.q = set.s = Float.MAX_VALUE;
            for (e_2 entry : set.o) {
                set.a(entry);
                set.r = Math.max(set.r, entry.c);
                set.s = Math.min(set.s, entry.c);
            }
            a = Math.max(a, set.p);
            b = Math.min(b, set.q);
            c = Math.max(c, set.r);
            d = Math.min(d, set.s);
        }
        e = a;
        f = b;
    }
}
