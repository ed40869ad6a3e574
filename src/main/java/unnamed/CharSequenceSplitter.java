/*
 * Strategy that turns a sequence into an iterator of pieces, driven by a splitter.
 */
package unnamed;

import java.util.Iterator;

public interface CharSequenceSplitter {

    Iterator split(TextSplitter splitter, CharSequence sequence);
}
