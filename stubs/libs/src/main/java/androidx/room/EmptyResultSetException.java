// Stand-in for room-rxjava2's EmptyResultSetException (not served here): what a single-result
// query stream fails with when the query found nothing.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
