// Stand-in for Room's RxJava 2 support (androidx.room:room-rxjava2, class androidx.room.RxRoom),
// which no registry here serves; room-runtime 2.6.1 itself is served and used.
//
// Real work: createFlowable/createObservable give a stream of a query that runs once on
// subscription and again each time Room's InvalidationTracker reports a change to one of the named
// tables, until the subscriber goes away (the observer is then removed). The query runs on the
// database's query executor (or its transaction executor when inTransaction is true); a null
// result is skipped, not emitted. createSingle runs a query once per subscription.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {

    /** The item the table-change streams emit: it only means "the tables changed". */
    public static final Object NOTHING = new Object();

    private RxRoom() {
    }

    /** Emits NOTHING once at once and again each time one of the tables changes. */
    @NonNull
    public static Flowable<Object> createFlowable(@NonNull RoomDatabase database, @NonNull String... tableNames) {
        return Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            if (!emitter.isCancelled()) {
                database.getInvalidationTracker().addObserver(observer);
                emitter.setDisposable(Disposables.fromAction(
                        () -> database.getInvalidationTracker().removeObserver(observer)));
            }
            if (!emitter.isCancelled()) {
                emitter.onNext(NOTHING);
            }
        }, BackpressureStrategy.LATEST);
    }

    /** The query's result now and after every change to one of the tables. */
    @NonNull
    public static <T> Flowable<T> createFlowable(@NonNull RoomDatabase database, @NonNull String[] tableNames,
                                                 @NonNull Callable<T> callable) {
        return createFlowable(database, false, tableNames, callable);
    }

    @NonNull
    public static <T> Flowable<T> createFlowable(@NonNull RoomDatabase database, boolean inTransaction,
                                                 @NonNull String[] tableNames, @NonNull Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(executor(database, inTransaction));
        Maybe<T> query = Maybe.fromCallable(callable);
        return createFlowable(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(changed -> query);
    }

    /** Emits NOTHING once at once and again each time one of the tables changes. */
    @NonNull
    public static Observable<Object> createObservable(@NonNull RoomDatabase database, @NonNull String... tableNames) {
        return Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(NOTHING);
                    }
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposables.fromAction(
                    () -> database.getInvalidationTracker().removeObserver(observer)));
            if (!emitter.isDisposed()) {
                emitter.onNext(NOTHING);
            }
        });
    }

    /** The query's result now and after every change to one of the tables. */
    @NonNull
    public static <T> Observable<T> createObservable(@NonNull RoomDatabase database, @NonNull String[] tableNames,
                                                     @NonNull Callable<T> callable) {
        return createObservable(database, false, tableNames, callable);
    }

    @NonNull
    public static <T> Observable<T> createObservable(@NonNull RoomDatabase database, boolean inTransaction,
                                                     @NonNull String[] tableNames, @NonNull Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(executor(database, inTransaction));
        Maybe<T> query = Maybe.fromCallable(callable);
        return createObservable(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(changed -> query);
    }

    /**
     * Runs the query once per subscription; a null result is an error (EmptyResultSetException
     * is what Room's generated code throws itself for an empty single-row query).
     */
    @NonNull
    public static <T> Single<T> createSingle(@NonNull Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                T result = callable.call();
                if (result == null) {
                    throw new EmptyResultSetException("Query returned null");
                }
                emitter.onSuccess(result);
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }

    private static Executor executor(RoomDatabase database, boolean inTransaction) {
        return inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
    }
}
