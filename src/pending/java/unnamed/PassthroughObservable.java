/*
 * Wraps each subscriber in va9 and subscribes it to the source, keeping the element type T.
 */
package unnamed;

public final class PassthroughObservable<T> extends q2<T, T> {
  public PassthroughObservable(ac3<T> upstream) {
    super(upstream);
  }

  @Override
  public void subscribeActual(ux9<? super T> s) {
    source.subscribe(new va9(s));
  }
}
