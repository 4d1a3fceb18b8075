package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for fragment_upload_data: the picked file's preview, its description and the upload
 * button.
 */
public final class FragmentUploadDataBinding implements ViewBinding {
  /**
   * Concrete LinearLayout so getRoot() needs no cast at call sites.
   */
  private final LinearLayout rootView;

  public final Button btnUpload;

  public final ImageView imgUploadInfo;

  /**
   * A Material TextInputLayout, so typed text is read through its inner EditText, not from this
   * field directly.
   */
  public final TextInputLayout inputDetails;

  public final ImageView vidPreview;

  private FragmentUploadDataBinding(LinearLayout rootView, Button btnUpload,
      ImageView imgUploadInfo, TextInputLayout inputDetails, ImageView vidPreview) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.imgUploadInfo = imgUploadInfo;
    this.inputDetails = inputDetails;
    this.vidPreview = vidPreview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentUploadDataBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  public static FragmentUploadDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_upload_data, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentUploadDataBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id on the first missing view; the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.btn_upload;
      // findChildViewById is generic, so each assignment casts; a view of another type under this
      // id throws ClassCastException here.
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.img_upload_info;
      ImageView imgUploadInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgUploadInfo == null) {
        break missingId;
      }

      id = R.id.input_details;
      TextInputLayout inputDetails = ViewBindings.findChildViewById(rootView, id);
      if (inputDetails == null) {
        break missingId;
      }

      id = R.id.vid_preview;
      ImageView vidPreview = ViewBindings.findChildViewById(rootView, id);
      if (vidPreview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentUploadDataBinding((LinearLayout) rootView, btnUpload, imgUploadInfo,
          inputDetails, vidPreview);
    }
    // Full resource name, e.g. "com.talnevik.charya:id/input_details" when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
