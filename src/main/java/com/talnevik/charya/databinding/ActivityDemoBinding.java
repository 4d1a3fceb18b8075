/*
 * Gives typed access to the activity_demo layout: a ConstraintLayout root holding one
 * RecyclerView, rv_demo_list. bind() finds that list under the given root and throws a
 * NullPointerException naming the id if it is absent. inflate() creates the layout first and then
 * defers to bind(), adding it to the parent only when asked.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;

public final class ActivityDemoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView rvDemoList;

  private ActivityDemoBinding(ConstraintLayout rootView,
      RecyclerView rvDemoList) {
    this.rootView = rootView;
    this.rvDemoList = rvDemoList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDemoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDemoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDemoBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_demo_list;
      RecyclerView rvDemoList = ViewBindings.findChildViewById(rootView, id);
      if (rvDemoList == null) {
        break missingId;
      }

      return new ActivityDemoBinding((ConstraintLayout) rootView, rvDemoList);
    }
    // This line is reached only through the break, with id holding rv_demo_list's id.
    // getResourceName turns that id into a readable name ending in id/rv_demo_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
