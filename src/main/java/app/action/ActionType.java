package app.action;

/**
 * What a push action does: open a popup dialog, open a link, or only close.
 */
public enum ActionType {
    DIALOG,
    URL,
    DISMISS
}
