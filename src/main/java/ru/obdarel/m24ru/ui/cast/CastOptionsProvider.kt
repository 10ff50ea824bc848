/*
 * Supplies the Cast framework's configuration. getCastOptions first builds notification options:
 * toggle-playback and stop-casting actions, with a tap opening MainActivity. It wraps those,
 * together with ImagePickerImpl, in CastMediaOptions, then attaches them to CastOptions for the
 * default media receiver. getAdditionalSessionProviders returns null, so no extra session types
 * are added. ImagePickerImpl chooses which of a media item's artwork images the framework uses for
 * each place it shows one.
 */
package ru.obdarel.m24ru.ui.cast

import android.content.Context

import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage

import ru.obdarel.m24ru.ui.activity.MainActivity

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions: NotificationOptions =
            NotificationOptions.Builder().setActions(
                listOf(
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                ),
                intArrayOf(
                    0, 1
                )
            ).setTargetActivityClassName(
                MainActivity::class.java.name
            ).build()

        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(ImagePickerImpl())
            .setNotificationOptions(notificationOptions)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

    class ImagePickerImpl : ImagePicker() {
        override fun onPickImage(mediaMetadata: MediaMetadata?, imageHints: ImageHints): WebImage? {
            // With no metadata or an empty image list there is nothing to pick, and null is
            // returned.
            if ((mediaMetadata == null) || !mediaMetadata.hasImages()) {
                return null
            }

            val images = mediaMetadata.images
            return when {
                // The single-image case comes first, so images[1] is only read when at least two
                // images exist; the media route dialog's background gets the first image, any other
                // type the second.
                images.size == 1 -> {
                    images[0]
                }
                imageHints.type == ImagePicker.IMAGE_TYPE_MEDIA_ROUTE_CONTROLLER_DIALOG_BACKGROUND -> {
                    images[0]
                }
                else -> {
                    // For example, with three images every hint except the dialog background gets
                    // images[1], so the third and later images are never picked.
                    images[1]
                }
            }
        }
    }
}
