/*
 * Matcher that rejects every character. NONE is a shared instance, and its name string goes to the
 * superclass.
 */
package unnamed;

public final class NoCharMatcher extends NamedCharMatcher {
    public static final NoCharMatcher NONE = new NoCharMatcher();
    public NoCharMatcher() {
        super("CharMatcher.none()");
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }
}
