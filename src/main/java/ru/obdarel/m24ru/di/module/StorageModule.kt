/*
 * Provides each storage as a singleton backed by its own RxPaperBook, opened by name: "events" for
 * articles, then "upload", "auth" and "offers". These books are separate from the "deviceId" book
 * used in AppModule. If a name is changed, that storage opens a different book and no longer reads
 * data saved under the old name.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.obdarel.m24ru.common.RxPaperBook
import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage
import ru.obdarel.m24ru.mvp.model.storage.IAuthStorage
import ru.obdarel.m24ru.mvp.model.storage.IOffersStorage
import ru.obdarel.m24ru.mvp.model.storage.IUploadStorage
import ru.obdarel.m24ru.mvp.model.storage.paper.PaperArticlesStorage
import ru.obdarel.m24ru.mvp.model.storage.paper.PaperAuthStorage
import ru.obdarel.m24ru.mvp.model.storage.paper.PaperOffersStorage
import ru.obdarel.m24ru.mvp.model.storage.paper.PaperUploadStorage

@Module
class StorageModule {
	@Provides
	@Singleton
	fun articlesStorage(): IArticlesStorage = PaperArticlesStorage(RxPaperBook.with("events"))

	@Provides
	@Singleton
	fun uploadStorage(): IUploadStorage = PaperUploadStorage(RxPaperBook.with("upload"))

	@Provides
	@Singleton
	fun authStorage(): IAuthStorage = PaperAuthStorage(RxPaperBook.with("auth"))

	@Provides
	@Singleton
	fun offersStorage(): IOffersStorage = PaperOffersStorage(RxPaperBook.with("offers"))
}
