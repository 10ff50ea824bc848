/*
 * Binds the image loader for ImageView targets to one Glide-backed instance shared by the whole
 * app.
 */
package ru.obdarel.m24ru.di.module

import android.widget.ImageView
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.obdarel.m24ru.mvp.model.image.IImageLoader
import ru.obdarel.m24ru.ui.image.GlideImageLoader

@Module
class ImageModule {
	@Provides
	@Singleton
	fun imageLoader(): IImageLoader<ImageView> = GlideImageLoader()
}
