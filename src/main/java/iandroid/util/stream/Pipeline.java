/*
 * Adapts a row cursor to Stream: traverse moves the one cursor row by row and hands that same
 * object to the consumer each time.
 */
package iandroid.util.stream;

import common.stream.function.Consumer;
import db.RowCursor;
import stream.Stream;

/**
 * A stream over the rows of a cursor. Each element is the cursor itself, moved to the row; the
 * cursor is closed when the traversal ends.
 */
public final class Pipeline<T extends RowCursor> extends Stream<T> {

	private final T cursor;

	private Pipeline(T cursor) {
		this.cursor = cursor;
	}

	public static <T extends RowCursor> Stream<T> of(T cursor) {
		return new Pipeline<>(cursor);
	}

	@Override
	protected void traverse(Consumer<T> consumer) {
		try {
			while (cursor.next()) {
				// The same object moves on to the next row after this returns, so a consumer must
				// read what it needs before returning.
				consumer.accept(cursor);
			}
		} finally {
			// Runs even when next or the consumer throws, so one traversal uses up the cursor.
			cursor.close();
		}
	}
}
