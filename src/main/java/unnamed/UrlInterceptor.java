/*
 * Lets an implementation supply a response for a request; it may return null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface UrlInterceptor {
    @Nullable
    InterceptResponse intercept(InterceptRequest request, InterceptHeaders responseHeaders);
}
