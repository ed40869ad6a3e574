/*
 * Runnable that, while holding the lock ConnectionHost.getLock returns for its host, leaves the
 * state untouched if it is already -1 or 1. Otherwise it marks the state rejected, posts
 * callback.onRejected to AppExecutors.executor and logs a warning.
 */
package unnamed;

public final class LoadTimeoutTask implements Runnable {
    public final ConnectionHost host;
    public final ConnectionState state;
    public final MessageCallback callback;

    public LoadTimeoutTask(ConnectionHost host, ConnectionState state, MessageCallback callback) {
        this.host = host;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final void run() {
        synchronized (ConnectionHost.getLock(host)) {
            if (state.getState() == -1 || state.getState() == 1) {
                return;
            }
            state.markRejected();
            AppExecutors.executor.execute(() -> callback.onRejected());
            MessageLog.warn("Could not receive loaded message in a timely manner. Rejecting.");
        }
    }
}
