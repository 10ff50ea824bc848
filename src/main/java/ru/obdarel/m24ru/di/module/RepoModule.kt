/*
 * Builds the repositories from the news and promo Retrofit sources, the storages from
 * StorageModule and the shared network helpers, one singleton each. The articles, live and upload
 * repos use NewsDataSource, while auth and offers use PromoDataSource. All five receive
 * INetworkStatus, and articles, live and offers also receive INetworkCache.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource
import ru.obdarel.m24ru.mvp.model.api.promo.ITokenStore
import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource
import ru.obdarel.m24ru.mvp.model.block.IBlockTransform
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider
import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy
import ru.obdarel.m24ru.mvp.model.network.INetworkCache
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus
import ru.obdarel.m24ru.mvp.model.repo.ArticlesRepo
import ru.obdarel.m24ru.mvp.model.repo.AuthRepo
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo
import ru.obdarel.m24ru.mvp.model.repo.ILiveRepo
import ru.obdarel.m24ru.mvp.model.repo.IOffersRepo
import ru.obdarel.m24ru.mvp.model.repo.IUploadRepo
import ru.obdarel.m24ru.mvp.model.repo.LiveRepo
import ru.obdarel.m24ru.mvp.model.repo.OffersRepo
import ru.obdarel.m24ru.mvp.model.repo.UploadRepo
import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage
import ru.obdarel.m24ru.mvp.model.storage.IAuthStorage
import ru.obdarel.m24ru.mvp.model.storage.IOffersStorage
import ru.obdarel.m24ru.mvp.model.storage.IUploadStorage

@Module
class RepoModule {
	/**
	 * The articles repo also gets the block transform, which LinkModule builds from the internal
	 * link protocol.
	 */
	@Provides
	@Singleton
	fun articlesRepo(
		api: NewsDataSource,
		storage: IArticlesStorage,
		networkStatus: INetworkStatus,
		networkCache: INetworkCache,
		blockTransform: IBlockTransform

	): IArticlesRepo {
		return ArticlesRepo(api, storage, networkStatus, networkCache, blockTransform)
	}

	/**
	 * The live repo has no storage; it works from the API and the network cache only.
	 */
	@Provides
	@Singleton
	fun liveRepo(
		api: NewsDataSource,
		networkCache: INetworkCache,
		networkStatus: INetworkStatus
	): ILiveRepo {
		return LiveRepo(api, networkCache, networkStatus)
	}

	/**
	 * UploadRepo's constructor takes the two file helpers before networkStatus, a different order
	 * from these parameters. The types all differ, so swapping them by mistake fails to compile.
	 */
	@Provides
	@Singleton
	fun uploadRepo(
		api: NewsDataSource,
		storage: IUploadStorage,
		networkStatus: INetworkStatus,
		fileTmpCopy: IFileTmpCopy,
		fileMetaProvider: IFileMetaProvider,
	): IUploadRepo {
		return UploadRepo(api, storage, fileTmpCopy, fileMetaProvider, networkStatus)
	}

	/**
	 * The promo repos share the one PromoDataSource. The constructor takes networkStatus before
	 * storage, unlike the parameter order here.
	 */
	@Provides
	@Singleton
	fun authRepo(
		api: PromoDataSource,
		storage: IAuthStorage,
		networkStatus: INetworkStatus,
		tokenStore: ITokenStore
	): IAuthRepo {
		return AuthRepo(api, networkStatus, storage, tokenStore)
	}

	/**
	 * Offers gets both its own storage and the shared network cache, alongside the promo API.
	 */
	@Provides
	@Singleton
	fun offersRepo(
		api: PromoDataSource,
		storage: IOffersStorage,
		networkStatus: INetworkStatus,
		networkCache: INetworkCache
	): IOffersRepo {
		return OffersRepo(api, storage, networkStatus, networkCache)
	}
}
