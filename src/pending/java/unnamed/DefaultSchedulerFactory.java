/*
 * Factory for DefaultScheduler that stores four providers. On each get call it asks every provider
 * for its current value and passes the values to newInstance, which calls the constructor in the
 * same order. create is a static alternative to the constructor. newInstance lets callers that
 * already hold the four dependencies build a scheduler without providers. Nothing is cached, so
 * each get returns a new scheduler; whether the dependencies are shared depends on the providers.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

public final class DefaultSchedulerFactory implements Factory2<DefaultScheduler> {
  public final Provider2<Executor> executorProvider;
  public final Provider2<EventStore> eventStoreProvider;
  public final Provider2<WorkInitializer> workInitializerProvider;
  public final Provider2<SynchronizationGuard> guardProvider;

  public DefaultSchedulerFactory(
      Provider2<Executor> executorProvider,
      Provider2<EventStore> eventStoreProvider,
      Provider2<WorkInitializer> workInitializerProvider,
      Provider2<SynchronizationGuard> guardProvider) {
    this.executorProvider = executorProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.workInitializerProvider = workInitializerProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public DefaultScheduler get() {
    return newInstance(
        executorProvider.get(),
        eventStoreProvider.get(),
        workInitializerProvider.get(),
        guardProvider.get());
  }

  public static DefaultSchedulerFactory create(
      Provider2<Executor> executorProvider,
      Provider2<EventStore> eventStoreProvider,
      Provider2<WorkInitializer> workInitializerProvider,
      Provider2<SynchronizationGuard> guardProvider) {
    return new DefaultSchedulerFactory(
        executorProvider, eventStoreProvider, workInitializerProvider, guardProvider);
  }

  public static DefaultScheduler newInstance(
      Executor executor,
      EventStore eventStore,
      WorkInitializer workInitializer,
      SynchronizationGuard guard) {
    return new DefaultScheduler(executor, eventStore, workInitializer, guard);
  }
}
