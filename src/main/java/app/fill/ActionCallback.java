package app.fill;

/** The two buttons of the alert dialog (RestartDialog). */
public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
