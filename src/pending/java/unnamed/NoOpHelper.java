/*
 * Offers a static method that accepts a node and does nothing.
 */
package unnamed;

public final class NoOpHelper {
    public static void ignore(DrawableMeasureNode node) {

    }
}
