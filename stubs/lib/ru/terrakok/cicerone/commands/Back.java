/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): the command that
 * closes the current screen.
 */
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
