package unnamed

import android.content.Context
import com.dalvevan.surfproxy.SurfApplication
import java.io.File
import java.security.MessageDigest

/**
 * A disk cache of strings with a lifetime: each entry is a file in the app's cache directory that
 * holds its expiry time (ms) on the first line and the value after it. Expired entries read as null
 * and are deleted.
 */
class ConfigCache private constructor(private val dir: File) {

    private fun fileOf(key: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        return File(dir, digest.joinToString("") { "%02x".format(it) })
    }

    fun getString(key: String): String? {
        synchronized(ConfigCache) {
            val file = fileOf(key)
            if (!file.exists()) {
                return null
            }
            val text = file.readText()
            val split = text.indexOf('\n')
            val expiry = if (split > 0) text.substring(0, split).toLongOrNull() else null
            if (expiry == null || System.currentTimeMillis() > expiry) {
                file.delete()
                return null
            }
            return text.substring(split + 1)
        }
    }

    fun put(key: String, value: String?, seconds: Int) {
        synchronized(ConfigCache) {
            val file = fileOf(key)
            if (value == null) {
                file.delete()
            } else {
                dir.mkdirs()
                file.writeText((System.currentTimeMillis() + seconds * 1000L).toString() + "\n" + value)
            }
        }
    }

    companion object {
        /** A null context falls back to the application context. */
        fun get(context: Context?): ConfigCache {
            return ConfigCache(File((context ?: SurfApplication.helper.appContext).cacheDir, "config_cache"))
        }
    }
}
