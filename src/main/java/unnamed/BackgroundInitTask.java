/*
 * Runs the owner's initialization one pass at a time. A running flag is checked and set under the
 * owner's lock, so an overlapping run returns at once; an exception is reported with code 2023 and
 * the flag is cleared afterwards.
 */
package unnamed;

public final class BackgroundInitTask implements Runnable {

  public final AdInitializer owner;

  public BackgroundInitTask(AdInitializer owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    synchronized (AdInitializer.getLock(owner)) {
      if (AdInitializer.isRunning(owner)) {
        return;
      }
      AdInitializer.setRunning(owner, true);
    }
    try {
      AdInitializer.initialize(owner);
    } catch (Exception e) {

      AdInitializer.getErrorReporter(owner).report(2023, -1L, e);
    }

    synchronized (AdInitializer.getLock(owner)) {
      AdInitializer.setRunning(owner, false);
    }
  }
}
