/*
 * Binds the views of a MainActivity layout to the activity's fields and then clears them again.
 * The one-argument constructor uses the window's decor view as the root and hands off to the
 * two-argument constructor. That constructor looks up each view by its resource id, checks its
 * class and assigns it to the matching field. unbind sets each of those fields to null and drops
 * the stored target, so it can succeed only once per binding object.
 */
package com.apps.speakingclock.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.apps.speakingclock.R;
import com.google.android.gms.ads.AdView;
import com.tomerrosenfeld.customanalogclockview.CustomAnalogClock;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window hierarchy, so the layout must already be set on the activity
    // before this runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class. The quoted field name is used in that error message.
    target.batteryPercentage = Utils.findRequiredViewAsType(source, R.id.batteryPercentage, "field 'batteryPercentage'", TextView.class);
    target.analogClock = Utils.findRequiredViewAsType(source, R.id.analogClock, "field 'analogClock'", CustomAnalogClock.class);
    target.digitalClock = Utils.findRequiredViewAsType(source, R.id.digitalClock, "field 'digitalClock'", TextClock.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", LinearLayout.class);
    target.viewsContainer = Utils.findRequiredViewAsType(source, R.id.views_container, "field 'viewsContainer'", RelativeLayout.class);
    target.settingsImageView = Utils.findRequiredViewAsType(source, R.id.settingsImageView, "field 'settingsImageView'", ImageView.class);
    target.changeClockFace = Utils.findRequiredViewAsType(source, R.id.changeClockFace, "field 'changeClockFace'", ImageView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.rateButton = Utils.findRequiredViewAsType(source, R.id.rate_button, "field 'rateButton'", ImageView.class);
    target.playInBgButton = Utils.findRequiredViewAsType(source, R.id.play_bg_button, "field 'playInBgButton'", Button.class);
    target.exitButton = Utils.findRequiredViewAsType(source, R.id.exit_button, "field 'exitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views, so the views are not held through these fields
    // after unbinding.
    target.batteryPercentage = null;
    target.analogClock = null;
    target.digitalClock = null;
    target.fragmentContainer = null;
    target.viewsContainer = null;
    target.settingsImageView = null;
    target.changeClockFace = null;
    target.mAdView = null;
    target.rateButton = null;
    target.playInBgButton = null;
    target.exitButton = null;
  }
}
