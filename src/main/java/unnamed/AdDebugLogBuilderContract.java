package unnamed;

import android.content.Context;

/** Builder that takes a context and a config. */
public interface AdDebugLogBuilderContract {
  /**
   * Setters return the builder so calls can be chained before build.
   */
  AdDebugLogBuilderContract withContext(Context context);

  AdDebugLogBuilderContract withConfig(AdConfigRequest config);

  FutureResult build();
}
