/*
 * Exposes the binding_reference view id as a reassignable static int.
 */
package unnamed;

public final class BindingIds {
  public static int binding_reference = R.id.binding_reference;
}
