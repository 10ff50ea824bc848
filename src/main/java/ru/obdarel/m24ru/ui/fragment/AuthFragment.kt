/*
 * Shows the login and registration screens as two swipeable tabs under a toolbar, driven by a Moxy
 * presenter through the AuthView callbacks. init receives the localized strings, installs the
 * toolbar as the action bar, and builds the pager and tab labels. setTitle and showMessage update
 * the toolbar title and show a short toast. init and setTitle read the fragment's view with a
 * non-null assertion, so they only work after onCreateView has returned. Back presses are passed
 * straight to the presenter.
 */
package ru.obdarel.m24ru.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.fragment_auth.*
import moxy.ktx.moxyPresenter
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.mvp.model.i18n.StringHolder
import ru.obdarel.m24ru.mvp.presenter.AuthPresenter
import ru.obdarel.m24ru.mvp.view.AuthView
import ru.obdarel.m24ru.ui.App
import ru.obdarel.m24ru.ui.BackButtonListener

class AuthFragment : BaseFragment(), AuthView, BackButtonListener {

    override var hasNav: Boolean = true

    companion object {
        fun newInstance() = AuthFragment()
    }

    /**
     * Moxy builds the presenter through this lambda and ties it to the fragment's Moxy delegate;
     * the inject call fills the presenter's dependencies before it is returned.
     */
    val presenter by moxyPresenter { AuthPresenter().apply { App.component.inject(this) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent; the fragment manager attaches the returned view itself.
        return View.inflate(context, R.layout.fragment_auth, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun init(stringHolder: StringHolder) {
        (activity as? AppCompatActivity)?.setSupportActionBar(view!!.findViewById(R.id.toolbar))
        // The adapter's child fragments are owned by this fragment; page 0 is login and page 1 is
        // register, and the count of 2 keeps the throwing branch unreachable.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> LoginFragment.newInstance()
                1 -> RegisterFragment.newInstance()
                else -> throw IndexOutOfBoundsException()
            }
            override fun getItemCount() = 2
        }
        // attach() builds one tab per adapter item, so the adapter must already be set, as it is
        // just above.
        TabLayoutMediator(view!!.findViewById(R.id.tabLayout), view!!.findViewById(R.id.viewPager), { tab, position ->
            when (position) {
                0 -> tab.text = stringHolder.auth_tab_login
                1 -> tab.text = stringHolder.auth_tab_register
            }
        }).attach()
    }

    override fun setTitle(text: String) {
        // The safe call covers a layout without a toolbar, but view!! still throws before the view
        // exists.
        view!!.findViewById<Toolbar>(R.id.toolbar)?.title = text
    }

    override fun showMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    override fun backClick() = presenter.backClick()
}
