/*
 * Checked exception that carries nothing but a message string.
 */
package unnamed;

public final class AdInitException extends Exception {

    public AdInitException(String message) {
        super(message);
    }

}
