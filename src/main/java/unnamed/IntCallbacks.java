/*
 * Three static hooks that take an int; each body is empty, so a call does nothing.
 */
package unnamed;

public class IntCallbacks {
    public static void onFirst(int i) {
        
    }

    public static void onSecond(int i) {
        
    }

    public static void onThird(int i) {
        
    }
}
