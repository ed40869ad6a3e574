/*
 * Final exception that passes an optional cause and an integer error code to its superclass.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class CodedException extends ErrorCodeException {
    public CodedException(@Nullable Throwable cause, int errorCode) {
        super(cause, errorCode);
    }
}
