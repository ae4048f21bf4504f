package listeners;

/** The Daily tab as the store of its RemoteSync(5) page loader. */
public interface DailyPageListener {
}
