/*
 * Stores the upstream publisher, a mapper from each upstream item to an inner publisher, a
 * concurrency limit, a buffer size and an error mode. Each subscription hands all five, with the
 * downstream subscriber, to a new FlatMapOperators.FlatMapSubscriber, which is then subscribed to
 * upstream.
 */
package unnamed;

public final class FlatMapObservable<T, R> extends StreamFlow<R> {

    public final StreamPublisher<T> upstream;

    public final ElementMapper<? super T, ? extends StreamPublisher<? extends R>> mapper;

    public final int maxConcurrency;

    public final int bufferSize;

    public final ErrorPolicy errorMode;

    public FlatMapObservable(StreamPublisher<T> upstream, ElementMapper<? super T,
            ? extends StreamPublisher<? extends R>> mapper, int maxConcurrency, int bufferSize,
            ErrorPolicy errorMode) {
        this.upstream = upstream;
        this.mapper = mapper;
        this.maxConcurrency = maxConcurrency;
        this.bufferSize = bufferSize;
        this.errorMode = errorMode;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super R> s) {
        upstream.subscribe(new FlatMapOperators.FlatMapSubscriber<>(s, mapper, maxConcurrency, bufferSize, errorMode));
    }
}
