/*
 * A Glide model loader that treats the model as its own data. It accepts every model, keys the
 * load by the model, and returns the model through a fetcher that reports a local source. One
 * shared loader and one shared factory are handed out through unchecked generic casts, which hold
 * because neither object keeps type-specific state.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.DataSource;

public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    public static final IdentityModelLoader<?> instance = new IdentityModelLoader<>();

    @Deprecated
    public IdentityModelLoader() {
    }

    public static <T> IdentityModelLoader<T> getInstance() {
        return (IdentityModelLoader<T>) instance;
    }

    @Override
    public boolean handles(@NonNull Model model) {
        // Accepts every model with no type check.
        return true;
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // width, height and options play no part; the key and the data both come from the model
        // alone.
        return new ModelLoader.LoadData<>(new ObjectKey2(model), new IdentityFetcher<>(model));
    }

    public static class Factory2<Model> implements ModelLoaderFactory<Model, Model> {
        public static final Factory2<?> instance = new Factory2<>();

        @Deprecated
        public Factory2() {
        }

        public static <T> Factory2<T> getInstance() {
            return (Factory2<T>) instance;
        }

        @Override
        @NonNull
        public ModelLoader<Model, Model> build(@NonNull MultiModelLoaderFactory multiModelLoaderFactory) {
            // Every build call returns the same shared loader, and teardown has nothing to free.
            return IdentityModelLoader.getInstance();
        }

        @Override
        public void teardown() {
        }
    }

    // Hands the model itself back as the loaded data
    public static class IdentityFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public IdentityFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void cancel() {
        }

        @Override
        public void cleanup() {
        }

        @Override
        @NonNull
        public Class<Model> getDataClass() {
            // Uses the runtime class of the model, so it reports a subclass when one is passed.
            return (Class<Model>) model.getClass();
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority2 priority, @NonNull DataFetcher.DataCallback<? super Model> dataCallback) {
            // The data is delivered at once on the calling thread, so cancel and cleanup have no
            // pending work to stop.
            dataCallback.onDataReady(model);
        }
    }
}
