/*
 * Gives typed references to the registration screen's button, back and logout images, name, email
 * and password inputs, two text views and a profile image. inflate creates the layout and hands
 * the root to bind; bind looks up the nine children one by one and builds the binding only if none
 * is missing. A missing child ends bind with an exception naming its resource, so each field of a
 * returned instance is non-null.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for fragment_register, used both to register and to show the saved profile.
 */
public final class FragmentRegisterBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as android.widget.Button, so only Button methods are available without a cast.
   */
  public final Button btnRegister;

  public final ImageView imgBack;

  public final ImageView imgLogout;

  /**
   * The three inputs are TextInputLayout wrappers; the entered text comes from each one's
   * getEditText().
   */
  public final TextInputLayout inputEmail;

  public final TextInputLayout inputName;

  public final TextInputLayout inputPassword;

  public final TextView txtLoginTerms;

  public final TextView txtQueTitle;

  public final ImageView userProfile;

  /**
   * Private; bind passes only views it has already checked for null.
   */
  private FragmentRegisterBinding(LinearLayout rootView, Button btnRegister, ImageView imgBack,
      ImageView imgLogout, TextInputLayout inputEmail, TextInputLayout inputName,
      TextInputLayout inputPassword, TextView txtLoginTerms, TextView txtQueTitle,
      ImageView userProfile) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.imgBack = imgBack;
    this.imgLogout = imgLogout;
    this.inputEmail = inputEmail;
    this.inputName = inputName;
    this.inputPassword = inputPassword;
    this.txtLoginTerms = txtLoginTerms;
    this.txtQueTitle = txtQueTitle;
    this.userProfile = userProfile;
  }

  /**
   * The root is the LinearLayout cast in bind, never a parent container.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is returned detached, because the parent is null and attach is false.
   */
  public static FragmentRegisterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRegisterBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup runs only if the previous one succeeded, so at most one missing id is ever
    // reported.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_logout;
      ImageView imgLogout = ViewBindings.findChildViewById(rootView, id);
      if (imgLogout == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputLayout inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_name;
      TextInputLayout inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputLayout inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.txt_login_terms;
      TextView txtLoginTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginTerms == null) {
        break missingId;
      }

      // This id keeps its camel-case form, and the field uses the same name.
      id = R.id.txtQueTitle;
      TextView txtQueTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtQueTitle == null) {
        break missingId;
      }

      // user_profile is checked last; a layout lacking only this view still fails, with id left on
      // R.id.user_profile.
      id = R.id.user_profile;
      ImageView userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentRegisterBinding((LinearLayout) rootView, btnRegister, imgBack, imgLogout,
          inputEmail, inputName, inputPassword, txtLoginTerms, txtQueTitle, userProfile);
    }
    // Turns the id of the first missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a half-filled binding from ever reaching a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
