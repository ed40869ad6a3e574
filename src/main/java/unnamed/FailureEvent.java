package unnamed;

/**
 * Deferred failure report: accept hands the holder's ad data, its property and the stored
 * throwable to the reporter.
 */
public final class FailureEvent implements Consumer {
    public final AdDataHolder holder;
    public final Throwable throwable;

    public FailureEvent(AdDataHolder holder, Throwable throwable) {
        this.holder = holder;
        this.throwable = throwable;
    }

    @Override
    public final void accept(Object reporter) {
        AdDataHolder holder = this.holder;
        Throwable throwable = this.throwable;
        // Anything other than an EventReporter makes this cast throw ClassCastException.
        EventReporter reporter2 = (EventReporter) reporter;

        Object data = holder.getAdData();
        String property = holder.getProperty();

    	reporter2.reportFailure((AdData) data, property, throwable);
    }
}
