package core;

/**
 * Asks the main screen to show the Library tab.
 */
public final class TabSwitchEvent {
}
