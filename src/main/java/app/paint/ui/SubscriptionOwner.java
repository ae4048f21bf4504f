package app.paint.ui;

/**
 * Marks an owner whose DispatchTask presenter (kind 7) keeps its Rx subscriptions.
 */
public interface SubscriptionOwner {
}
