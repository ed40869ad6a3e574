/*
 * Wraps a string and prints it in angle brackets, so "a" prints as <a>.
 */
package unnamed

class BracketedString(@JvmField val value: String) {
    override fun toString(): String = "<$value>"
}
