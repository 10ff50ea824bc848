/*
 * A Dagger component that joins the twelve listed modules into one graph and offers
 * members-injection methods for presenters, the application, the main activity, RecyclerView
 * adapters and fragments. Each inject overload takes an object built elsewhere and fills its
 * @Inject fields from the graph, so that object has to call inject before it reads those fields.
 * @Singleton bindings are single only within one component instance, so the code that builds the
 * component must keep one instance and give it to every caller for them to share.
 */
package ru.obdarel.m24ru.di

import dagger.Component
import javax.inject.Singleton
import ru.obdarel.m24ru.di.module.ApiModule
import ru.obdarel.m24ru.di.module.AppModule
import ru.obdarel.m24ru.di.module.FileModule
import ru.obdarel.m24ru.di.module.ImageModule
import ru.obdarel.m24ru.di.module.LinkModule
import ru.obdarel.m24ru.di.module.LocalizationModule
import ru.obdarel.m24ru.di.module.MoshiModule
import ru.obdarel.m24ru.di.module.NavigationModule
import ru.obdarel.m24ru.di.module.OkHttpModule
import ru.obdarel.m24ru.di.module.PlayerModule
import ru.obdarel.m24ru.di.module.RepoModule
import ru.obdarel.m24ru.di.module.StorageModule
import ru.obdarel.m24ru.mvp.presenter.ArticlePresenter
import ru.obdarel.m24ru.mvp.presenter.ArticlesPresenter
import ru.obdarel.m24ru.mvp.presenter.AuthPresenter
import ru.obdarel.m24ru.mvp.presenter.IntroPageThreePresenter
import ru.obdarel.m24ru.mvp.presenter.IntroPresenter
import ru.obdarel.m24ru.mvp.presenter.LivePresenter
import ru.obdarel.m24ru.mvp.presenter.LoginPresenter
import ru.obdarel.m24ru.mvp.presenter.MainPresenter
import ru.obdarel.m24ru.mvp.presenter.MapPresenter
import ru.obdarel.m24ru.mvp.presenter.MudOfferPresenter
import ru.obdarel.m24ru.mvp.presenter.MyCardPresenter
import ru.obdarel.m24ru.mvp.presenter.NewsPresenter
import ru.obdarel.m24ru.mvp.presenter.NewsRootPresenter
import ru.obdarel.m24ru.mvp.presenter.OfferAddressPresenter
import ru.obdarel.m24ru.mvp.presenter.OfferMediaPresenter
import ru.obdarel.m24ru.mvp.presenter.OfferPresenter
import ru.obdarel.m24ru.mvp.presenter.OffersPresenter
import ru.obdarel.m24ru.mvp.presenter.PasswordRestorePresenter
import ru.obdarel.m24ru.mvp.presenter.ProfileEditPresenter
import ru.obdarel.m24ru.mvp.presenter.RegisterPresenter
import ru.obdarel.m24ru.mvp.presenter.SearchPresenter
import ru.obdarel.m24ru.mvp.presenter.SendPresenter
import ru.obdarel.m24ru.mvp.presenter.SplashPresenter
import ru.obdarel.m24ru.mvp.presenter.service.AudioPlayerServicePresenter
import ru.obdarel.m24ru.mvp.presenter.service.OfferDescriptionPresenter
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.activity.MainActivity
import ru.obdarel.m24ru.ui.adapter.ArticleBlocksRVAdapter
import ru.obdarel.m24ru.ui.adapter.ArticlesRVAdapter
import ru.obdarel.m24ru.ui.adapter.OffersImagesRVAdapter
import ru.obdarel.m24ru.ui.adapter.OffersRVAdapter
import ru.obdarel.m24ru.ui.adapter.OffersSliderRVAdapter
import ru.obdarel.m24ru.ui.fragment.ArticleFragment
import ru.obdarel.m24ru.ui.fragment.ArticlesFragment
import ru.obdarel.m24ru.ui.fragment.ArticlesTabletFragment
import ru.obdarel.m24ru.ui.fragment.LiveFragment
import ru.obdarel.m24ru.ui.fragment.MapFragment
import ru.obdarel.m24ru.ui.fragment.MudOfferFragment
import ru.obdarel.m24ru.ui.fragment.MyCardFragment
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.fragment.NewsRootFragment
import ru.obdarel.m24ru.ui.fragment.NewsTabletFragment
import ru.obdarel.m24ru.ui.fragment.OfferFragment
import ru.obdarel.m24ru.ui.fragment.OfferMediaFragment
import ru.obdarel.m24ru.ui.fragment.OffersFragment

@Component(
    modules = [AppModule::class, NavigationModule::class, StorageModule::class, OkHttpModule::class,
        MoshiModule::class, ApiModule::class, RepoModule::class, LocalizationModule::class, ImageModule::class,
        PlayerModule::class, LinkModule::class, FileModule::class]
)
@Singleton
interface AppComponent {
    /**
     * Overloads are chosen by the argument's static type, and Dagger injects only the members
     * declared on that type and its supertypes. A subclass passed as its parent would miss fields
     * declared in the subclass, so each concrete class gets its own overload.
     */
    fun inject(articlePresenter: ArticlePresenter)
    fun inject(articlesPresenter: ArticlesPresenter)
    fun inject(livePresenter: LivePresenter)
    fun inject(mainPresenter: MainPresenter)
    fun inject(newsPresenter: NewsPresenter)
    fun inject(newsRootPresenter: NewsRootPresenter)
    fun inject(searchPresenter: SearchPresenter)
    fun inject(sendPresenter: SendPresenter)
    fun inject(splashPresenter: SplashPresenter)
    /**
     * The service-side presenter is injected the same way as the screen presenters, so it shares
     * the component's singleton instances with them.
     */
    fun inject(playerService: AudioPlayerServicePresenter)

    // the account, intro and offers screens of the other version
    fun inject(authPresenter: AuthPresenter)
    fun inject(introPresenter: IntroPresenter)
    fun inject(introPageThreePresenter: IntroPageThreePresenter)
    fun inject(loginPresenter: LoginPresenter)
    fun inject(mapPresenter: MapPresenter)
    fun inject(mudOfferPresenter: MudOfferPresenter)
    fun inject(myCardPresenter: MyCardPresenter)
    fun inject(offerAddressPresenter: OfferAddressPresenter)
    fun inject(offerMediaPresenter: OfferMediaPresenter)
    fun inject(offerPresenter: OfferPresenter)
    fun inject(offersPresenter: OffersPresenter)
    fun inject(passwordRestorePresenter: PasswordRestorePresenter)
    fun inject(profileEditPresenter: ProfileEditPresenter)
    fun inject(registerPresenter: RegisterPresenter)
    fun inject(offerDescriptionPresenter: OfferDescriptionPresenter)

    /**
     * The Android framework creates App and MainActivity, not Dagger, so they can get dependencies
     * only through these calls, made before any injected field is read.
     */
    fun inject(app: App)
    fun inject(main: MainActivity)

    /**
     * Adapters are built by app code rather than by the graph and ask the component to fill their
     * fields; injecting the same adapter twice overwrites its fields, with fresh values for
     * unscoped bindings.
     */
    fun inject(articleBlocksRVAdapter: ArticleBlocksRVAdapter)
    fun inject(articlesRVAdapter: ArticlesRVAdapter)
    fun inject(offersImagesRVAdapter: OffersImagesRVAdapter)
    fun inject(offersRVAdapter: OffersRVAdapter)
    fun inject(offersSliderRVAdapter: OffersSliderRVAdapter)

    /**
     * The FragmentManager can recreate fragments, for example after a configuration change, and
     * each new instance must call inject again, because injected fields are not carried over from
     * the old one.
     */
    fun inject(articleFragment: ArticleFragment)
    fun inject(articlesFragment: ArticlesFragment)
    /**
     * The tablet fragments have their own overloads because injection follows the declared type,
     * as with the presenters above.
     */
    fun inject(articlesTabletFragment: ArticlesTabletFragment)
    fun inject(liveFragment: LiveFragment)
    fun inject(newsFragment: NewsFragment)
    fun inject(newsRootFragment: NewsRootFragment)
    fun inject(newsTabletFragment: NewsTabletFragment)
    fun inject(mapFragment: MapFragment)
    fun inject(mudOfferFragment: MudOfferFragment)
    fun inject(myCardFragment: MyCardFragment)
    fun inject(offerFragment: OfferFragment)
    fun inject(offerMediaFragment: OfferMediaFragment)
    fun inject(offersFragment: OffersFragment)
}
