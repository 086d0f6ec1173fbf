/*
 * Checks VideoTrimmer and Utils against Robolectric's shadow media classes, which serve tracks and
 * metadata registered under a file path.
 */
package unnamed

import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MediaTest {
    /**
     * createTempFile makes the input file, empty; the output path is only derived from it and is
     * not created.
     */
    private val input = File.createTempFile("input", ".mp4")
    private val output = File(input.path + ".out.mp4")

    @Test
    fun trimVideoCopiesTheTrackSamples() {
        val samples = byteArrayOf(1, 2, 3, 4)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path),
                MediaFormat.createVideoFormat("video/avc", 320, 240), samples)
        assertTrue(VideoTrimmer.trimVideo(input.path, output.path, 0, 5000))
        // The output is expected to hold exactly the four sample bytes of the track.
        assertArrayEquals(samples, output.readBytes())
    }

    @Test
    fun trimVideoOfMissingInputFails() {
        input.delete()
        assertFalse(VideoTrimmer.trimVideo(input.path, output.path, 0, 5000))
        // A failed trim must leave no output file behind.
        assertFalse(output.exists())
    }

    @Test
    fun durationInSeconds() {
        ShadowMediaMetadataRetriever.addMetadata(input.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        // Duration metadata is in milliseconds: 5000 / 1000 gives 5.0 seconds.
        assertEquals(5.0f, Utils.getMediaDurationInSeconds(input.path))
    }

    @Test
    fun md5() {
        // The digest is in lowercase hex; its second byte is 01, so each byte must keep its
        // leading zero.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5("abc"))
    }
}
