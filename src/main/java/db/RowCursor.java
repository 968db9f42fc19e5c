/*
 * Row iteration loops while next() returns true; close() ends use of the cursor.
 */
package db;

/**
 * A cursor over query rows: next() moves to the following row and returns false after the last.
 */
public interface RowCursor {
    boolean next();

    void close();
}
