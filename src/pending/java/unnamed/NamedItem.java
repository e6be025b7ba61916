/*
 * Extends the y04 contract with a getter for an item's name.
 */
package unnamed;

public interface NamedItem extends y04 {
    String getName();
}
