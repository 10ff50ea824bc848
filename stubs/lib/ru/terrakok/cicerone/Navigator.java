/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): carries out
 * navigation commands.
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {

    /**
     * Applies the commands of one router call, in order.
     */
    void applyCommands(Command[] commands);
}
