package unnamed;

/**
 * Provides a timestamp.
 */
public interface TimestampProvider {
  /**
   * Each implementation defines the unit and time base.
   */
  long getTimestamp();
}
