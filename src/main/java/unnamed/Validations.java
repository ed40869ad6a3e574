/*
 * Static argument checks that throw an exception with a message naming the bad input.
 */
package unnamed;

/** Validation helpers */
public final class Validations
{
    public static int checkNonNegative(int value, String name)
    {
        // Zero passes. The value is returned unchanged, so the check can wrap an argument inline.
        if (value < 0)
        {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static void checkEntryNotNull(Object key, Object value)
    {
        // The key is checked first, so an entry with both key and value null reports a null key.
        if (key == null)
        {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        else if (value == null)
        {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
