/*
 * Adapts a Publisher into a Flowable by handing each subscriber directly to the wrapped
 * publisher's subscribe.
 */
package unnamed;

public final class PublisherFlowable<T> extends Flowable<T> {
    public final Publisher<? extends T> publisher;

    public PublisherFlowable(Publisher<? extends T> publisher) {
        this.publisher = publisher;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        publisher.subscribe(s);
    }
}
