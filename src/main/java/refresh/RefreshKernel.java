/*
 * Gives a refresh header access to its hosting layout view.
 */
package refresh;

import android.view.ViewGroup;

public interface RefreshKernel {

  ViewGroup getLayout();

}
