/*
 * Provider that builds a new ManagedService on each get call, pulling a registry, dispatcher,
 * config and monitor from its four providers in that order and casting each result.
 */
package unnamed;

public final class ManagedServiceFactory implements Provider {
    public final Provider registryProvider;
    public final Provider dispatcherProvider;
    public final Provider configProvider;
    public final Provider monitorProvider;

    public ManagedServiceFactory(Provider registryProvider, Provider dispatcherProvider, Provider configProvider, Provider monitorProvider) {
        this.registryProvider = registryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.configProvider = configProvider;
        this.monitorProvider = monitorProvider;
    }

    @Override
    public final Object get() {
        // A provider that returns an object of another type makes this cast throw
        // ClassCastException.
        Registry registry = (Registry)this.registryProvider.get();
        Dispatcher dispatcher = (Dispatcher)this.dispatcherProvider.get();
        Config cfg = (Config)this.configProvider.get();
        Monitor monitor = (Monitor)this.monitorProvider.get();
        return new ManagedService(registry, dispatcher, cfg, monitor);
    }
}
