/*
 * Header view contract for a pull-to-refresh layout. The layout reports initialisation, drag
 * progress, release, finish and horizontal drag to it, and reads its view, spinner style and
 * horizontal-drag support from it.
 */
package refresh;

import android.view.View;

import app.callback.ResultCallback;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public interface RefreshHeader extends ResultCallback {
  void onInitialized(RefreshKernel kernel, int headerHeight, int extendHeight);

  void onMoving(boolean isDragging, int percent, int offset, int headerHeight, float extendHeight);

  void onReleased(RefreshKernel kernel, int headerHeight, int extendHeight);

  int onFinish(RefreshKernel layout, boolean success);

  void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

  void setPrimaryColors(int... colors);

  boolean isSupportHorizontalDrag();

  SpinnerStyle getSpinnerStyle();

  View getView();
}
