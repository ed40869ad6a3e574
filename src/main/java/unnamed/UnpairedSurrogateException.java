package unnamed;

/**
 * Thrown with the index of an unpaired surrogate and the text length.
 */
public final class UnpairedSurrogateException extends IllegalArgumentException {
  public UnpairedSurrogateException(int index, int length) {
    super("Unpaired surrogate at index " + index + " of " + length);
  }
}
