/*
 * Fills the six dependency fields of a SendPresenter through the Dagger MembersInjector contract.
 * The providers, stored at construction, are a main-named Scheduler, localization, the Router, the
 * upload repository, a temporary file copier and a file metadata source. Each injectMembers call
 * resolves every provider once and writes the values through static setters that assign the
 * presenter's fields directly.
 */
package ru.obdarel.m24ru.mvp.presenter;

import dagger.MembersInjector;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Named;
import javax.inject.Provider;

import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider;
import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.repo.IUploadRepo;

public final class SendPresenter_MembersInjector implements MembersInjector<SendPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ILocalization> localizationProvider;

  private final Provider<Router> routerProvider;

  private final Provider<IUploadRepo> uploadRepoProvider;

  private final Provider<IFileTmpCopy> tmpCopyProvider;

  /**
   * Holds a Provider of IFileMetaProvider. Its name matches the presenter field it fills, but that
   * field receives the provided value, not this provider.
   */
  private final Provider<IFileMetaProvider> fileMetaProvider;

  /**
   * The argument order is scheduler, localization, router, upload repository, temporary copy and
   * metadata. The factory method below uses the same order.
   */
  public SendPresenter_MembersInjector(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IUploadRepo> uploadRepoProvider, Provider<IFileTmpCopy> tmpCopyProvider,
      Provider<IFileMetaProvider> fileMetaProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.localizationProvider = localizationProvider;
    this.routerProvider = routerProvider;
    this.uploadRepoProvider = uploadRepoProvider;
    this.tmpCopyProvider = tmpCopyProvider;
    this.fileMetaProvider = fileMetaProvider;
  }

  public static MembersInjector<SendPresenter> create(Provider<Scheduler> uiSchedulerProvider,
      Provider<ILocalization> localizationProvider, Provider<Router> routerProvider,
      Provider<IUploadRepo> uploadRepoProvider, Provider<IFileTmpCopy> tmpCopyProvider,
      Provider<IFileMetaProvider> fileMetaProvider) {
    return new SendPresenter_MembersInjector(uiSchedulerProvider, localizationProvider, routerProvider, uploadRepoProvider, tmpCopyProvider, fileMetaProvider);
  }

  /**
   * The six values are assigned in this order. If a provider throws, for example the metadata one,
   * the five fields before it remain set on the presenter.
   */
  @Override
  public void injectMembers(SendPresenter instance) {
    injectUiScheduler(instance, uiSchedulerProvider.get());
    injectLocalization(instance, localizationProvider.get());
    injectRouter(instance, routerProvider.get());
    injectUploadRepo(instance, uploadRepoProvider.get());
    injectTmpCopy(instance, tmpCopyProvider.get());
    injectFileMetaProvider(instance, fileMetaProvider.get());
  }

  @Named("main")
  public static void injectUiScheduler(SendPresenter instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void injectLocalization(SendPresenter instance, ILocalization localization) {
    instance.localization = localization;
  }

  public static void injectRouter(SendPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectUploadRepo(SendPresenter instance, IUploadRepo uploadRepo) {
    instance.uploadRepo = uploadRepo;
  }

  /**
   * The stored provider is named tmpCopyProvider, while this setter writes the presenter field
   * tmpCopy.
   */
  public static void injectTmpCopy(SendPresenter instance, IFileTmpCopy tmpCopy) {
    instance.tmpCopy = tmpCopy;
  }

  public static void injectFileMetaProvider(SendPresenter instance,
      IFileMetaProvider fileMetaProvider) {
    instance.fileMetaProvider = fileMetaProvider;
  }
}
