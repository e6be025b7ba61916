/*
 * Deletes a collection of objects through a SQLite-backed store and gathers a per-object outcome.
 * call either applies the one supplied Deleter to every object or, when none is given, first looks
 * up each object's type mapping and uses its deleter. With useTransaction, the deletes run inside
 * one transaction, and one combined change notification follows a successful commit. Without it, a
 * notification is sent after each delete that removed rows. Builder collects the store, objects,
 * optional deleter and transaction flag, and defaults to a transaction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.pushtorefresh.storio.StorIOException;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeleteOperation<T> extends PreparedDbOperation<DeletionOutcomes<T>> {
    @NonNull
    public final Collection<T> objects;

    /**
     * When null, each object's deleter comes from the type mapping for its runtime class; when
     * set, it is used for every object whatever its class.
     */
    @Nullable
    public final Deleter<T> mapper;

    public final boolean useTransaction;

    public DeleteOperation(@NonNull SqliteStore storIO, @NonNull Collection<T> objects, @Nullable Deleter<T> mapper, boolean useTransaction) {
        super(storIO);
        this.objects = objects;
        this.mapper = mapper;
        this.useTransaction = useTransaction;
    }

    @NonNull
    @Override
    @WorkerThread
    public DeletionOutcomes<T> call() {
        try {
            @SuppressWarnings("unchecked")
            Map<T, DeletionOutcome> results =  new HashMap<T, DeletionOutcome>(objects.size());

            final SqliteStore.Internal transaction = storIO.internal();

            List<AbstractMap.SimpleImmutableEntry<T, Deleter<T>>> deletionMappings = null;

            // Resolving every type mapping before the transaction begins means a missing mapping
            // throws before any delete runs.
            if (mapper == null) { // (mapper == null) means that we need to have deletionMappings
                deletionMappings = new ArrayList<AbstractMap.SimpleImmutableEntry<T, Deleter<T>>>(objects.size());

                // collecting all type mappings first to fail fast
                for (T object : objects) {
                    final ObjectTypeMapping<T> typeMapping =
                            transaction.typeMapping((Class<T>) object.getClass());

                    if (typeMapping == null) {
                        throw new IllegalStateException("One of the objects from the collection " +
                                "does not have type mapping: " +
                                "object = " + object + ", " +
                                "object.class = " + object.getClass() + "," +
                                "db was not affected by this operation, " +
                                "please add type mapping for this type");
                    }

                    deletionMappings.add(
                            new AbstractMap.SimpleImmutableEntry<T, Deleter<T>>(
                                    object, typeMapping.deleter()));
                }
            }

            // Set only after setTransactionSuccessful, so a delete that throws leaves it false and
            // suppresses the combined notification.
            boolean transactionSuccessful = false;

            if (useTransaction) {
                transaction.beginTransaction();
            }

            try {
                if (mapper != null) {
                    for (T object : objects) {
                        final DeletionOutcome result = mapper.performDelete(storIO, object);

                        results.put(object, result);

                        // Outside a transaction, each delete that removed rows is announced at
                        // once, and a delete that removed zero rows sends nothing.
                        if (!useTransaction && result.numberOfRowsDeleted() > 0) {
                            transaction.notifyAboutChanges(ChangeSet
                                    .newInstance(result.affectedTables(), result.affectedTags()));
                        }
                    }
                } else {
                    for (AbstractMap.SimpleImmutableEntry<T, Deleter<T>> entry : deletionMappings) {
                        final T object = entry.getKey();

                        final DeletionOutcome deleteResult = entry.getValue().performDelete(storIO, object);

                        results.put(object, deleteResult);

                        if (!useTransaction && deleteResult.numberOfRowsDeleted() > 0) {
                            transaction.notifyAboutChanges(ChangeSet
                                    .newInstance(deleteResult.affectedTables(), deleteResult.affectedTags()));
                        }
                    }
                }

                if (useTransaction) {
                    transaction.setTransactionSuccessful();
                    transactionSuccessful = true;
                }
            } finally {
                // Runs in finally so the transaction is ended even when a delete throws.
                if (useTransaction) {
                    transaction.endTransaction();

                    /* Notify all affected about changes without affecting when in transaction */
                    if (transactionSuccessful) {
                        // Unions the tables and tags of objects that deleted at least one row. For
                        // example, if A deletes 2 rows from table notes and B deletes 0 rows, one
                        // change set naming only notes and A's tags is sent.
                        final Set<String> affectedTables = new HashSet<String>(1);
                        final Set<String> affectedTags = new HashSet<String>(1);
                        for (T object : results.keySet()) {
                            if (results.get(object).numberOfRowsDeleted() > 0) {
                                affectedTables.addAll(results.get(object).affectedTables());
                                affectedTags.addAll(results.get(object).affectedTags());
                            }
                        }

                        // An empty collection, or one where nothing was deleted, produces no
                        // notification.
                        if (!affectedTables.isEmpty() || !affectedTags.isEmpty()) {
                            transaction.notifyAboutChanges(
                                    ChangeSet.newInstance(affectedTables, affectedTags));
                        }
                    }
                }
            }

            return DeletionOutcomes.newInstance(results);
        } catch (Exception exception) {
            throw new StorIOException("Error has occurred during Delete operation. " +
                    "objects = " + objects, exception);
        }
    }

    /**
     * Builder for {@link DeleteOperation}.
     *
     * @param <T> type of objects for deletion.
     */
    public static class Builder<T> {

        @NonNull
        public final SqliteStore storIO;

        @NonNull
        public final Collection<T> objects;

        @Nullable
        public Deleter<T> mapper;

        /**
         * Transactional by default; mapper stays null unless set, so type mappings supply the
         * deleters.
         */
        public boolean useTransaction = true;

        public Builder(@NonNull SqliteStore storIO, @NonNull Collection<T> objects) {
            this.storIO = storIO;
            this.objects = objects;
        }

        /**
         * Builds {@link DeleteOperation} with passed parameters.
         *
         * @return new {@link DeleteOperation}.
         */
        @NonNull
        public DeleteOperation<T> build() {
            return new DeleteOperation<T>(storIO, objects, mapper, useTransaction);
        }
    }
}
