package unnamed;

public abstract class CapacityPolicy {

    // Grows by half plus one; if still too small, jumps to the power of two covering minCapacity.
    public static int growCapacity(int oldCapacity, int minCapacity) {
        int newCapacity = (oldCapacity + (oldCapacity >> 1)) + 1;
        if(newCapacity < minCapacity) {
            // Example: oldCapacity 10 gives 16; with minCapacity 40, highestOneBit(39) is 32,
            // giving 64.
            int highestOneBit = Integer.highestOneBit(minCapacity - 1);
            newCapacity = highestOneBit + highestOneBit;
        }
        // Overflow makes the value negative, so it is clamped to Integer.MAX_VALUE.
        return newCapacity < 0?Integer.MAX_VALUE:newCapacity;
    }

    public abstract CapacityPolicy wrap(Object value);
}
