/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): the command that
 * replaces the current screen.
 */
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class Replace implements Command {

    private final Screen screen;

    public Replace(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
