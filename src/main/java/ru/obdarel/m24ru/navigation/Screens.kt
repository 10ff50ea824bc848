package ru.obdarel.m24ru.navigation

import androidx.fragment.app.Fragment

import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.obdarel.m24ru.mvp.model.entity.Article
import ru.obdarel.m24ru.ui.fragment.ArticleFragment
import ru.obdarel.m24ru.ui.fragment.ArticlesFragment
import ru.obdarel.m24ru.ui.fragment.LiveFragment
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.fragment.NewsTabletFragment
import ru.obdarel.m24ru.ui.fragment.SearchFragment
import ru.obdarel.m24ru.ui.fragment.SendFragment

class Screens {

    companion object {
        /**
         * Set in App.onCreate before any screen is built. Changing it later only affects fragments
         * created afterwards.
         */
        var isTablet: Boolean = false
    }

    class ArticlesScreen : SupportAppScreen() {
        override fun getFragment(): Fragment = ArticlesFragment.newInstance()
    }

    /**
     * Keeps the article so that every getFragment call builds a fresh fragment for it.
     */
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

    /**
     * The choice is made each time the fragment is created, not when the screen object is built.
     */
    class NewsScreen : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return when {
                isTablet -> NewsTabletFragment.newInstance()
                else -> NewsFragment.newInstance()
            }
        }
    }
}
