/*
 * Internal Error subtype that carries a message together with the Throwable that caused it.
 */
package unnamed

internal class ChainedError(message: String, cause: Throwable) : Error(message, cause)
