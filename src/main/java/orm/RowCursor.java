package orm;

/**
 * Base of the row interfaces that @Query methods return; the same cursor as db.RowCursor.
 */
public interface RowCursor extends db.RowCursor {
}
