/*
 * Provides intercept, which returns the given completion continuation cast to Continuation<T>, and
 * two frame checks.
 */
package unnamed

import androidx.annotation.Keep

@Keep
public fun <T> intercept(completion: Continuation<in T>): Continuation<T> = completion as Continuation<T>

@Keep
public fun checkCompletedFrame(frame: Continuation<*>) {

}

@Keep
public fun checkResumedFrame(frame: Continuation<*>) {

}
