/*
 * Turns a list of texts into one fingerprint string. The texts are lowercased and joined, then
 * split into lines. Shingle hashes from each line's tokens are collected in a priority queue
 * ordered by HashEntryComparator. Each queued entry is then hashed and the digests are
 * concatenated in a HashBuffer.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.PriorityQueue;

public final class FingerprintBuilder {
    public final Md5Hasher digester;
    public final int windowSize;

    public final String fingerprint(ArrayList texts) {
        StringBuilder sb = new StringBuilder();
        int length = texts.size();
        String[] lines = null;

        for(int i = 0; i < length; ++i) {
            String data = (String)texts.get(i);
            sb.append(data.toLowerCase(Locale.US));
            sb.append('\n');
        }
        lines = sb.toString().split("\n");

        // An empty list splits into one empty line, so it skips this branch. Texts that are all
        // empty do take it: two of them give "\n\n", which splits into no lines.
        if (lines.length == 0) {
            return "";
        } else {
            length = lines.length;
            HashBuffer byteStream = new HashBuffer();
            PriorityQueue<HashEntry> queue = new PriorityQueue<>(this.windowSize, new HashEntryComparator(this));

            for(int i = 0; i < length; ++i) {
                String[] tokens = TextTokenizer.tokenize(lines[i], false);
                if (tokens.length != 0) {
                    // Adds the line's shingle hashes to the bounded queue
                    ShingleSelector.addShingles(tokens, this.windowSize, 6, queue);
                }
            }

            // A PriorityQueue iterator follows the heap's internal layout, not comparator order.
            Iterator<HashEntry> iterator = queue.iterator();

            while(iterator.hasNext()) {
                HashEntry hash = iterator.next();

                try {
                    byte[] h = this.digester.hash(hash.value);
                    byteStream.output.write(h);
                } catch (IOException ex) {
                    SdkLog.error("Error while writing hash to byteStream", ex);
                    // Stops at the first write failure and falls through to return whatever the
                    // buffer holds.
                    break;
                }
            }
            return byteStream.toString();
        }
    }

    /**
     * windowSize becomes the queue's initial capacity, and PriorityQueue throws
     * IllegalArgumentException below 1.
     */
    public FingerprintBuilder(int windowSize) {
        this.digester = new DefaultMd5Hasher();
        this.windowSize = windowSize;
    }
}
