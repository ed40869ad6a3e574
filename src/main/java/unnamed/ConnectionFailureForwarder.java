/*
 * Adapts a ConnectionFailureHandler to ApiClient.ConnectionFailedListener by passing each
 * ConnectionResult to it unchanged; a null handler would throw on the first failure.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

/**
 * Proxy for a {@link ConnectionFailureHandler}.
 */
public final class ConnectionFailureForwarder implements ApiClient.ConnectionFailedListener {
  public final ConnectionFailureHandler handler;

  public ConnectionFailureForwarder(ConnectionFailureHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    this.handler.onConnectionFailed(connectionResult);
  }
}
