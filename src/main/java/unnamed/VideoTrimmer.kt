/*
 * Copies a time range of a media file into a new MP4 without re-encoding. MediaExtractor reads
 * samples, and MediaMuxer writes them to tracks that mirror the source tracks. Tracks are copied
 * one at a time: each is selected, seeked to the start time, copied up to the end time, then
 * unselected. The method returns true when all tracks are written and false on a missing input or
 * any exception.
 */
package unnamed

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMuxer
import android.util.Log
import java.io.File
import java.nio.ByteBuffer

object VideoTrimmer {

    private const val TAG = "VideoTrimmer"
    /**
     * One buffer is reused for every sample read.
     */
    private const val BUFFER_SIZE = 1024 * 1024 // 1MB

    fun trimVideo(inputPath: String, outputPath: String, startMs: Long, endMs: Long): Boolean {
        val inputFile = File(inputPath)
        if (!inputFile.exists()) {
            Log.e(TAG, "输入文件不存在: $inputPath")
            return false
        }

        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null

        return try {
            extractor.setDataSource(inputPath)

            val trackCount = extractor.trackCount
            // Maps each source track index to the muxer track index created for it.
            val indexMap = mutableMapOf<Int, Int>()

            // 创建新的MediaMuxer
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)

            // 复制格式信息
            for (i in 0 until trackCount) {
                val format = extractor.getTrackFormat(i)
                val newTrackIndex = muxer.addTrack(format)
                indexMap[i] = newTrackIndex
            }

            muxer.start()

            val buffer = ByteBuffer.allocate(BUFFER_SIZE)
            val bufferInfo = MediaCodec.BufferInfo()

            for (trackIndex in 0 until trackCount) {
                extractor.selectTrack(trackIndex)
                // Times are in microseconds, so startMs 1500 seeks to 1500000; the previous sync
                // sample may lie before the start, so output can begin slightly early.
                extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

                while (true) {
                    bufferInfo.offset = 0
                    bufferInfo.size = extractor.readSampleData(buffer, 0)
                    if (bufferInfo.size < 0) break
                    val sampleTime = extractor.sampleTime
                    // Stops at the end of the track or at the first sample after endMs, e.g. past
                    // 3000000 for endMs 3000.
                    if (sampleTime < 0 || sampleTime > endMs * 1000) break

                    // The source timestamps are kept unchanged rather than shifted to start at
                    // zero.
                    bufferInfo.presentationTimeUs = sampleTime
                    bufferInfo.flags = extractor.sampleFlags
                    val newIndex = indexMap[extractor.sampleTrackIndex]
                    if (newIndex != null) {
                        muxer.writeSampleData(newIndex, buffer, bufferInfo)
                        extractor.advance()
                    }
                }
                extractor.unselectTrack(trackIndex)
            }

            Log.i(TAG, "视频裁剪完成: $outputPath")
            true
        } catch (e: Exception) {
            Log.e(TAG, "视频裁剪失败", e)
            false
        } finally {
            // stop() must come before release(); both release() calls run even if stop() throws.
            try {
                muxer?.stop()
            } catch (e: Exception) {
                Log.e(TAG, "释放资源失败", e)
            } finally {
                muxer?.release()
                extractor.release()
            }
        }
    }
}
