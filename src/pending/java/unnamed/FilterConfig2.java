/*
 * Pairs a filter delegate with a set of names taken from a Builder, either one passed in or a
 * fresh one made from the delegate.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class FilterConfig2 {

  public final Set<String> names;

  public final FilterDelegate delegate;

  public FilterConfig2(FilterDelegate delegate) {
    this(new FilterConfig2.Builder(delegate));
  }

  public FilterConfig2(FilterConfig2.Builder builder) {
    this.delegate = builder.delegate;
    // Copies the builder's names, so duplicates collapse and later changes to the builder's
    // collection don't reach this config.
    this.names = new HashSet<>(builder.names);
  }

  /** Builder for {@link FilterConfig2}. */
  public static class Builder {
    public Collection<String> names = CollectionFactory.create();

    public final FilterDelegate delegate;

    public Builder(FilterDelegate delegate) {
      this.delegate = Checks.checkNotNull(delegate);
    }
  }
}
