/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): the place where an
 * activity attaches and detaches its Navigator.
 */
package ru.terrakok.cicerone;

public interface NavigatorHolder {

    /**
     * Attaches the navigator; commands issued while none was attached are applied to it now.
     */
    void setNavigator(Navigator navigator);

    /**
     * Detaches the navigator; later commands are kept until one is attached again.
     */
    void removeNavigator();
}
