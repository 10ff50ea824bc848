/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): a Navigator that
 * shows SupportAppScreen fragments in one container of a FragmentActivity, with the fragment back
 * stack (one entry per screen, named by its key) as the screen chain.
 */
package ru.terrakok.cicerone.android.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedList;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class SupportAppNavigator implements Navigator {

    protected final FragmentActivity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;

    /**
     * Keys of the screens on the back stack, bottom first, as of the command being applied. The
     * root screen (shown without a back stack entry) is not in it.
     */
    protected LinkedList<String> localStackCopy;

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();

        localStackCopy = new LinkedList<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }

        for (Command command : commands) {
            applyCommand(command);
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            fragmentForward((Forward) command);
        } else if (command instanceof Replace) {
            fragmentReplace((Replace) command);
        } else if (command instanceof BackTo) {
            backTo((BackTo) command);
        } else if (command instanceof Back) {
            fragmentBack();
        }
    }

    /**
     * Shows the screen's fragment in the container on a new back stack entry.
     */
    protected void fragmentForward(Forward command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        commitFragment(command, screen, true);
        localStackCopy.add(screen.getScreenKey());
    }

    /**
     * Swaps the top screen for the new one: its back stack entry is popped and a new one pushed;
     * the root screen is swapped without an entry.
     */
    protected void fragmentReplace(Replace command) {
        SupportAppScreen screen = (SupportAppScreen) command.getScreen();
        if (localStackCopy.isEmpty()) {
            commitFragment(command, screen, false);
        } else {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
            commitFragment(command, screen, true);
            localStackCopy.add(screen.getScreenKey());
        }
    }

    /**
     * Pops back to the newest entry of the screen's key, or to the root when the screen is null
     * or not on the stack.
     */
    protected void backTo(BackTo command) {
        Screen screen = command.getScreen();
        int index = screen == null ? -1 : localStackCopy.lastIndexOf(screen.getScreenKey());
        if (index == -1) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            localStackCopy.clear();
        } else {
            while (localStackCopy.size() > index + 1) {
                localStackCopy.removeLast();
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Pops the top screen; with only the root left, finishes the activity.
     */
    protected void fragmentBack() {
        if (localStackCopy.isEmpty()) {
            activityBack();
        } else {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
        }
    }

    protected void activityBack() {
        activity.finish();
    }

    /**
     * Called before each fragment transaction is committed, to set animations or shared elements.
     */
    protected void setupFragmentTransaction(
            Command command,
            Fragment currentFragment,
            Fragment nextFragment,
            FragmentTransaction fragmentTransaction
    ) {
    }

    private void commitFragment(Command command, SupportAppScreen screen, boolean addToBackStack) {
        Fragment fragment = screen.getFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setupFragmentTransaction(command, fragmentManager.findFragmentById(containerId), fragment, transaction);
        transaction.replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(screen.getScreenKey());
        }
        transaction.commit();
    }
}
