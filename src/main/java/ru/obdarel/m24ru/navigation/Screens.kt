/*
 * Maps each navigation destination to the fragment that shows it, through the routing library's
 * SupportAppScreen. Every getFragment call builds a new fragment through that fragment's
 * newInstance factory, so one screen object can open fresh copies. Screens that take an Article,
 * UserInfo, Offer or list of Offer keep it as a public property and pass it on unchanged. The
 * articles and news destinations pick a tablet or a phone fragment from the shared isTablet flag.
 */
package ru.obdarel.m24ru.navigation

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.mvp.model.entity.Offer
import ru.obdarel.m24ru.mvp.model.entity.UserInfo
import ru.obdarel.m24ru.ui.fragment.ArticleFragment
import ru.obdarel.m24ru.ui.fragment.ArticlesFragment
import ru.obdarel.m24ru.ui.fragment.ArticlesTabletFragment
import ru.obdarel.m24ru.ui.fragment.LiveFragment
import ru.obdarel.m24ru.ui.fragment.LoginFragment
import ru.obdarel.m24ru.ui.fragment.MapFragment
import ru.obdarel.m24ru.ui.fragment.MyCardFragment
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.fragment.NewsTabletFragment
import ru.obdarel.m24ru.ui.fragment.OfferFragment
import ru.obdarel.m24ru.ui.fragment.OffersFragment
import ru.obdarel.m24ru.ui.fragment.PasswordRestoreFragment
import ru.obdarel.m24ru.ui.fragment.ProfileEditFragment
import ru.obdarel.m24ru.ui.fragment.RegisterFragment
import ru.obdarel.m24ru.ui.fragment.SearchFragment
import ru.obdarel.m24ru.ui.fragment.SendFragment

class Screens {

    companion object {
        /**
         * getFragment reads this global layout switch at navigation time, not when the screen
         * object is built. App.onCreate sets it from the device, and it stays false until then, so
         * the phone fragments are chosen.
         */
        var isTablet: Boolean = false
    }

    class ArticlesScreen : SupportAppScreen() {
        /**
         * Example: with isTablet true this yields ArticlesTabletFragment, otherwise
         * ArticlesFragment; a later change to the flag affects the next call.
         */
        override fun getFragment(): Fragment =
            if (isTablet) ArticlesTabletFragment.newInstance() else ArticlesFragment.newInstance()
    }

    class ArticleScreen(val article: Article) : SupportAppScreen() {
        override fun getFragment(): Fragment = ArticleFragment.newInstance(article)
    }

    class LiveScreen : SupportAppScreen() {
        override fun getFragment() = LiveFragment.newInstance()
    }

    class SearchScreen : SupportAppScreen() {
        override fun getFragment() = SearchFragment.newInstance()
    }

    class SendScreen : SupportAppScreen() {
        override fun getFragment() = SendFragment.newInstance()
    }

    class NewsScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return when {
                // Makes the same tablet or phone choice as ArticlesScreen, written as a when
                // block.
                isTablet -> NewsTabletFragment.newInstance()
                else -> NewsFragment.newInstance()
            }
        }
    }

    // The account and offers screens of the other version; only those screens lead to them.

    class LoginScreen : SupportAppScreen() {
        override fun getFragment() = LoginFragment.newInstance()
    }

    class RegistrationScreen : SupportAppScreen() {
        override fun getFragment() = RegisterFragment.newInstance()
    }

    class PasswordRestoreScreen : SupportAppScreen() {
        override fun getFragment() = PasswordRestoreFragment.newInstance()
    }

    class MyCardScreen : SupportAppScreen() {
        override fun getFragment() = MyCardFragment.newInstance()
    }

    class ProfileEditScreen(val userInfo: UserInfo) : SupportAppScreen() {
        override fun getFragment() = ProfileEditFragment.newInstance(userInfo)
    }

    class OffersScreen : SupportAppScreen() {
        override fun getFragment() = OffersFragment.newInstance()
    }

    class OfferScreen(val offer: Offer) : SupportAppScreen() {
        override fun getFragment() = OfferFragment.newInstance(offer)
    }

    /**
     * The fragment copies the list when it is built, so later changes to it are not seen.
     */
    class MapScreen(val offers: List<Offer>) : SupportAppScreen() {
        override fun getFragment() = MapFragment.newInstance(offers)
    }
}
