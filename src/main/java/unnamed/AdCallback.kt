/*
 * Two callbacks: one signals readiness, the other failure.
 */
package unnamed

interface AdCallback {
    fun onReady()
    fun onFailed()
}
