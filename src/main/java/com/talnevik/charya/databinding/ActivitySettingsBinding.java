/*
 * Gives typed, ready-made references to the settings screen's views so callers never look them up
 * by id. Either inflate overload creates the layout and passes its root to bind, which resolves
 * the seven required children one after another and builds the instance only when all are found.
 * bind can also wrap a root that was inflated elsewhere. Each view field is public, final and set
 * once, so a caller holding an instance can rely on none of them being null.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * View binding for activity_settings: the back button, the three setting switches and the rows
 * that hold them.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  private final LinearLayout rootView;

  public final ImageView back;

  public final SwitchMaterial extraActions;

  public final SwitchMaterial extraInfo;

  public final SwitchMaterial extraPlayActions;

  public final LinearLayout layoutActions;

  public final LinearLayout nowPlayingContainer;

  public final LinearLayout themeLayout;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only non-null views.
   */
  private ActivitySettingsBinding(LinearLayout rootView, ImageView back,
      SwitchMaterial extraActions, SwitchMaterial extraInfo, SwitchMaterial extraPlayActions,
      LinearLayout layoutActions, LinearLayout nowPlayingContainer, LinearLayout themeLayout) {
    this.rootView = rootView;
    this.back = back;
    this.extraActions = extraActions;
    this.extraInfo = extraInfo;
    this.extraPlayActions = extraPlayActions;
    this.layoutActions = layoutActions;
    this.nowPlayingContainer = nowPlayingContainer;
    this.themeLayout = themeLayout;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root is not attached, and its XML layout params are not applied
   * against any parent.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySettingsBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, with id still holding
    // the resource just searched for.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.extra_actions;
      SwitchMaterial extraActions = ViewBindings.findChildViewById(rootView, id);
      if (extraActions == null) {
        break missingId;
      }

      id = R.id.extra_info;
      SwitchMaterial extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.extra_play_actions;
      SwitchMaterial extraPlayActions = ViewBindings.findChildViewById(rootView, id);
      if (extraPlayActions == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.now_playing_container;
      LinearLayout nowPlayingContainer = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingContainer == null) {
        break missingId;
      }

      id = R.id.theme_layout;
      LinearLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivitySettingsBinding((LinearLayout) rootView, back, extraActions, extraInfo,
          extraPlayActions, layoutActions, nowPlayingContainer, themeLayout);
    }
    // id names the first view that was not found, in the order back, extra_actions, extra_info,
    // extra_play_actions, layout_actions, now_playing_container, theme_layout. If both back and
    // theme_layout are missing, only back is reported. The local variable shares the label's name,
    // which Java allows because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
