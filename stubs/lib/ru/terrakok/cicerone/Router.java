/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): turns navigation
 * calls into commands for the navigator.
 */
package ru.terrakok.cicerone;

import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class Router {

    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    /**
     * Sends the commands to the navigator as one batch.
     */
    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }

    /**
     * Opens the screen on top of the current one.
     */
    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    /**
     * Clears the back stack down to the root and puts the screens there: the first replaces the
     * root, the rest are opened on top of it in order.
     */
    public void newRootChain(Screen... screens) {
        List<Command> commands = new ArrayList<>();
        commands.add(new BackTo(null));
        for (int i = 0; i < screens.length; i++) {
            commands.add(i == 0 ? new Replace(screens[i]) : new Forward(screens[i]));
        }
        executeCommands(commands.toArray(new Command[0]));
    }

    /**
     * Clears the back stack and puts the screen at the root.
     */
    public void newRootScreen(Screen screen) {
        executeCommands(new BackTo(null), new Replace(screen));
    }

    /**
     * Replaces the current screen with the given one.
     */
    public void replaceScreen(Screen screen) {
        executeCommands(new Replace(screen));
    }

    /**
     * Closes the current screen.
     */
    public void exit() {
        executeCommands(new Back());
    }
}
