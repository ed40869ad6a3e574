package unnamed;

import android.net.Uri;

import java.util.Arrays;

/**
 * Immutable request description. Only uri, position, absolutePosition and length are kept; the
 * body, key and flags are validated by nothing and dropped.
 */
public final class DataSpec {

  /**
   * The URI being requested.
   */
  public final Uri uri;

  /** The position of the data, never negative. */
  public final long position;

  /**
   * The absolute position of the data, never negative.
   */
  public final long absolutePosition;

  /**
   * The length of the data in bytes, or -1 if the data is unbounded.
   */
  public final long length;

  /** The body, key and flags are accepted but not stored. */
  public DataSpec(
      Uri uri,
      byte[] httpBody,
      long position,
      long absolutePosition, long length,
      String key,
      int flags) {
    Assertions.checkArgument(position >= 0);
    Assertions.checkArgument(absolutePosition >= 0);
    // Zero length is rejected. -1 is the only non-positive value allowed, and it marks unbounded
    // data.
    Assertions.checkArgument(length > 0 || length == -1);
    this.uri = uri;
    this.position = position;
    this.absolutePosition = absolutePosition;
    this.length = length;
  }

  /** The body, key and flags are always printed as null, null and 0. */
  @Override
  public String toString() {
    return "DataSpec["
        + uri
        + ", "
        + Arrays.toString((byte[]) null)
        + ", "
        + position
        + ", "
        + absolutePosition + ", "
        + length
        + ", "
        + null
        + ", "
        + 0
        + "]";
  }
}
