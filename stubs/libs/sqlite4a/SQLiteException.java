package sqlite4a;

/**
 * Stand-in for the unserved sqlite4a library: a failure reported by the database, carrying the
 * framework exception that caused it.
 */
public class SQLiteException extends RuntimeException {

    public SQLiteException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
