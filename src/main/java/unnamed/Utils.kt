/*
 * Small helpers: one reads a media file's length in seconds, the other hashes a string to a
 * lowercase hex MD5 digest.
 */
package unnamed

import android.media.MediaMetadataRetriever
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Utils {
    fun getMediaDurationInSeconds(path: String): Float {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // METADATA_KEY_DURATION gives milliseconds as text, turned into seconds here. A missing
            // value throws NullPointerException.
            duration!!.toFloat() / 1000
        } finally {
            // Runs on success and on any exception, so the retriever is always released.
            retriever.release()
        }
    }

    /**
     * The string is encoded as UTF-8; each byte is masked to 0..255 and padded to two hex digits,
     * so -1 becomes "ff" and 10 becomes "0a", giving 32 characters.
     */
    @Throws(NoSuchAlgorithmException::class)
    fun md5(url: String): String =
            MessageDigest.getInstance("MD5")
                    .digest(url.toByteArray())
                    .joinToString("") { it.toInt().and(0xff).toString(16).padStart(2, '0') }
}
