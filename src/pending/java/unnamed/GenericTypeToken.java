/*
 * Declares an empty subclass of com.google.common.reflect.g, adding no members.
 */
package unnamed;

public class GenericTypeToken extends com.google.common.reflect.g {
}
