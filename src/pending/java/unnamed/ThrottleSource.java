/*
 * Subscribes each subscriber to source, wrapped in a ThrottleOperator.TimedSubscriber that is
 * built with delayMillis.
 */
package unnamed;

public final class ThrottleSource<T> extends ac3<T> {

    public final long delayMillis;
    public final f78<T> source;

    public ThrottleSource(f78<T> source, long delayMillis) {
        this.source = source;
        this.delayMillis = delayMillis;
    }

    @Override
    public void subscribeActual(ux9<? super T> subscriber) {
        source.subscribe(new ThrottleOperator.TimedSubscriber<T>(subscriber, delayMillis));
    }
}
