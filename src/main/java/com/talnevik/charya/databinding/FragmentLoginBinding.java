/*
 * Gives typed references to the login screen's button, back image, email and password inputs, and
 * forgot-password text. The one-argument inflate delegates to the three-argument one, which
 * inflates, optionally attaches and calls bind. bind resolves the five children in order and
 * either returns a complete instance or throws naming the first missing id.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for fragment_login.
 */
public final class FragmentLoginBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialButton btnLogin;

  public final ImageView imgBack;

  /**
   * Holds the input wrapper; the entered text comes from its getEditText(), not from this view
   * directly.
   */
  public final TextInputLayout inputEmail;

  public final TextInputLayout inputPassword;

  public final TextView txtForgotPassword;

  /**
   * Private; every argument has been checked for null by bind before this runs.
   */
  private FragmentLoginBinding(LinearLayout rootView, MaterialButton btnLogin, ImageView imgBack,
      TextInputLayout inputEmail, TextInputLayout inputPassword, TextView txtForgotPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imgBack = imgBack;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.txtForgotPassword = txtForgotPassword;
  }

  /**
   * Covariant override, so the root comes back already typed as LinearLayout.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and false attach, so the root is returned unattached.
   */
  public static FragmentLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoginBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A break skips the return and lands on the throw, carrying the id of the failed lookup.
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      // Reached only after btn_login, img_back and input_email were all found; the checks run
      // alphabetically by id.
      id = R.id.input_password;
      TextInputLayout inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.txt_forgot_password;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentLoginBinding((LinearLayout) rootView, btnLogin, imgBack, inputEmail,
          inputPassword, txtForgotPassword);
    }
    // If only txt_forgot_password is missing, every earlier check passes and id ends on
    // R.id.txt_forgot_password, which is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
