package pixelfill;

/** A rewarded-hint request: the presenter that asked and how many hints the reward gives. */
public final class RewardHintAction {
    public final Object presenter;
    public final int amount;

    public RewardHintAction(Object presenter, int amount) {
        this.presenter = presenter;
        this.amount = amount;
    }
}
