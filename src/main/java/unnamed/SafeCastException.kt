/*
 * Open ClassCastException subclass that is built from a message only.
 */
package unnamed

import androidx.annotation.Keep

@Keep
open class SafeCastException(message: String): ClassCastException(message) {
}
