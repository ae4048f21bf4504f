package app.paint.ui;

/**
 * The Library tab as the target of its presenter (DispatchTask kind 7) and of PaintListUpdater.
 */
public interface PaintContainerListener extends SubscriptionOwner {
}
