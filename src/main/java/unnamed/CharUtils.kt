/*
 * Companion helpers for characters: a broad space test, a character's digit value in a radix, and
 * radix validation.
 */
package unnamed

import androidx.annotation.Keep

@Keep
open class CharUtils {

    companion object {

        @Keep
        @JvmStatic
        public fun Char.isSpace(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

        @Keep
        @JvmStatic
        public fun Char.digitOf(radix: Int): Int =
            Character.digit(this.toInt(), radix)

        @Keep
        @JvmStatic
        public fun checkRadix(radix: Int): Int {
            require(radix in Character.MIN_RADIX..Character.MAX_RADIX) { "radix $radix was not in valid range ${Character.MIN_RADIX..Character.MAX_RADIX}" }
            return radix
        }
    }
}
