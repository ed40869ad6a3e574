package unnamed

import android.content.Context
import java.util.Locale

/** The locale the app runs in and the locales of the server names. */
object LocaleHelper {
    val LOCALE_ES: Locale = Locale("es")
    val LOCALE_PT: Locale = Locale("pt")
    val LOCALE_SA: Locale = Locale("ar", "SA")
    val LOCALE_IR: Locale = Locale("fa", "IR")
    val LOCALE_ID: Locale = Locale("id", "ID")

    /** The locale of the context's configuration; the default locale without a context. */
    fun getSetLocale(context: Context?): Locale {
        val locales = context?.resources?.configuration?.locales
        return if (locales != null && !locales.isEmpty) locales[0] else Locale.getDefault()
    }
}
