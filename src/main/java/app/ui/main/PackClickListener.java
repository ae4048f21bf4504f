package app.ui.main;

/**
 * Host of ProgressAdapter (ProgressFragment): its taps open packs.
 */
public interface PackClickListener {
}
