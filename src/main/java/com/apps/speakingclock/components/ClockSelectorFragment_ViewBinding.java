/*
 * ButterKnife binding that looks up the fragment's four views by id in the inflated layout and
 * assigns them to its fields, failing if any is missing or of the wrong type. unbind nulls those
 * fields and the stored target.
 */
package com.apps.speakingclock.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.speakingclock.R;

public class ClockSelectorFragment_ViewBinding implements Unbinder {
  private ClockSelectorFragment target;

  @UiThread
  public ClockSelectorFragment_ViewBinding(ClockSelectorFragment target, View source) {
    this.target = target;

    target.displayImage = Utils.findRequiredViewAsType(source, R.id.display_image, "field 'displayImage'", ImageView.class);
    target.leftArrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    target.selectButton = Utils.findRequiredViewAsType(source, R.id.select_button, "field 'selectButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockSelectorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the guard above and throws.
    this.target = null;

    target.displayImage = null;
    target.leftArrow = null;
    target.rightArrow = null;
    target.selectButton = null;
  }
}
