/*
 * Holds mutable state fields, a group of arrays that start empty rather than null, and a reusable
 * DataBuffer whose defined and needs-fill flags initBuffer sets together.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ItemStateTable {
    public HeaderValues header;
    public long position;
    public boolean bufferDefined;
    @Nullable
    public TrackBox trackBox;
    public long dataPosition;
    public boolean includesHeader;
    public int runCount;
    public long auxiliaryPosition;
    public boolean bufferNeedsFill;
    public int sampleCount;
    /**
     * Starting at zero length rather than null lets callers check lengths without a null test.
     */
    public long[] timeTable = new long[0];
    public int[] sizeTable = new int[0];
    public int[] offsetTable = new int[0];
    public long[] positionTable = new long[0];
    public boolean[] syncTable = new boolean[0];
    public boolean[] flagTable = new boolean[0];
    public final DataBuffer buffer = new DataBuffer();

    /**
     * Resets the buffer to the given size and marks it as defined and still to be filled.
     */
    public final void initBuffer(int size) {
        buffer.reset(size);
        bufferDefined = true;
        bufferNeedsFill = true;
    }

    /**
     * Returns false while bufferDefined is unset, so flagTable is only indexed after that; index
     * must be within flagTable's length.
     */
    public final boolean hasFlag(int index) {
        return bufferDefined && flagTable[index];
    }
}
