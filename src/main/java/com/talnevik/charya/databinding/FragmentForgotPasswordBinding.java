/*
 * Gives typed references to the forgot-password screen's button, back image and email input.
 * inflate creates the layout and hands its root to bind, which checks the three children in turn
 * and throws on the first one absent, so an instance exists only when all three were found.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for fragment_forgot_password.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton btnGetPassword;

  public final ImageView imgBack;

  /**
   * A TextInputLayout, the wrapper around the field rather than the field itself; the typed text
   * is reached through its getEditText().
   */
  public final TextInputLayout inputEmail;

  private FragmentForgotPasswordBinding(LinearLayout rootView, MaterialButton btnGetPassword,
      ImageView imgBack, TextInputLayout inputEmail) {
    this.rootView = rootView;
    this.btnGetPassword = btnGetPassword;
    this.imgBack = imgBack;
    this.inputEmail = inputEmail;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root is created standalone.
   */
  public static FragmentForgotPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentForgotPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentForgotPasswordBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each null result breaks to the throw, leaving id on the view just looked for. With
    // btn_get_password present and img_back missing, id ends as R.id.img_back and input_email is
    // never checked.
    missingId: {
      id = R.id.btn_get_password;
      MaterialButton btnGetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPassword == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, btnGetPassword, imgBack,
          inputEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the full resource name, so the failure points at
    // the exact missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
