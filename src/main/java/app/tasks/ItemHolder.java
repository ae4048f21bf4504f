package app.tasks;

/**
 * One delivered page on its way to the main thread: the listener that fetched it, the converted
 * items and the raw query result (its size tells whether more pages exist).
 */
public final class ItemHolder {
    public final Object owner;
    public final Object items;
    public final Object page;

    public ItemHolder(Object owner, Object items, Object page) {
        this.owner = owner;
        this.items = items;
        this.page = page;
    }
}
