/*
 * Static one-line wrappers around platform and library calls: reading fixed FrameMetrics slots,
 * taking the first locale of a LocaleList, building StringJoiners for "one of" messages, and
 * settling CompletableFutures with a value, Unit or an exception. The wrappers hold no state, so
 * callers get the library's own behaviour, including its exceptions.
 */
package compat;

import android.os.LocaleList;
import android.view.FrameMetrics;

import java.util.Locale;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ApiCompat {
    /**
     * The method suffix matches the metric id passed to getMetric.
     */
    public static long getFrameMetric0(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(0);
    }

    public static long getFrameMetric1(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(1);
    }

    public static long getFrameMetric10(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(10);
    }

    public static long getFrameMetric2(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(2);
    }

    public static long getFrameMetric3(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(3);
    }

    public static long getFrameMetric4(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(4);
    }

    public static long getFrameMetric5(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(5);
    }

    /**
     * Index 0 is the first, most preferred locale in the list.
     */
    public static Locale getPrimaryLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static StringJoiner newConversionCategoryJoiner() {
        // With no elements added, toString gives the prefix and suffix joined, " conversion
        // category (one of: )"; after adding "a" and "b" it gives " conversion category (one of:
        // a, b)".
        return new StringJoiner(", ", " conversion category (one of: ", ")");
    }

    public static StringJoiner newOneOfJoiner() {
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static void noOp() {
    }

    public static void cancelFuture(CompletableFuture completableFuture) {
        // For a CompletableFuture the interrupt flag has no effect; cancel completes the future
        // with a CancellationException if it is not already done.
        completableFuture.cancel(false);
    }

    /**
     * complete only takes effect if the future is not already done; otherwise the call is ignored.
     */
    public static void completeWith(CompletableFuture completableFuture, Object result) {
        completableFuture.complete(result);
    }

    public static void completeWithResponse(CompletableFuture completableFuture, Response result) {
        completableFuture.complete(result);
    }

    public static void completeWithUnit(CompletableFuture completableFuture) {
        // Completes with Kotlin's single Unit value, for futures typed to Unit.
        completableFuture.complete(Unit.INSTANCE);
    }

    public static void failWith(CompletableFuture completableFuture, Throwable result) {
        completableFuture.completeExceptionally(result);
    }

    public static void failWithHttp(CompletableFuture completableFuture, HttpException result) {
        completableFuture.completeExceptionally(result);
    }
}
