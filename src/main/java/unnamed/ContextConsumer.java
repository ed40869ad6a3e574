/*
 * Consumer that casts each accepted object to ContextReceiver and gives it the stored context; any
 * other type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ContextConsumer implements Consumer {
  public final Context context;

  public ContextConsumer(Context context) {
    this.context = context;
  }

  @Override
  public final void accept(Object target) {
    ContextReceiver receiver = (ContextReceiver) target;
    receiver.setContext(context);
  }
}
