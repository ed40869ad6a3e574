package unnamed;

/**
 * Consumer that reports a stored failure: accept passes the holder's ad data and property,
 * together with the throwable, to an EventReporter's reportFailure.
 */
public final class FailureEvent implements Consumer {
    public final AdDataHolder holder;
    public final Throwable throwable;

    public FailureEvent(AdDataHolder holder, Throwable throwable) {
        this.holder = holder;
        this.throwable = throwable;
    }

    @Override
    public final void accept(Object target) {
        // A target that is not an EventReporter throws ClassCastException.
        EventReporter reporter = (EventReporter) target;

        Object data = holder.getAdData();
        String property = holder.getProperty();

    	reporter.reportFailure((AdData) data, property, throwable);
    }
}
