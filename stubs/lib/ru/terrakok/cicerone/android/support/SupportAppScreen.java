/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): a screen shown as
 * an androidx Fragment by SupportAppNavigator.
 */
package ru.terrakok.cicerone.android.support;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

public abstract class SupportAppScreen extends Screen {

    /**
     * A new fragment for this screen; subclasses override it.
     */
    public Fragment getFragment() {
        return null;
    }
}
