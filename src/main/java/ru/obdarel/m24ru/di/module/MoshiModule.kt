/*
 * Builds the single Moshi instance that the API modules hand to their Retrofit converters. It
 * reads the "type" field of each block JSON object to choose the Block subclass to decode into. It
 * also registers custom adapters for dates, block types, booleans and double lists.
 */
package ru.obdarel.m24ru.di.module

import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.obdarel.m24ru.mvp.model.entity.block.AudioBlock
import ru.obdarel.m24ru.mvp.model.entity.block.Block
import ru.obdarel.m24ru.mvp.model.entity.block.ExternalLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.GalleryBlock
import ru.obdarel.m24ru.mvp.model.entity.block.ImageBlock
import ru.obdarel.m24ru.mvp.model.entity.block.InternalLinkBlock
import ru.obdarel.m24ru.mvp.model.entity.block.LinkInternalImageBlock
import ru.obdarel.m24ru.mvp.model.entity.block.QuoteBlock
import ru.obdarel.m24ru.mvp.model.entity.block.ReadMoreBlock
import ru.obdarel.m24ru.mvp.model.entity.block.TextBlock
import ru.obdarel.m24ru.mvp.model.entity.block.TextSubtitleBlock
import ru.obdarel.m24ru.mvp.model.entity.block.VideoBlock
import ru.obdarel.m24ru.mvp.model.json.BlockTypeAdapter
import ru.obdarel.m24ru.mvp.model.json.BooleanAdapter
import ru.obdarel.m24ru.mvp.model.json.DateTimestampAdapter
import ru.obdarel.m24ru.mvp.model.json.DoubleListAdapter

@Module()
class MoshiModule {
	@Provides
	@Singleton
	fun moshi(): Moshi {
		return Moshi.Builder()
			.add(
				PolymorphicJsonAdapterFactory.of(Block::class.java, "type")
					.withSubtype(ImageBlock::class.java, Block.Type.IMAGE.id)
					.withSubtype(TextBlock::class.java, Block.Type.TEXT.id)
					.withSubtype(TextSubtitleBlock::class.java, Block.Type.TEXT_SUBTITLE.id)
					.withSubtype(InternalLinkBlock::class.java, Block.Type.LINK_INTERNAL.id)
					.withSubtype(ExternalLinkBlock::class.java, Block.Type.LINK_EXTERNAL.id)
					.withSubtype(QuoteBlock::class.java, Block.Type.QUOTE.id)
					.withSubtype(ReadMoreBlock::class.java, Block.Type.READ_MORE.id)
					.withSubtype(GalleryBlock::class.java, Block.Type.GALLERY.id)
					.withSubtype(VideoBlock::class.java, Block.Type.VIDEO.id)
					.withSubtype(AudioBlock::class.java, Block.Type.AUDIO.id)
					.withSubtype(
						LinkInternalImageBlock::class.java,
						Block.Type.LINK_INTERNAL_IMAGE.id
					)
					.withDefaultValue(Block<Block.Data>())
			)
			.add(DateTimestampAdapter())
			.add(BlockTypeAdapter())
			.add(KotlinJsonAdapterFactory())
			.add(BooleanAdapter())
			.add(DoubleListAdapter())
			.build()
	}
}
