/*
 * Adapts a CursorReader to the mapper interface: apply casts its argument to Cursor, lets the
 * reader consume it, and always returns null.
 */
package unnamed;

import android.database.Cursor;

/** Helper class for processing cursor. */
public final class CursorParserAdapter implements CursorReader.CursorMapper {
  public final CursorReader parser;

  public CursorParserAdapter(CursorReader parser) {
    this.parser = parser;
  }

  @Override
  public final Object apply(Object cursor) {
    parser.read((Cursor) cursor);
    return null;
  }
}
