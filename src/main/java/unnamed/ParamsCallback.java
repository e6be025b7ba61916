/*
 * Callback that receives a map of string keys to string values.
 */
package unnamed;

import java.util.HashMap;

public interface ParamsCallback {
    void accept(HashMap<String, String> map);
}
