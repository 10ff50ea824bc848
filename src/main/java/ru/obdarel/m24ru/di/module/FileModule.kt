/*
 * Provides the Android-backed file helpers, a temporary-copy maker and a file metadata provider,
 * as singletons, each built on the App that AppModule supplies.
 */
package ru.obdarel.m24ru.di.module

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider
import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.file.AndroidFileMetaProvider
import ru.obdarel.m24ru.ui.file.AndroidFileTmpCopy

@Module
class FileModule {
	@Provides
	@Singleton
	fun tmpCopy(app: App): IFileTmpCopy {
		return AndroidFileTmpCopy(app)
	}

	@Provides
	@Singleton
	fun fileMetaProvider(app: App): IFileMetaProvider {
		return AndroidFileMetaProvider(app)
	}
}
