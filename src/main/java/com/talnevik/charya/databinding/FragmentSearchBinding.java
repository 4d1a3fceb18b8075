/*
 * Gives typed references to the search screen's back and close images, query field, result list
 * and no-data text. inflate builds the layout and passes its root to bind, which looks up the five
 * children in order and returns a binding only when all exist; otherwise it throws naming the
 * first absent id.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

/**
 * View binding for fragment_search: the query box, its buttons and the result list.
 */
public final class FragmentSearchBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  public final ImageView close;

  public final RecyclerView searchList;

  /**
   * A plain EditText, so the query text is read straight from this view with no wrapper.
   */
  public final EditText searchSrcText;

  public final TextView txtNoData;

  /**
   * Private, so only bind creates instances, after each view was found.
   */
  private FragmentSearchBinding(LinearLayout rootView, ImageView back, ImageView close,
      RecyclerView searchList, EditText searchSrcText, TextView txtNoData) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.searchList = searchList;
    this.searchSrcText = searchSrcText;
    this.txtNoData = txtNoData;
  }

  /**
   * Returns the LinearLayout root directly, with no cast needed by callers.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach.
   */
  public static FragmentSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind() receives this layout's own root; the optional attach follows.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A miss breaks to the throw, with id set to the view that was not found.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The result list is checked before search_src_text, so if both are missing only searchList
      // is named.
      id = R.id.searchList;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.search_src_text;
      EditText searchSrcText = ViewBindings.findChildViewById(rootView, id);
      if (searchSrcText == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentSearchBinding((LinearLayout) rootView, back, close, searchList,
          searchSrcText, txtNoData);
    }
    // For example, when only txt_no_data is absent, every earlier lookup succeeds and that id's
    // full name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
