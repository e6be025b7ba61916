/*
 * A provider that builds a new FileStore3 on each create call. The context is read from the
 * context source, a file and a config are created by their providers, and a dispatcher is resolved
 * through Providers.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class ProviderFactory2 implements Provider {
    public final Provider contextProvider;
    public final Provider fileProvider;
    public final Provider configProvider;
    public final Provider dispatcherProvider;

    public ProviderFactory2(Provider contextProvider, Provider fileProvider, Provider configProvider,
            Provider dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.fileProvider = fileProvider;
        this.configProvider = configProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object create() {
        // contextProvider must also be a ContextSource, or this cast throws ClassCastException.
        Context context = ((ContextSource) this.contextProvider).getContext();
        return new FileStore3(context,
                (File) this.fileProvider.create(), (Config) this.configProvider.create(),
                Providers.provideDispatcher(this.dispatcherProvider));
    }
}
