/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): the command that
 * goes back to a screen in the back stack, or to the root when the screen is null.
 */
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class BackTo implements Command {

    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    /**
     * The screen to go back to; null means the root.
     */
    public Screen getScreen() {
        return screen;
    }
}
