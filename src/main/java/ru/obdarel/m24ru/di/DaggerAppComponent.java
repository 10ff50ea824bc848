/*
 * Builds the application's dependency graph with Dagger. The Builder collects module instances and
 * requires only AppModule, creating a default for each of the others. It then constructs
 * AppComponentImpl, whose initialize method wires the providers from module factories in
 * dependency order. Most providers are wrapped in DoubleCheck, so each returns one lazily created
 * instance for the life of the component. appProvider, userAgentProvider, fileProvider and
 * tokenStoreProvider, and the helpers namedString and googleCastPlayer, call their module method
 * on every use instead. The inject overloads then fill the fields of the App, activity, fragments,
 * adapters and presenters through their MembersInjector helpers, so every injected object shares
 * one set of singletons.
 */
package ru.obdarel.m24ru.di;

import android.widget.ImageView;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import ru.obdarel.m24ru.di.module.ApiModule;
import ru.obdarel.m24ru.di.module.ApiModule_NewsApiFactory;
import ru.obdarel.m24ru.di.module.ApiModule_NewsBaseUrlFactory;
import ru.obdarel.m24ru.di.module.ApiModule_PromoApiFactory;
import ru.obdarel.m24ru.di.module.ApiModule_PromoBaseUrlFactory;
import ru.obdarel.m24ru.di.module.AppModule;
import ru.obdarel.m24ru.di.module.AppModule_ActivityHolderFactory;
import ru.obdarel.m24ru.di.module.AppModule_AppFactory;
import ru.obdarel.m24ru.di.module.AppModule_MainThreadSchedulerFactory;
import ru.obdarel.m24ru.di.module.AppModule_NetworkStatusFactory;
import ru.obdarel.m24ru.di.module.AppModule_SystemInfoFactory;
import ru.obdarel.m24ru.di.module.FileModule;
import ru.obdarel.m24ru.di.module.FileModule_FileMetaProviderFactory;
import ru.obdarel.m24ru.di.module.FileModule_TmpCopyFactory;
import ru.obdarel.m24ru.di.module.ImageModule;
import ru.obdarel.m24ru.di.module.ImageModule_ImageLoaderFactory;
import ru.obdarel.m24ru.di.module.LinkModule;
import ru.obdarel.m24ru.di.module.LinkModule_BlockTransformFactory;
import ru.obdarel.m24ru.di.module.LinkModule_InternalLinkProtocolFactory;
import ru.obdarel.m24ru.di.module.LinkModule_LinkHandlerFactory;
import ru.obdarel.m24ru.di.module.LocalizationModule;
import ru.obdarel.m24ru.di.module.LocalizationModule_LocalizationFactory;
import ru.obdarel.m24ru.di.module.LocalizationModule_StringProviderFactory;
import ru.obdarel.m24ru.di.module.MoshiModule;
import ru.obdarel.m24ru.di.module.MoshiModule_MoshiFactory;
import ru.obdarel.m24ru.di.module.NavigationModule;
import ru.obdarel.m24ru.di.module.NavigationModule_NavigatorHolderFactory;
import ru.obdarel.m24ru.di.module.NavigationModule_RouterFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule;
import ru.obdarel.m24ru.di.module.OkHttpModule_CacheFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_CacheInterceptorFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_FileFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_LoggingInterceptorFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_NetworkCacheFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_OkHttpClientFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_OkHttpClientPlayerFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_OkHttpClientPromoFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_TokenInterceptorFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_TokenStoreFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_UserAgentFactory;
import ru.obdarel.m24ru.di.module.OkHttpModule_UserAgentInterceptorFactory;
import ru.obdarel.m24ru.di.module.PlayerModule;
import ru.obdarel.m24ru.di.module.PlayerModule_AudioPlayerFactory;
import ru.obdarel.m24ru.di.module.PlayerModule_CastFactory;
import ru.obdarel.m24ru.di.module.PlayerModule_GoogleCastFactory;
import ru.obdarel.m24ru.di.module.RepoModule;
import ru.obdarel.m24ru.di.module.RepoModule_ArticlesRepoFactory;
import ru.obdarel.m24ru.di.module.RepoModule_AuthRepoFactory;
import ru.obdarel.m24ru.di.module.RepoModule_LiveRepoFactory;
import ru.obdarel.m24ru.di.module.RepoModule_OffersRepoFactory;
import ru.obdarel.m24ru.di.module.RepoModule_UploadRepoFactory;
import ru.obdarel.m24ru.di.module.StorageModule;
import ru.obdarel.m24ru.di.module.StorageModule_AuthStorageFactory;
import ru.obdarel.m24ru.di.module.StorageModule_ArticlesStorageFactory;
import ru.obdarel.m24ru.di.module.StorageModule_OffersStorageFactory;
import ru.obdarel.m24ru.di.module.StorageModule_UploadStorageFactory;
import ru.obdarel.m24ru.mvp.model.ISystemInfo;
import ru.obdarel.m24ru.mvp.model.api.news.NewsDataSource;
import ru.obdarel.m24ru.mvp.model.api.promo.ITokenStore;
import ru.obdarel.m24ru.mvp.model.api.promo.PromoDataSource;
import ru.obdarel.m24ru.mvp.model.block.IBlockTransform;
import ru.obdarel.m24ru.mvp.model.cast.ICastPlayer;
import ru.obdarel.m24ru.mvp.model.file.IFileMetaProvider;
import ru.obdarel.m24ru.mvp.model.file.IFileTmpCopy;
import ru.obdarel.m24ru.mvp.model.i18n.ILocalization;
import ru.obdarel.m24ru.mvp.model.i18n.IStringProvider;
import ru.obdarel.m24ru.mvp.model.image.IImageLoader;
import ru.obdarel.m24ru.mvp.model.link.ILinkHandler;
import ru.obdarel.m24ru.mvp.model.network.INetworkCache;
import ru.obdarel.m24ru.mvp.model.network.INetworkStatus;
import ru.obdarel.m24ru.mvp.model.player.IAudioPlayer;
import ru.obdarel.m24ru.mvp.model.repo.IArticlesRepo;
import ru.obdarel.m24ru.mvp.model.repo.IAuthRepo;
import ru.obdarel.m24ru.mvp.model.repo.ILiveRepo;
import ru.obdarel.m24ru.mvp.model.repo.IOffersRepo;
import ru.obdarel.m24ru.mvp.model.repo.IUploadRepo;
import ru.obdarel.m24ru.mvp.model.storage.IArticlesStorage;
import ru.obdarel.m24ru.mvp.model.storage.IAuthStorage;
import ru.obdarel.m24ru.mvp.model.storage.IOffersStorage;
import ru.obdarel.m24ru.mvp.model.storage.IUploadStorage;
import ru.obdarel.m24ru.mvp.presenter.ArticlePresenter;
import ru.obdarel.m24ru.mvp.presenter.ArticlePresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.ArticlesPresenter;
import ru.obdarel.m24ru.mvp.presenter.ArticlesPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.AuthPresenter;
import ru.obdarel.m24ru.mvp.presenter.AuthPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.IntroPageThreePresenter;
import ru.obdarel.m24ru.mvp.presenter.IntroPageThreePresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.IntroPresenter;
import ru.obdarel.m24ru.mvp.presenter.IntroPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.LivePresenter;
import ru.obdarel.m24ru.mvp.presenter.LivePresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.LoginPresenter;
import ru.obdarel.m24ru.mvp.presenter.LoginPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.MainPresenter;
import ru.obdarel.m24ru.mvp.presenter.MainPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.MapPresenter;
import ru.obdarel.m24ru.mvp.presenter.MapPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.MudOfferPresenter;
import ru.obdarel.m24ru.mvp.presenter.MudOfferPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.MyCardPresenter;
import ru.obdarel.m24ru.mvp.presenter.MyCardPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.NewsPresenter;
import ru.obdarel.m24ru.mvp.presenter.NewsPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.NewsRootPresenter;
import ru.obdarel.m24ru.mvp.presenter.NewsRootPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.OfferAddressPresenter;
import ru.obdarel.m24ru.mvp.presenter.OfferAddressPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.OfferMediaPresenter;
import ru.obdarel.m24ru.mvp.presenter.OfferMediaPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.OfferPresenter;
import ru.obdarel.m24ru.mvp.presenter.OfferPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.OffersPresenter;
import ru.obdarel.m24ru.mvp.presenter.OffersPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.PasswordRestorePresenter;
import ru.obdarel.m24ru.mvp.presenter.PasswordRestorePresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.ProfileEditPresenter;
import ru.obdarel.m24ru.mvp.presenter.ProfileEditPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.RegisterPresenter;
import ru.obdarel.m24ru.mvp.presenter.RegisterPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.SearchPresenter;
import ru.obdarel.m24ru.mvp.presenter.SearchPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.SendPresenter;
import ru.obdarel.m24ru.mvp.presenter.SendPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.SplashPresenter;
import ru.obdarel.m24ru.mvp.presenter.SplashPresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.service.AudioPlayerServicePresenter;
import ru.obdarel.m24ru.mvp.presenter.service.AudioPlayerServicePresenter_MembersInjector;
import ru.obdarel.m24ru.mvp.presenter.service.OfferDescriptionPresenter;
import ru.obdarel.m24ru.mvp.presenter.service.OfferDescriptionPresenter_MembersInjector;
import ru.obdarel.m24ru.ui.ActivityHolder;
import ru.obdarel.m24ru.ui.App;
import ru.obdarel.m24ru.ui.App_MembersInjector;
import ru.obdarel.m24ru.ui.activity.MainActivity;
import ru.obdarel.m24ru.ui.activity.MainActivity_MembersInjector;
import ru.obdarel.m24ru.ui.adapter.ArticleBlocksRVAdapter;
import ru.obdarel.m24ru.ui.adapter.ArticleBlocksRVAdapter_MembersInjector;
import ru.obdarel.m24ru.ui.adapter.ArticlesRVAdapter;
import ru.obdarel.m24ru.ui.adapter.ArticlesRVAdapter_MembersInjector;
import ru.obdarel.m24ru.ui.adapter.OffersImagesRVAdapter;
import ru.obdarel.m24ru.ui.adapter.OffersImagesRVAdapter_MembersInjector;
import ru.obdarel.m24ru.ui.adapter.OffersRVAdapter;
import ru.obdarel.m24ru.ui.adapter.OffersRVAdapter_MembersInjector;
import ru.obdarel.m24ru.ui.adapter.OffersSliderRVAdapter;
import ru.obdarel.m24ru.ui.adapter.OffersSliderRVAdapter_MembersInjector;
import ru.obdarel.m24ru.ui.cast.GoogleCastPlayer;
import ru.obdarel.m24ru.ui.fragment.ArticleFragment;
import ru.obdarel.m24ru.ui.fragment.ArticleFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.ArticlesFragment;
import ru.obdarel.m24ru.ui.fragment.ArticlesFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.ArticlesTabletFragment;
import ru.obdarel.m24ru.ui.fragment.ArticlesTabletFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.LiveFragment;
import ru.obdarel.m24ru.ui.fragment.LiveFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.MapFragment;
import ru.obdarel.m24ru.ui.fragment.MapFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.MudOfferFragment;
import ru.obdarel.m24ru.ui.fragment.MudOfferFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.MyCardFragment;
import ru.obdarel.m24ru.ui.fragment.MyCardFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.NewsFragment;
import ru.obdarel.m24ru.ui.fragment.NewsFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.NewsRootFragment;
import ru.obdarel.m24ru.ui.fragment.NewsTabletFragment;
import ru.obdarel.m24ru.ui.fragment.NewsTabletFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.OfferFragment;
import ru.obdarel.m24ru.ui.fragment.OfferFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.OfferMediaFragment;
import ru.obdarel.m24ru.ui.fragment.OfferMediaFragment_MembersInjector;
import ru.obdarel.m24ru.ui.fragment.OffersFragment;

/**
 * Exposes only the static builder() entry point. The private constructor below stops anyone from
 * instantiating this holder. The actual graph lives in the nested AppComponentImpl that
 * Builder.build() returns.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh Builder on each call. Components built from different builders share no
   * provider, so two of them would each create their own OkHttpClient, repositories, Moshi and
   * other cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before any part of the graph exists. Each setter replaces the stored
   * module and returns the builder, so calls can be chained in any order. When the same setter is
   * called twice, the last call wins.
   */
  public static final class Builder {
    /**
     * The only module without a default. build() stops if this is still null, because no-argument
     * construction is never tried for it.
     */
    private AppModule appModule;

    /**
     * Stays null unless the caller supplies a module, in which case build() creates a default
     * instance. Every module field below this one works the same way.
     */
    private NavigationModule navigationModule;

    private StorageModule storageModule;

    private OkHttpModule okHttpModule;

    private MoshiModule moshiModule;

    private ApiModule apiModule;

    private RepoModule repoModule;

    private LocalizationModule localizationModule;

    private ImageModule imageModule;

    private PlayerModule playerModule;

    private LinkModule linkModule;

    private FileModule fileModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws a NullPointerException for a null argument. A setter
      // therefore cannot clear a module and send it back to the default path once it has been set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder okHttpModule(OkHttpModule okHttpModule) {
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
      return this;
    }

    public Builder moshiModule(MoshiModule moshiModule) {
      this.moshiModule = Preconditions.checkNotNull(moshiModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder repoModule(RepoModule repoModule) {
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }

    public Builder localizationModule(LocalizationModule localizationModule) {
      this.localizationModule = Preconditions.checkNotNull(localizationModule);
      return this;
    }

    public Builder imageModule(ImageModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }

    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    public Builder linkModule(LinkModule linkModule) {
      this.linkModule = Preconditions.checkNotNull(linkModule);
      return this;
    }

    public Builder fileModule(FileModule fileModule) {
      this.fileModule = Preconditions.checkNotNull(fileModule);
      return this;
    }

    /**
     * Checks the required module, fills in the optional ones and constructs the graph. Example: if
     * only appModule was set, eleven fields are still null, and each of the eleven if blocks below
     * creates its module with the no-argument constructor. A module supplied through a setter is
     * kept as given.
     */
    public AppComponent build() {
      // Throws an IllegalStateException naming AppModule when appModule(...) was never called. The
      // check runs before any default is assigned, so a failed build() leaves every other builder
      // field as it was.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (okHttpModule == null) {
        this.okHttpModule = new OkHttpModule();
      }
      if (moshiModule == null) {
        this.moshiModule = new MoshiModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (repoModule == null) {
        this.repoModule = new RepoModule();
      }
      if (localizationModule == null) {
        this.localizationModule = new LocalizationModule();
      }
      if (imageModule == null) {
        this.imageModule = new ImageModule();
      }
      if (playerModule == null) {
        this.playerModule = new PlayerModule();
      }
      if (linkModule == null) {
        this.linkModule = new LinkModule();
      }
      if (fileModule == null) {
        this.fileModule = new FileModule();
      }
      // Passes the builder's module references straight through. Calling build() twice on one
      // builder yields two components that share module objects but hold separate provider chains,
      // so each component creates its own singletons.
      return new AppComponentImpl(appModule, navigationModule, storageModule, okHttpModule, moshiModule, apiModule, repoModule, localizationModule, imageModule, playerModule, linkModule, fileModule);
    }
  }

  /**
   * Holds the provider for each binding in the graph. The provider fields are not final because
   * initialize assigns them rather than the constructor body, and nothing in this class reassigns
   * them after construction. The public inject overloads only read these fields.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept as a field, unlike most modules, because namedString() calls this module's userAgent
     * method directly, long after initialize has returned.
     */
    private final OkHttpModule okHttpModule;

    /**
     * Kept for googleCastPlayer(), which calls this module each time a LiveFragment is injected.
     */
    private final PlayerModule playerModule;

    /**
     * Assigned first in initialize because the cast player, the link handler and injectApp all
     * depend on this single ActivityHolder instance.
     */
    private Provider<ActivityHolder> activityHolderProvider;

    /**
     * The UI scheduler. Every presenter except IntroPresenter receives it, as do the localization,
     * the link handler and the audio player. DoubleCheck makes the module method run only once.
     */
    private Provider<Scheduler> mainThreadSchedulerProvider;

    private Provider<ICastPlayer> castProvider;

    /**
     * Unscoped, so every get() calls the module's app method again. It feeds the string provider,
     * the cache file provider, the audio player, the temp-copy provider and the file-metadata
     * provider.
     */
    private Provider<App> appProvider;

    private Provider<IStringProvider> stringProvider;

    /**
     * Injected into every presenter except IntroPresenter and AudioPlayerServicePresenter, and
     * into the link handler, so all of them read one localization instance.
     */
    private Provider<ILocalization> localizationProvider;

    private Provider<INetworkStatus> networkStatusProvider;

    /**
     * Every presenter except SplashPresenter and AudioPlayerServicePresenter receives this router,
     * as does the link handler. All routing calls therefore go through one Router object.
     */
    private Provider<Router> routerProvider;

    private Provider<NavigatorHolder> navigatorHolderProvider;

    private Provider<IImageLoader<ImageView>> imageLoaderProvider;

    /**
     * Four String providers exist: this one, userAgentProvider, internalLinkProtocolProvider and
     * promoBaseUrlProvider. Only the field and the factory assigned to it in initialize tell them
     * apart, so two swapped assignments would still compile and would quietly send the wrong
     * value.
     */
    private Provider<String> newsBaseUrlProvider;

    private Provider<String> userAgentProvider;

    private Provider<ISystemInfo> systemInfoProvider;

    /**
     * Three Interceptor singletons go to the main client. tokenInterceptorProvider is a fourth,
     * passed only to the promo client and the token store.
     */
    private Provider<Interceptor> userAgentInterceptorProvider;

    private Provider<Interceptor> loggingInterceptorProvider;

    private Provider<Interceptor> cacheInterceptorProvider;

    private Provider<File> fileProvider;

    private Provider<Cache> cacheProvider;

    /**
     * Three OkHttpClient providers exist: this main one, okHttpClientPlayerProvider and
     * okHttpClientPromoProvider. The news API is built on this one, and the promo client factory
     * receives it as an input.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Moshi> moshiProvider;

    /**
     * The articles, live and upload repositories share this provider, so all three use one
     * NewsDataSource instance, together with the base URL and client it was built from.
     */
    private Provider<NewsDataSource> newsApiProvider;

    private Provider<IArticlesStorage> articlesStorageProvider;

    /**
     * Handed to the articles, live and offers repositories, and directly to MyCardPresenter and
     * ProfileEditPresenter, so every holder sees the same INetworkCache over the shared Cache.
     */
    private Provider<INetworkCache> networkCacheProvider;

    private Provider<IBlockTransform> blockTransformProvider;

    private Provider<IArticlesRepo> articlesRepoProvider;

    private Provider<String> internalLinkProtocolProvider;

    private Provider<ILinkHandler> linkHandlerProvider;

    private Provider<OkHttpClient> okHttpClientPlayerProvider;

    private Provider<IAudioPlayer> audioPlayerProvider;

    private Provider<ILiveRepo> liveRepoProvider;

    private Provider<IUploadStorage> uploadStorageProvider;

    private Provider<IFileTmpCopy> tmpCopyProvider;

    private Provider<IFileMetaProvider> fileMetaProvider;

    private Provider<IUploadRepo> uploadRepoProvider;

    private Provider<String> promoBaseUrlProvider;

    private Provider<Interceptor> tokenInterceptorProvider;

    private Provider<OkHttpClient> okHttpClientPromoProvider;

    /**
     * Used by the auth and offers repositories, so both send their requests through the same
     * PromoDataSource and promo client.
     */
    private Provider<PromoDataSource> promoApiProvider;

    private Provider<IAuthStorage> authStorageProvider;

    private Provider<ITokenStore> tokenStoreProvider;

    /**
     * The most widely injected repository: eleven presenters receive this one instance. The
     * articles repository reaches five presenters and the link handler.
     */
    private Provider<IAuthRepo> authRepoProvider;

    private Provider<IOffersStorage> offersStorageProvider;

    private Provider<IOffersRepo> offersRepoProvider;

    /**
     * Stores the two modules that are needed after construction, then builds the providers. The
     * fields are set before initialize runs, although initialize itself reads only its parameters.
     */
    private AppComponentImpl(AppModule appModule, NavigationModule navigationModule,
        StorageModule storageModule, OkHttpModule okHttpModuleParam, MoshiModule moshiModule,
        ApiModule apiModule, RepoModule repoModule, LocalizationModule localizationModule,
        ImageModule imageModule, PlayerModule playerModuleParam, LinkModule linkModule,
        FileModule fileModule) {
      this.okHttpModule = okHttpModuleParam;
      this.playerModule = playerModuleParam;
      initialize(appModule, navigationModule, storageModule, okHttpModuleParam, moshiModule, apiModule, repoModule, localizationModule, imageModule, playerModuleParam, linkModule, fileModule);

    }

    /**
     * Produces the user agent for fragments and adapters by calling the module method directly,
     * not through userAgentProvider. Nothing caches the result. Example: injecting an
     * ArticleFragment, an ArticleBlocksRVAdapter and a LiveFragment once each runs the module's
     * userAgent method three times. The ISystemInfo it reads is created only on the first
     * systemInfoProvider.get().
     */
    private String namedString() {
      return OkHttpModule_UserAgentFactory.userAgent(okHttpModule, systemInfoProvider.get());
    }

    /**
     * Wraps the singleton ICastPlayer on each call, and this component stores nothing, so any
     * reuse between LiveFragment instances depends on what the module's googleCast method returns.
     */
    private GoogleCastPlayer googleCastPlayer() {
      return PlayerModule_GoogleCastFactory.googleCast(playerModule, castProvider.get());
    }

    /**
     * Creates providers but no service objects. The factories only capture providers, and
     * DoubleCheck delays each module call until the first get(). The real construction therefore
     * happens inside the inject helpers, on whichever thread calls them. If a module method
     * throws, DoubleCheck caches nothing, and the next get() calls the method again.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule, final NavigationModule navigationModule,
        final StorageModule storageModule, final OkHttpModule okHttpModuleParam,
        final MoshiModule moshiModule, final ApiModule apiModule, final RepoModule repoModule,
        final LocalizationModule localizationModule, final ImageModule imageModule,
        final PlayerModule playerModuleParam, final LinkModule linkModule,
        final FileModule fileModule) {
      this.activityHolderProvider = DoubleCheck.provider(AppModule_ActivityHolderFactory.create(appModule));
      this.mainThreadSchedulerProvider = DoubleCheck.provider(AppModule_MainThreadSchedulerFactory.create(appModule));
      // Every provider in initialize must be assigned before any later line passes it to a
      // factory. create() receives the field's value at that moment, so moving this line above the
      // activityHolderProvider line would hand the factory a null activityHolderProvider.
      this.castProvider = DoubleCheck.provider(PlayerModule_CastFactory.create(playerModuleParam, activityHolderProvider));
      this.appProvider = AppModule_AppFactory.create(appModule);
      // The string provider needs appProvider, which is assigned just above. localizationProvider
      // below needs both this and the main thread scheduler.
      this.stringProvider = DoubleCheck.provider(LocalizationModule_StringProviderFactory.create(localizationModule, appProvider));
      this.localizationProvider = DoubleCheck.provider(LocalizationModule_LocalizationFactory.create(localizationModule, mainThreadSchedulerProvider, stringProvider));
      // Network status is a singleton. Several presenters read it, and it goes to the articles,
      // live, upload, auth and offers repositories, so all of them watch one status object.
      this.networkStatusProvider = DoubleCheck.provider(AppModule_NetworkStatusFactory.create(appModule));
      // Router and NavigatorHolder are separate singletons from the same NavigationModule.
      // MainActivity receives the holder and the presenters receive the router.
      this.routerProvider = DoubleCheck.provider(NavigationModule_RouterFactory.create(navigationModule));
      this.navigatorHolderProvider = DoubleCheck.provider(NavigationModule_NavigatorHolderFactory.create(navigationModule));
      // One image loader serves every adapter and most fragments below. LiveFragment does not
      // receive it. Rebinding this to an unscoped provider would give each injection its own
      // loader.
      this.imageLoaderProvider = DoubleCheck.provider(ImageModule_ImageLoaderFactory.create(imageModule));
      this.newsBaseUrlProvider = DoubleCheck.provider(ApiModule_NewsBaseUrlFactory.create(apiModule));
      // namedString() also reads this field directly, so the ISystemInfo singleton feeds both the
      // provider path and the helper-method path for the user agent.
      this.systemInfoProvider = DoubleCheck.provider(AppModule_SystemInfoFactory.create(appModule));
      // This provider is not wrapped in DoubleCheck, so each get() runs the module's userAgent
      // method again. The only shared part is the ISystemInfo singleton it reads. The interceptor
      // and the player client each capture this provider.
      this.userAgentProvider = OkHttpModule_UserAgentFactory.create(okHttpModuleParam, systemInfoProvider);
      this.userAgentInterceptorProvider = DoubleCheck.provider(OkHttpModule_UserAgentInterceptorFactory.create(okHttpModuleParam, userAgentProvider));
      // The logging and cache interceptors depend only on the module. Their place among the
      // earlier statements is free, as long as they come before the main client that captures
      // them.
      this.loggingInterceptorProvider = DoubleCheck.provider(OkHttpModule_LoggingInterceptorFactory.create(okHttpModuleParam));
      this.cacheInterceptorProvider = DoubleCheck.provider(OkHttpModule_CacheInterceptorFactory.create(okHttpModuleParam));
      this.fileProvider = OkHttpModule_FileFactory.create(okHttpModuleParam, appProvider);
      // The Cache is a singleton. The main OkHttpClient and the INetworkCache
      // therefore wrap the same Cache instance. fileProvider is unscoped, so the directory is
      // worked out only when this singleton is first created.
      this.cacheProvider = DoubleCheck.provider(OkHttpModule_CacheFactory.create(okHttpModuleParam, fileProvider));
      // Combines the user-agent, logging and cache interceptors with the Cache singleton. The
      // module method decides the order in which they are added to the client, not this wiring.
      this.okHttpClientProvider = DoubleCheck.provider(OkHttpModule_OkHttpClientFactory.create(okHttpModuleParam, userAgentInterceptorProvider, loggingInterceptorProvider, cacheInterceptorProvider, cacheProvider));
      // A single Moshi instance is shared by the news and promo data sources, so JSON adapters
      // registered in the module apply to both APIs.
      this.moshiProvider = DoubleCheck.provider(MoshiModule_MoshiFactory.create(moshiModule));
      // Captures the URL, client and Moshi providers. Nothing, including the main OkHttpClient and
      // its Cache, is built until a repository first asks for this data source.
      this.newsApiProvider = DoubleCheck.provider(ApiModule_NewsApiFactory.create(apiModule, newsBaseUrlProvider, okHttpClientProvider, moshiProvider));
      this.articlesStorageProvider = DoubleCheck.provider(StorageModule_ArticlesStorageFactory.create(storageModule));
      this.networkCacheProvider = DoubleCheck.provider(OkHttpModule_NetworkCacheFactory.create(okHttpModuleParam, cacheProvider));
      this.internalLinkProtocolProvider = DoubleCheck.provider(LinkModule_InternalLinkProtocolFactory.create(linkModule));
      // The block transform and the link handler share the one internal link protocol string
      // from internalLinkProtocolProvider.
      this.blockTransformProvider = DoubleCheck.provider(LinkModule_BlockTransformFactory.create(linkModule, internalLinkProtocolProvider));
      // articlesRepoProvider must be assigned before linkHandlerProvider, which takes it as
      // a dependency. The link handler and every presenter then get the same repository instance.
      this.articlesRepoProvider = DoubleCheck.provider(RepoModule_ArticlesRepoFactory.create(repoModule, newsApiProvider, articlesStorageProvider, networkStatusProvider, networkCacheProvider, blockTransformProvider));
      // Takes seven providers, more than any other binding here. The first get() of the link
      // handler also creates the articles repository, the news API, the main client and the Cache,
      // unless an earlier injection already did.
      this.linkHandlerProvider = DoubleCheck.provider(LinkModule_LinkHandlerFactory.create(linkModule, internalLinkProtocolProvider, mainThreadSchedulerProvider, activityHolderProvider, articlesRepoProvider, routerProvider, localizationProvider));
      // This is a second OkHttpClient singleton, separate from okHttpClientProvider. It gets only
      // the user agent, and none of the interceptors or the Cache passed to the main client.
      this.okHttpClientPlayerProvider = DoubleCheck.provider(OkHttpModule_OkHttpClientPlayerFactory.create(okHttpModuleParam, userAgentProvider));
      // The audio player receives the unscoped user-agent provider and the player client, which
      // captured that same provider.
      this.audioPlayerProvider = DoubleCheck.provider(PlayerModule_AudioPlayerFactory.create(playerModuleParam, mainThreadSchedulerProvider, appProvider, userAgentProvider, okHttpClientPlayerProvider));
      // Uses the news API and the shared network cache but no storage provider, unlike the
      // articles and upload repositories.
      this.liveRepoProvider = DoubleCheck.provider(RepoModule_LiveRepoFactory.create(repoModule, newsApiProvider, networkCacheProvider, networkStatusProvider));
      this.uploadStorageProvider = DoubleCheck.provider(StorageModule_UploadStorageFactory.create(storageModule));
      this.tmpCopyProvider = DoubleCheck.provider(FileModule_TmpCopyFactory.create(fileModule, appProvider));
      this.fileMetaProvider = DoubleCheck.provider(FileModule_FileMetaProviderFactory.create(fileModule, appProvider));
      // Receives the same temp-copy and file-metadata singletons that injectSendPresenter passes
      // to SendPresenter.
      this.uploadRepoProvider = DoubleCheck.provider(RepoModule_UploadRepoFactory.create(repoModule, newsApiProvider, uploadStorageProvider, networkStatusProvider, tmpCopyProvider, fileMetaProvider));
      this.promoBaseUrlProvider = DoubleCheck.provider(ApiModule_PromoBaseUrlFactory.create(apiModule));
      // Must come before both the promo client and the token store, since each captures this
      // provider.
      this.tokenInterceptorProvider = DoubleCheck.provider(OkHttpModule_TokenInterceptorFactory.create(okHttpModuleParam));
      // The promo client is built from the main client, so it shares its Cache and interceptors;
      // only it carries the token.
      this.okHttpClientPromoProvider = DoubleCheck.provider(OkHttpModule_OkHttpClientPromoFactory.create(okHttpModuleParam, okHttpClientProvider, tokenInterceptorProvider));
      // Reuses the shared Moshi but has its own base URL and client, separate from the news API.
      this.promoApiProvider = DoubleCheck.provider(ApiModule_PromoApiFactory.create(apiModule, promoBaseUrlProvider, okHttpClientPromoProvider, moshiProvider));
      this.authStorageProvider = DoubleCheck.provider(StorageModule_AuthStorageFactory.create(storageModule));
      // Not wrapped in DoubleCheck: each get() casts the one token interceptor again, so the auth
      // repository sets the token that interceptor sends.
      this.tokenStoreProvider = OkHttpModule_TokenStoreFactory.create(okHttpModuleParam, tokenInterceptorProvider);
      // Captures the unscoped token store provider. Because the repository is a singleton, its
      // factory asks for the token store only once, when the repository is first created.
      this.authRepoProvider = DoubleCheck.provider(RepoModule_AuthRepoFactory.create(repoModule, promoApiProvider, authStorageProvider, networkStatusProvider, tokenStoreProvider));
      this.offersStorageProvider = DoubleCheck.provider(StorageModule_OffersStorageFactory.create(storageModule));
      // The offers repository flushes the same network cache the promo client reads.
      this.offersRepoProvider = DoubleCheck.provider(RepoModule_OffersRepoFactory.create(repoModule, promoApiProvider, offersStorageProvider, networkStatusProvider, networkCacheProvider));
    }

    /**
     * Each public inject overload forwards to a private helper that writes fields through
     * MembersInjector calls. The helper returns its argument, but the overload discards it.
     */
    @Override
    public void inject(App app) {
      injectApp(app);
    }

    @Override
    public void inject(SplashPresenter splashPresenter) {
      injectSplashPresenter(splashPresenter);
    }

    @Override
    public void inject(MainPresenter mainPresenter) {
      injectMainPresenter(mainPresenter);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(NewsFragment newsFragment) {
      injectNewsFragment(newsFragment);
    }

    /**
     * Reads no provider and leaves the fragment untouched, so calling it never triggers the
     * creation of any singleton.
     */
    @Override
    public void inject(NewsRootFragment newsRootFragment) {
    }

    @Override
    public void inject(NewsTabletFragment newsTabletFragment) {
      injectNewsTabletFragment(newsTabletFragment);
    }

    @Override
    public void inject(NewsPresenter newsPresenter) {
      injectNewsPresenter(newsPresenter);
    }

    @Override
    public void inject(ArticlesRVAdapter articlesRVAdapter) {
      injectArticlesRVAdapter(articlesRVAdapter);
    }

    @Override
    public void inject(ArticlesPresenter articlesPresenter) {
      injectArticlesPresenter(articlesPresenter);
    }

    @Override
    public void inject(ArticlesFragment articlesFragment) {
      injectArticlesFragment(articlesFragment);
    }

    @Override
    public void inject(ArticlesTabletFragment articlesTabletFragment) {
      injectArticlesTabletFragment(articlesTabletFragment);
    }

    @Override
    public void inject(ArticleFragment articleFragment) {
      injectArticleFragment(articleFragment);
    }

    @Override
    public void inject(ArticlePresenter articlePresenter) {
      injectArticlePresenter(articlePresenter);
    }

    @Override
    public void inject(ArticleBlocksRVAdapter articleBlocksRVAdapter) {
      injectArticleBlocksRVAdapter(articleBlocksRVAdapter);
    }

    @Override
    public void inject(LivePresenter livePresenter) {
      injectLivePresenter(livePresenter);
    }

    @Override
    public void inject(LiveFragment liveFragment) {
      injectLiveFragment(liveFragment);
    }

    @Override
    public void inject(SendPresenter sendPresenter) {
      injectSendPresenter(sendPresenter);
    }

    @Override
    public void inject(SearchPresenter searchPresenter) {
      injectSearchPresenter(searchPresenter);
    }

    @Override
    public void inject(AudioPlayerServicePresenter audioPlayerServicePresenter) {
      injectAudioPlayerServicePresenter(audioPlayerServicePresenter);
    }

    @Override
    public void inject(NewsRootPresenter newsRootPresenter) {
      injectNewsRootPresenter(newsRootPresenter);
    }

    @Override
    public void inject(AuthPresenter authPresenter) {
      injectAuthPresenter(authPresenter);
    }

    @Override
    public void inject(IntroPresenter introPresenter) {
      injectIntroPresenter(introPresenter);
    }

    @Override
    public void inject(IntroPageThreePresenter introPageThreePresenter) {
      injectIntroPageThreePresenter(introPageThreePresenter);
    }

    @Override
    public void inject(LoginPresenter loginPresenter) {
      injectLoginPresenter(loginPresenter);
    }

    @Override
    public void inject(MapPresenter mapPresenter) {
      injectMapPresenter(mapPresenter);
    }

    @Override
    public void inject(MudOfferPresenter mudOfferPresenter) {
      injectMudOfferPresenter(mudOfferPresenter);
    }

    @Override
    public void inject(MyCardPresenter myCardPresenter) {
      injectMyCardPresenter(myCardPresenter);
    }

    @Override
    public void inject(OfferAddressPresenter offerAddressPresenter) {
      injectOfferAddressPresenter(offerAddressPresenter);
    }

    @Override
    public void inject(OfferMediaPresenter offerMediaPresenter) {
      injectOfferMediaPresenter(offerMediaPresenter);
    }

    @Override
    public void inject(OfferPresenter offerPresenter) {
      injectOfferPresenter(offerPresenter);
    }

    @Override
    public void inject(OffersPresenter offersPresenter) {
      injectOffersPresenter(offersPresenter);
    }

    @Override
    public void inject(PasswordRestorePresenter passwordRestorePresenter) {
      injectPasswordRestorePresenter(passwordRestorePresenter);
    }

    @Override
    public void inject(ProfileEditPresenter profileEditPresenter) {
      injectProfileEditPresenter(profileEditPresenter);
    }

    @Override
    public void inject(RegisterPresenter registerPresenter) {
      injectRegisterPresenter(registerPresenter);
    }

    @Override
    public void inject(OfferDescriptionPresenter offerDescriptionPresenter) {
      injectOfferDescriptionPresenter(offerDescriptionPresenter);
    }

    @Override
    public void inject(OffersImagesRVAdapter offersImagesRVAdapter) {
      injectOffersImagesRVAdapter(offersImagesRVAdapter);
    }

    @Override
    public void inject(OffersRVAdapter offersRVAdapter) {
      injectOffersRVAdapter(offersRVAdapter);
    }

    @Override
    public void inject(OffersSliderRVAdapter offersSliderRVAdapter) {
      injectOffersSliderRVAdapter(offersSliderRVAdapter);
    }

    @Override
    public void inject(MapFragment mapFragment) {
      injectMapFragment(mapFragment);
    }

    @Override
    public void inject(MudOfferFragment mudOfferFragment) {
      injectMudOfferFragment(mudOfferFragment);
    }

    @Override
    public void inject(MyCardFragment myCardFragment) {
      injectMyCardFragment(myCardFragment);
    }

    @Override
    public void inject(OfferFragment offerFragment) {
      injectOfferFragment(offerFragment);
    }

    @Override
    public void inject(OfferMediaFragment offerMediaFragment) {
      injectOfferMediaFragment(offerMediaFragment);
    }

    /**
     * Like the NewsRootFragment overload, reads nothing and changes nothing on the fragment.
     */
    @Override
    public void inject(OffersFragment offersFragment) {
    }

    /**
     * Returns its argument so calls can be chained, although the public inject method ignores the
     * result.
     */
    private App injectApp(App instance) {
      // The App gets the same ActivityHolder singleton that the cast player and link handler
      // were built with.
      App_MembersInjector.injectActivityHolder(instance, activityHolderProvider.get());
      return instance;
    }

    /**
     * Each get() below builds its singleton on first use. If SplashPresenter is the first object
     * injected, it is where the scheduler, the cast player with its ActivityHolder, the
     * localization and the network status get created.
     */
    private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
      SplashPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      // castProvider.get() here returns the same ICastPlayer that LivePresenter receives
      // and that googleCastPlayer() wraps.
      SplashPresenter_MembersInjector.injectCastPlayer(instance, castProvider.get());
      SplashPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      SplashPresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    /**
     * Gets only the scheduler, the router and the localization, and no repository.
     */
    private MainPresenter injectMainPresenter(MainPresenter instance) {
      MainPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      MainPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      MainPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectNavigatorHolder(instance, navigatorHolderProvider.get());
      return instance;
    }

    /**
     * The image loader here is the same singleton that NewsTabletFragment and the adapters
     * receive.
     */
    private NewsFragment injectNewsFragment(NewsFragment instance) {
      NewsFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    private NewsTabletFragment injectNewsTabletFragment(NewsTabletFragment instance) {
      NewsTabletFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    /**
     * Five members. The articles repository is the instance shared with ArticlesPresenter,
     * ArticlePresenter, SearchPresenter, NewsRootPresenter and the link handler.
     */
    private NewsPresenter injectNewsPresenter(NewsPresenter instance) {
      NewsPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      NewsPresenter_MembersInjector.injectArticlesRepo(instance, articlesRepoProvider.get());
      NewsPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      NewsPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      NewsPresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    private ArticlesRVAdapter injectArticlesRVAdapter(ArticlesRVAdapter instance) {
      ArticlesRVAdapter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    /**
     * Gets the same five kinds of dependency as NewsPresenter and NewsRootPresenter, all from the
     * same singletons.
     */
    private ArticlesPresenter injectArticlesPresenter(ArticlesPresenter instance) {
      ArticlesPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      ArticlesPresenter_MembersInjector.injectArticlesRepo(instance, articlesRepoProvider.get());
      ArticlesPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      ArticlesPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      ArticlesPresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    private ArticlesFragment injectArticlesFragment(ArticlesFragment instance) {
      ArticlesFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    private ArticlesTabletFragment injectArticlesTabletFragment(ArticlesTabletFragment instance) {
      ArticlesTabletFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    /**
     * The user agent is a plain String computed through namedString() during injection. The
     * fragment keeps that value, and this component never refreshes it later.
     */
    private ArticleFragment injectArticleFragment(ArticleFragment instance) {
      ArticleFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      ArticleFragment_MembersInjector.injectUserAgent(instance, namedString());
      return instance;
    }

    /**
     * Seven members, the most of any presenter here. The linkHandlerProvider.get() call may build
     * a chain of singletons, because the link handler's factory asks for the articles repository,
     * router, localization and activity holder.
     */
    private ArticlePresenter injectArticlePresenter(ArticlePresenter instance) {
      ArticlePresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      ArticlePresenter_MembersInjector.injectArticlesRepo(instance, articlesRepoProvider.get());
      ArticlePresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      ArticlePresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      ArticlePresenter_MembersInjector.injectLinkHandler(instance, linkHandlerProvider.get());
      // The same IAudioPlayer singleton goes to AudioPlayerServicePresenter.
      ArticlePresenter_MembersInjector.injectAudioPlayer(instance, audioPlayerProvider.get());
      ArticlePresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    private ArticleBlocksRVAdapter injectArticleBlocksRVAdapter(ArticleBlocksRVAdapter instance) {
      ArticleBlocksRVAdapter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      ArticleBlocksRVAdapter_MembersInjector.injectUserAgent(instance, namedString());
      return instance;
    }

    /**
     * Receives the raw ICastPlayer singleton, while LiveFragment receives the GoogleCastPlayer
     * that googleCastPlayer() builds from it.
     */
    private LivePresenter injectLivePresenter(LivePresenter instance) {
      LivePresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      LivePresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      LivePresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      LivePresenter_MembersInjector.injectLiveRepo(instance, liveRepoProvider.get());
      LivePresenter_MembersInjector.injectCastPlayer(instance, castProvider.get());
      LivePresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    /**
     * Gets no image loader. Both values come from helper methods that call their module each time
     * rather than from cached providers.
     */
    private LiveFragment injectLiveFragment(LiveFragment instance) {
      LiveFragment_MembersInjector.injectUserAgent(instance, namedString());
      LiveFragment_MembersInjector.injectCastPlayer(instance, googleCastPlayer());
      return instance;
    }

    /**
     * Gets the upload repository plus its temp-copy and file-metadata helpers directly. All three
     * are singletons, so the presenter and the repository work on the same helper objects.
     */
    private SendPresenter injectSendPresenter(SendPresenter instance) {
      SendPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      SendPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      SendPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      SendPresenter_MembersInjector.injectUploadRepo(instance, uploadRepoProvider.get());
      SendPresenter_MembersInjector.injectTmpCopy(instance, tmpCopyProvider.get());
      SendPresenter_MembersInjector.injectFileMetaProvider(instance, fileMetaProvider.get());
      return instance;
    }

    /**
     * Same as NewsPresenter without the network status: scheduler, articles repository,
     * localization and router.
     */
    private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
      SearchPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      SearchPresenter_MembersInjector.injectArticlesRepo(instance, articlesRepoProvider.get());
      SearchPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      SearchPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      return instance;
    }

    /**
     * Only two members: the scheduler and the audio player singleton that ArticlePresenter also
     * holds.
     */
    private AudioPlayerServicePresenter injectAudioPlayerServicePresenter(
        AudioPlayerServicePresenter instance) {
      AudioPlayerServicePresenter_MembersInjector.injectMainThreadScheduler(instance, mainThreadSchedulerProvider.get());
      AudioPlayerServicePresenter_MembersInjector.injectPlayer(instance, audioPlayerProvider.get());
      return instance;
    }

    private NewsRootPresenter injectNewsRootPresenter(NewsRootPresenter instance) {
      NewsRootPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      NewsRootPresenter_MembersInjector.injectArticlesRepo(instance, articlesRepoProvider.get());
      NewsRootPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      NewsRootPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      NewsRootPresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }
    /**
     * Receives no repository, unlike LoginPresenter and RegisterPresenter. It gets only the
     * scheduler, localization, router and network status.
     */
    private AuthPresenter injectAuthPresenter(AuthPresenter instance) {
      AuthPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      AuthPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      AuthPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      AuthPresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    /**
     * Receives only the router, the smallest presenter injection in this component.
     */
    private IntroPresenter injectIntroPresenter(IntroPresenter instance) {
      IntroPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      return instance;
    }

    /**
     * If this is the first use of the auth repository, the get() below also creates the promo API,
     * the promo client, the token interceptor and the auth storage.
     */
    private IntroPageThreePresenter injectIntroPageThreePresenter(IntroPageThreePresenter instance) {
      IntroPageThreePresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      IntroPageThreePresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      IntroPageThreePresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      IntroPageThreePresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      return instance;
    }

    private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
      LoginPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      LoginPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      LoginPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      LoginPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    /**
     * The same four members as AuthPresenter, again without any repository.
     */
    private MapPresenter injectMapPresenter(MapPresenter instance) {
      MapPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      MapPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      MapPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      MapPresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      return instance;
    }

    private MudOfferPresenter injectMudOfferPresenter(MudOfferPresenter instance) {
      MudOfferPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      MudOfferPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      MudOfferPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      MudOfferPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    /**
     * Besides the auth repository, it gets the network cache directly, the same instance that
     * wraps the Cache shared with the main client.
     */
    private MyCardPresenter injectMyCardPresenter(MyCardPresenter instance) {
      MyCardPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      MyCardPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      MyCardPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      MyCardPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      MyCardPresenter_MembersInjector.injectNetworkCache(instance, networkCacheProvider.get());
      return instance;
    }

    /**
     * Three members only: no repository and no network status.
     */
    private OfferAddressPresenter injectOfferAddressPresenter(OfferAddressPresenter instance) {
      OfferAddressPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      OfferAddressPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      OfferAddressPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      return instance;
    }

    private OfferMediaPresenter injectOfferMediaPresenter(OfferMediaPresenter instance) {
      OfferMediaPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      OfferMediaPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      OfferMediaPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      OfferMediaPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    private OfferPresenter injectOfferPresenter(OfferPresenter instance) {
      OfferPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      OfferPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      OfferPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      OfferPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    /**
     * The only presenter given two repositories, offers and auth. Both are singletons shared with
     * the other presenters that receive them.
     */
    private OffersPresenter injectOffersPresenter(OffersPresenter instance) {
      OffersPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      OffersPresenter_MembersInjector.injectOffersRepo(instance, offersRepoProvider.get());
      OffersPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      OffersPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      OffersPresenter_MembersInjector.injectNetworkStatus(instance, networkStatusProvider.get());
      OffersPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    private PasswordRestorePresenter injectPasswordRestorePresenter(PasswordRestorePresenter instance) {
      PasswordRestorePresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      PasswordRestorePresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      PasswordRestorePresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      PasswordRestorePresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    /**
     * The same five members as MyCardPresenter, including the shared network cache.
     */
    private ProfileEditPresenter injectProfileEditPresenter(ProfileEditPresenter instance) {
      ProfileEditPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      ProfileEditPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      ProfileEditPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      ProfileEditPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      ProfileEditPresenter_MembersInjector.injectNetworkCache(instance, networkCacheProvider.get());
      return instance;
    }

    private RegisterPresenter injectRegisterPresenter(RegisterPresenter instance) {
      RegisterPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      RegisterPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      RegisterPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      RegisterPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    private OfferDescriptionPresenter injectOfferDescriptionPresenter(OfferDescriptionPresenter instance) {
      OfferDescriptionPresenter_MembersInjector.injectUiScheduler(instance, mainThreadSchedulerProvider.get());
      OfferDescriptionPresenter_MembersInjector.injectLocalization(instance, localizationProvider.get());
      OfferDescriptionPresenter_MembersInjector.injectRouter(instance, routerProvider.get());
      OfferDescriptionPresenter_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
      return instance;
    }

    /**
     * The three offer adapters each receive only the shared image loader, never a user agent.
     */
    private OffersImagesRVAdapter injectOffersImagesRVAdapter(OffersImagesRVAdapter instance) {
      OffersImagesRVAdapter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    private OffersRVAdapter injectOffersRVAdapter(OffersRVAdapter instance) {
      OffersRVAdapter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    private OffersSliderRVAdapter injectOffersSliderRVAdapter(OffersSliderRVAdapter instance) {
      OffersSliderRVAdapter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    private MapFragment injectMapFragment(MapFragment instance) {
      MapFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    /**
     * MudOfferFragment, OfferFragment and OfferMediaFragment each get the image loader plus a
     * user-agent string freshly computed by namedString() at injection time.
     */
    private MudOfferFragment injectMudOfferFragment(MudOfferFragment instance) {
      MudOfferFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      MudOfferFragment_MembersInjector.injectUserAgent(instance, namedString());
      return instance;
    }

    private MyCardFragment injectMyCardFragment(MyCardFragment instance) {
      MyCardFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      return instance;
    }

    private OfferFragment injectOfferFragment(OfferFragment instance) {
      OfferFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      OfferFragment_MembersInjector.injectUserAgent(instance, namedString());
      return instance;
    }

    private OfferMediaFragment injectOfferMediaFragment(OfferMediaFragment instance) {
      OfferMediaFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
      OfferMediaFragment_MembersInjector.injectUserAgent(instance, namedString());
      return instance;
    }
  }
}
