/*
 * Hosts the app's main screens in a bottom-navigation shell built on Moxy and Cicerone.
 * MainPresenter issues navigation commands. The navigator applies them as fragment transactions in
 * R.id.content, works out which screen is now current, and reports it back through screenChanged.
 * The presenter then calls the MainView methods that check, retitle or recolour the bottom-nav
 * items. Taps on the bottom nav go back to the presenter as click events. The navigator is
 * attached only between onResumeFragments and onPause. Subscriptions live in compositeDisposable
 * until onDestroy.
 */
package ru.obdarel.m24ru.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.jakewharton.rxbinding4.material.itemSelections
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.common.extension.lockOrientationPortrait
import ru.obdarel.m24ru.databinding.ActivityMainBinding
import ru.obdarel.m24ru.mvp.presenter.MainPresenter
import ru.obdarel.m24ru.mvp.view.MainView
import ru.obdarel.m24ru.navigation.Screens
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener
import ru.obdarel.m24ru.ui.fragment.ArticlesFragment
import ru.obdarel.m24ru.ui.fragment.BaseFragment
import ru.obdarel.m24ru.ui.fragment.LiveFragment
import ru.obdarel.m24ru.ui.fragment.NewsFragment
import ru.obdarel.m24ru.ui.fragment.SendFragment

class MainActivity : BaseActivity(), MainView {

    companion object {

        fun getIntent(context: Context) = Intent(context, MainActivity::class.java).apply {
            // These flags clear the task, so MainActivity starts as its only activity. Any
            // activities already in the task are removed.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        fun start(context: Context) {
            context.startActivity(getIntent(context))
        }

    }

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    private lateinit var viewBinding: ActivityMainBinding

    /**
     * Initialized at construction with this activity. It places every screen fragment into the
     * R.id.content container.
     */
    val navigator = object : SupportAppNavigator(this, R.id.content) {
        override fun applyCommands(commands: Array<out Command>) {
            super.applyCommands(commands)
            // Forces pending commits to run now, so that supportFragmentManager.fragments already
            // shows the result of these commands when it is checked below.
            fragmentManager.executePendingTransactions()

            // Resolve the current screen key: from the last command, then the top fragment, then the local stack
            val lastCommand = commands.last()
            var current = run {
                when (lastCommand) {
                    is Forward -> lastCommand.screen.screenKey
                    is Replace -> lastCommand.screen.screenKey
                    is BackTo -> lastCommand.screen?.screenKey
                    else -> null
                }
            }

            // A null key comes from commands that carry no screen, such as Back or a BackTo with
            // no target. Example: after Back lands on a NewsFragment, the key resolves to
            // Screens.NewsScreen().screenKey.
            if (current == null) {
                current = supportFragmentManager.fragments.lastOrNull()?.run {
                    when (this) {
                        is NewsFragment -> Screens.NewsScreen().screenKey
                        is ArticlesFragment -> Screens.ArticlesScreen().screenKey
                        is LiveFragment -> Screens.LiveScreen().screenKey
                        is SendFragment -> Screens.SendScreen().screenKey
                        else -> null
                    }
                }

                if (current == null) {
                    // Last resort: the newest key on the navigator's own copy of its back stack.
                    // This can still be null if the stack is empty.
                    current = localStackCopy?.lastOrNull()
                }
            }
            // The presenter receives the key, which may be null when none of the three lookups
            // found a screen.
            presenter.screenChanged(current)
        }

        // Delegates unchanged to the default transaction setup.
        override fun setupFragmentTransaction(
            command: Command,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction
        ) {
            super.setupFragmentTransaction(
                command,
                currentFragment,
                nextFragment,
                fragmentTransaction
            )
        }

    }

    /**
     * Holds the bottom-nav subscriptions and is disposed in onDestroy.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Moxy keeps this presenter across configuration changes. Injecting inside the factory gives
     * the presenter its dependencies before it receives any view calls.
     */
    val presenter: MainPresenter by moxyPresenter {
        MainPresenter().apply { App.component.inject(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Injection must happen before onResumeFragments, which uses navigatorHolder.
        App.component.inject(this)

        // On a fresh start the subscription is made here. On recreation it is made in
        // onRestoreInstanceState instead, so each instance subscribes once.
        if (savedInstanceState == null) {
            lockOrientationPortrait()

            // itemSelections emits the currently selected item as soon as it is subscribed.
            // skip(1) drops that emission so it is not treated as a user tap.
            viewBinding.bottomNav.itemSelections()
                .skip(1)
                .subscribe {
                    // Item ids other than these three are ignored.
                    when(it.itemId) {
                        R.id.nav_news -> presenter.navNewsClick()
                        R.id.nav_articles -> presenter.navArticlesClick()
                        R.id.nav_live -> presenter.navLiveClick()
                    }
                }
                .addTo(compositeDisposable)
        }

        invalidateNav()
    }

    /**
     * MainView initialization needs no work in this activity.
     */
    override fun init() {}

    override fun onPause() {
        super.onPause()

        // Once the navigator is removed, commands issued while paused are held by Cicerone until a
        // navigator is set again.
        navigatorHolder.removeNavigator()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // The navigator is set here rather than in onResume, so restored fragments exist before
        // any buffered commands are applied.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // This repeats the onCreate subscription for recreated activities, including the skip(1)
        // of the initial emission.
        viewBinding.bottomNav.itemSelections()
            .skip(1)
            .subscribe {
                when(it.itemId) {
                    R.id.nav_news -> presenter.navNewsClick()
                    R.id.nav_articles -> presenter.navArticlesClick()
                    R.id.nav_live -> presenter.navLiveClick()
                }
            }
            .addTo(compositeDisposable)
    }

    override fun selectNewsNav() {
        viewBinding.bottomNav.menu.findItem(R.id.nav_news)?.isChecked = true
    }

    override fun selectLiveNav() {
        viewBinding.bottomNav.menu.findItem(R.id.nav_live)?.isChecked = true
    }

    override fun selectArticlesNav() {
        viewBinding.bottomNav.menu.findItem(R.id.nav_articles)?.isChecked = true
    }

    /**
     * The topmost BaseFragment decides whether the bottom nav is visible, through its hasNav. If
     * there is no BaseFragment, the current visibility is left unchanged.
     */
    override fun invalidateNav() {
        supportFragmentManager.fragments
            .mapNotNull { it as? BaseFragment }
            .lastOrNull()
            ?.run {
                if (hasNav)
                    viewBinding.bottomNav.isVisible = true
                else
                    viewBinding.bottomNav.isGone = true
            }
    }

    override fun onBackPressed() {
        supportFragmentManager.findFragmentById(R.id.content).let {
            // The fragment in the content container can consume back by returning true from
            // backClick. Otherwise the presenter handles back navigation.
            if (it != null && it is BackButtonListener && it.backClick()) return
        }

        presenter.backClick()
    }

    override fun onDestroy() {
        super.onDestroy()

        compositeDisposable.dispose()
    }

    override fun setNavNewsTitle(text: String) {
        viewBinding.bottomNav.menu.findItem(R.id.nav_news)?.title = text
    }

    override fun setNavLiveTitle(text: String) {
        viewBinding.bottomNav.menu.findItem(R.id.nav_live)?.title = text
    }

    override fun setNavArticlesTitle(text: String) {
        viewBinding.bottomNav.menu.findItem(R.id.nav_articles)?.title = text
    }

    /**
     * The overlay is shown first, then the nav visibility is recomputed from the top fragment.
     */
    override fun showLoading(text: String?) {
        viewBinding.lcv.setText(text)
        viewBinding.clLoading.isVisible = true
        viewBinding.lcv.show()

        invalidateNav()
    }

    override fun hideLoading() {
        // Posting runs the hide after work already queued on the view's message queue. It also
        // lets this be called from any thread.
        viewBinding.clLoading.post {
            viewBinding.lcv.hide()
            viewBinding.clLoading.isGone = true

            invalidateNav()
        }
    }

    /**
     * Each of the three colour methods sets its own resources. Changing one tab's look means
     * editing only that tab's method.
     */
    override fun setNavItemColorsNews() {
        viewBinding.bottomNav.itemTextColor = resources
            .getColorStateList(R.color.bottom_nav_item_color_selector_white)
        viewBinding.bottomNav.itemIconTintList = resources
            .getColorStateList(R.color.bottom_nav_item_color_selector_white)
        viewBinding.bottomNav.setItemBackgroundResource(R.drawable.bottom_nav_item_background_blue_selector)
    }

    override fun setNavItemColorsLive() {
        viewBinding.bottomNav.itemTextColor = resources
            .getColorStateList(R.color.bottom_nav_item_color_selector_white)
        viewBinding.bottomNav.itemIconTintList = resources
            .getColorStateList(R.color.bottom_nav_item_color_selector_white)
        viewBinding.bottomNav.setItemBackgroundResource(R.drawable.bottom_nav_item_background_blue_selector)
    }

    override fun setNavItemColorsArticles() {
        viewBinding.bottomNav.itemTextColor = resources
            .getColorStateList(R.color.bottom_nav_item_color_selector_white)
        viewBinding.bottomNav.itemIconTintList = resources
            .getColorStateList(R.color.bottom_nav_item_color_selector_white)
        viewBinding.bottomNav.setItemBackgroundResource(R.drawable.bottom_nav_item_background_blue_selector)
    }
}
