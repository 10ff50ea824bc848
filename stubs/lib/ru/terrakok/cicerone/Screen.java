/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): a navigation
 * destination, known by its key.
 */
package ru.terrakok.cicerone;

public abstract class Screen {

    /**
     * Defaults to the class name, so every instance of one screen class shares a key.
     */
    private final String screenKey = getClass().getName();

    public String getScreenKey() {
        return screenKey;
    }
}
