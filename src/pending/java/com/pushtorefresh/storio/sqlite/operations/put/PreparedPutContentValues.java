/*
 * Runs a StorIO put for a raw ContentValues set through a caller-supplied PutResolver.
 * executeAsBlocking performs the put. If g() or h() on the result is true, it builds an hr2 with
 * hr2.c from the result's a() and b() and passes it to storIOSQLite.p().f(). Any failure is
 * wrapped in a StorIOException that names the values. Each reactive method passes this prepared
 * put, together with storIOSQLite, to a member of lr2.
 */
package com.pushtorefresh.storio.sqlite.operations.put;

import android.content.ContentValues;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.pushtorefresh.storio.StorIOException;

import rx.Completable;
import rx.Observable;
import rx.Single;

import unnamed.hr2;
import unnamed.lr2;
import unnamed.PutResult;
import unnamed.StorIOSQLite;

/**
 * Represents a prepared and reusable {@link ContentValues} "put" operation for SQLiteDatabase.
 * "Put" can be executed as blocking operation with call to {@link #executeAsBlocking()},
 * or as reactive one with one of {@link #asRxObservable()} group methods.
 */
public class PreparedPutContentValues extends PreparedPut<PutResult> {

    /**
     * The values and the resolver are final and set only in the constructor, so every execution of
     * this object uses the same input.
     */
    @NonNull
    private final ContentValues contentValues;
    @NonNull
    private final PutResolver<ContentValues> putResolver;

    public PreparedPutContentValues(@NonNull StorIOSQLite storIOSQLite,
                                       @NonNull ContentValues contentValues, @NonNull PutResolver<ContentValues> putResolver) {
        super(storIOSQLite);
        this.contentValues = contentValues;
        this.putResolver = putResolver;
    }

    @NonNull
    @Override
    public Observable<PutResult> createObservable() {
        // Delegates to asRxObservable, so both methods return the same lr2.b stream.
        return asRxObservable();
    }

    @NonNull
    @Override
    @WorkerThread
    public PutResult executeAsBlocking() {
        try {
            // The resolver receives the storIOSQLite stored by the PreparedPut constructor
            // together with the values given to this object.
            final PutResult putResult = putResolver.performPut(storIOSQLite, contentValues);

            // Nothing is passed to storIOSQLite.p() unless g() or h() on the result is true;
            // otherwise the result is returned as is.
            if (putResult.g() || putResult.h()) {
                final hr2 changeNotification = hr2.c(
                        putResult.a(),
                        putResult.b()
                );

                storIOSQLite.p().f(changeNotification);
            }

            return putResult;
        } catch (Exception e) {
            // Any exception from the resolver or from the posting step is rethrown as
            // StorIOException, which carries the contentValues text and the original cause, so
            // callers only have to handle that one type.
            throw new StorIOException("Error has occurred during Put operation. contentValues = " + contentValues, e);
        }
    }


    @CheckResult @NonNull @Override
    public Completable asRxCompletable() {
        // lr2.a, lr2.c and lr2.b return the Completable, Single and Observable forms. Each
        // receives storIOSQLite and this prepared put.
        return lr2.a(storIOSQLite, this);
    }

    @CheckResult @NonNull @Override
    public Single<PutResult> asRxSingle() {
        return lr2.c(storIOSQLite, this);
    }

    @CheckResult @NonNull @Override
    public Observable<PutResult> asRxObservable() {
        return lr2.b(storIOSQLite, this);
    }


}
