// Stands in for MPAndroidChart's point (not served here): a data set's icon offset, both coordinates a.
package n1

class c_2(val a: Int)
