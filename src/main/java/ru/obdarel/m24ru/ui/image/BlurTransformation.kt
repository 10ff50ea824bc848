package ru.obdarel.m24ru.ui.image

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * Blurs the image: a box blur, two passes each way, over a copy scaled down by SCALE.
 */
class BlurTransformation : BitmapTransformation() {

    companion object {
        private const val ID = "ru.obdarel.m24ru.ui.image.BlurTransformation"
        private const val SCALE = 4
        private const val RADIUS = 6
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = maxOf(1, toTransform.width / SCALE)
        val height = maxOf(1, toTransform.height / SCALE)
        val pixels = IntArray(width * height)
        Bitmap.createScaledBitmap(toTransform, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height)

        repeat(2) {
            blur(pixels, width, height, 1, width)
            blur(pixels, height, width, width, 1)
        }

        return pool.get(width, height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }

    /**
     * Averages each pixel with RADIUS neighbours on both sides along lines of the given length;
     * step is the distance between pixels on a line, lineStep between the starts of lines.
     */
    private fun blur(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[l * lineStep + i * step]
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (j in maxOf(0, i - RADIUS)..minOf(length - 1, i + RADIUS)) {
                    val c = line[j]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    n++
                }
                pixels[l * lineStep + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation

    override fun hashCode() = ID.hashCode()
}
