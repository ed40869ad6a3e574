package unnamed;

import android.content.Context;

public final class ContextConsumer implements Consumer {
  public final Context context;

  public ContextConsumer(Context p1) {
    context = p1;
  }

  @Override
  public final void accept(Object target) {
    Context context = this.context;
    // Targets must implement ContextReceiver, or this cast throws ClassCastException.
    ContextReceiver receiver = (ContextReceiver) target;
    receiver.setContext(context);
  }
}
