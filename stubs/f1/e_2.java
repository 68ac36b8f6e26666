// Stands in for MPAndroidChart's Entry (not served here): y a, data b, x c.
package f1;

public class e_2 {
    public float a;
    public Object b;
    public float c;
}
