/*
 * Listener holding a value source and handler. On accept it casts the incoming value to
 * ValueResult, which throws ClassCastException for any other type.
 */
package unnamed;

public final class ValueConsumer implements ValueListener {
    public final ValueSource source;
    public final ValueHandler handler;

    public ValueConsumer(final ValueSource source, final ValueHandler handler) {
        this.source = source;
        this.handler = handler;
    }

    @Override
    public final void accept(Object value) {
        ValueResult result = (ValueResult) value;
    }
}
