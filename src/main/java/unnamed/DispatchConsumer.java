/*
 * Holds one EventSource and, for each object accepted, casts it to EventHandler and calls
 * onEventStart with that source.
 */
package unnamed;

public final class DispatchConsumer implements ValueConsumer {

    public final EventSource target;

    public DispatchConsumer(EventSource source) {
        this.target = source;
    }

    @Override
    public final void accept(Object handler) {
        ((EventHandler) handler).onEventStart(target);
    }
}
