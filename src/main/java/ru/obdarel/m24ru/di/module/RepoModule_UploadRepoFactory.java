/*
 * Builds the IUploadRepo by calling RepoModule.uploadRepo with a NewsDataSource, an
 * IUploadStorage, an INetworkStatus, an IFileTmpCopy and an IFileMetaProvider. get() draws one
 * value from each provider, left to right in that order. The static uploadRepo helper makes the
 * module call and does the null check; no repository is held between calls.
 */
package ru.obdarel.m24ru.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource;
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider;
import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.repo.IUploadRepo;
import ru.obdarel.m24ru.mvp.model.storage.IUploadStorage;

public final class RepoModule_UploadRepoFactory implements Factory<IUploadRepo> {
  private final RepoModule module;

  private final Provider<NewsDataSource> apiProvider;

  private final Provider<IUploadStorage> storageProvider;

  private final Provider<INetworkStatus> networkStatusProvider;

  private final Provider<IFileTmpCopy> fileTmpCopyProvider;

  /**
   * Unlike the other fields, this one's name does not add a Provider suffix to its type name. The
   * field is a Provider<IFileMetaProvider>, while the helper parameter with the same name is the
   * IFileMetaProvider itself.
   */
  private final Provider<IFileMetaProvider> fileMetaProvider;

  public RepoModule_UploadRepoFactory(RepoModule module, Provider<NewsDataSource> apiProvider,
      Provider<IUploadStorage> storageProvider, Provider<INetworkStatus> networkStatusProvider,
      Provider<IFileTmpCopy> fileTmpCopyProvider,
      Provider<IFileMetaProvider> fileMetaProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.fileTmpCopyProvider = fileTmpCopyProvider;
    this.fileMetaProvider = fileMetaProvider;
  }

  @Override
  public IUploadRepo get() {
    return uploadRepo(module, apiProvider.get(), storageProvider.get(), networkStatusProvider.get(), fileTmpCopyProvider.get(), fileMetaProvider.get());
  }

  public static RepoModule_UploadRepoFactory create(RepoModule module,
      Provider<NewsDataSource> apiProvider, Provider<IUploadStorage> storageProvider,
      Provider<INetworkStatus> networkStatusProvider,
      Provider<IFileTmpCopy> fileTmpCopyProvider,
      Provider<IFileMetaProvider> fileMetaProvider) {
    return new RepoModule_UploadRepoFactory(module, apiProvider, storageProvider, networkStatusProvider, fileTmpCopyProvider, fileMetaProvider);
  }

  public static IUploadRepo uploadRepo(RepoModule instance, NewsDataSource api,
      IUploadStorage uploadStorage, INetworkStatus networkStatus, IFileTmpCopy fileTmpCopy,
      IFileMetaProvider fileMetaProvider) {
    // Throws a NullPointerException if the module returns null, so a missing repository shows up
    // at injection rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.uploadRepo(api, uploadStorage, networkStatus, fileTmpCopy, fileMetaProvider));
  }
}
