/*
 * Each subscription wraps the incoming subscriber and mapper in qe3.b and subscribes that wrapper
 * to the stored source; nothing runs before then.
 */
package unnamed;

public final class PublisherMapFlowable<T, U> extends ac3<U> {

    public final it3<? super T, ? extends U> mapper;

    public final f78<T> source;

    public PublisherMapFlowable(f78<T> source, it3<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ux9<? super U> s) {
        source.subscribe(new qe3.b<>(s, mapper));
    }
}
