// Stands in for MPAndroidChart's LineDataSet (not served here); Java, as MainActivity uses a and b
// unchecked. The chart draws the entries o in colour a[0], x pixels wide; p to q is the y range, r to s
// the x range. The other fields are looks, kept but not drawn.
package f1;

import java.util.List;

public class g_2 {
    public List<Integer> a, b, z;
    public String c;
    public int d, g, t, y, A;
    public boolean e, j, k, n, u, v, E, F;
    public float h, i, m, w, x, B, C, D;
    public n1.c_2 l;
    public List<e_2> o;
    public float p, q, r, s;

    // Widens the y range by the entry's y.
    public void a(e_2 entry) {
        p = Math.max(p, entry.a);
        q = Math.min(q, entry.a);
    }
}
