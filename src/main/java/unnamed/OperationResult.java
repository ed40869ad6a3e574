package unnamed;

/**
 * Outcome of an operation: a status code, a success flag and an error code.
 */
public interface OperationResult {

  /**
   * Get the status code.
   */
  public int getStatusCode();

  /**
   * Returns true if the operation is considered a success.
   */
  public boolean isSuccess();

  /**
   * Error type returned by the operation.
   */
  public int getErrorCode();
}
