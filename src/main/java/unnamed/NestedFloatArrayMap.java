/*
 * Holds a public two-level map: any key to string-named float arrays.
 */
package unnamed;

import java.util.HashMap;

public class NestedFloatArrayMap {
    public HashMap<Object, HashMap<String, float[]>> cache = new HashMap<>();

}
