/*
 * Stand-in for the Cicerone navigation library (ru.terrakok.cicerone, version 5): a navigation
 * command, carried out by a Navigator.
 */
package ru.terrakok.cicerone.commands;

public interface Command {
}
