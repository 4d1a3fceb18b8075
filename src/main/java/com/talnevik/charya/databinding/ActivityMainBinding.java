/*
 * Binds the activity_main layout: a DrawerLayout root containing an AppBarLayout and Toolbar,
 * several ImageButtons and an ImageView, a songs RecyclerView with a ProgressBar and no_data text,
 * a network status TextView, a layout_adView RelativeLayout, two FrameLayouts, a nested
 * CoordinatorLayout and a NavigationView. inflate() creates the tree and hands its root to bind(),
 * which resolves eighteen children by id and reuses the root itself as the drawer. Fields are
 * assigned once in the private constructor, so a binding always reflects the tree it was built
 * from; inflating again yields a separate set of views.
 */
package com.talnevik.charya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnevik.charya.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, kept separately so that getRoot() can return it with the
   * DrawerLayout type.
   */
  private final DrawerLayout rootView;

  public final AppBarLayout appbar;

  /**
   * Not looked up by id: bind() sets it to the root view, so it can never cause a missing-view
   * error.
   */
  public final DrawerLayout drawerLayout;

  public final FrameLayout frameLayout;

  public final ImageButton imgAddPlaylist;

  public final ImageButton imgBtnSearch;

  public final ImageButton imgDrawer;

  public final ImageButton imgFav;

  public final ImageView imgPlayLive;

  public final ImageButton imgShuffle;

  public final RelativeLayout layoutAdView;

  /**
   * A CoordinatorLayout found below the drawer root, distinct from rootView.
   */
  public final CoordinatorLayout mainRoot;

  public final FrameLayout miniPlayerFragment;

  public final NavigationView navigationView;

  public final TextView noData;

  public final ProgressBar progressBar;

  public final RecyclerView rvSongs;

  public final TextView textViewNetworkStatus;

  public final Toolbar toolbar;

  public final TextView txtAppTitle;

  private ActivityMainBinding(DrawerLayout rootView, AppBarLayout appbar,
      DrawerLayout drawerLayout, FrameLayout frameLayout,
      ImageButton imgAddPlaylist, ImageButton imgBtnSearch,
      ImageButton imgDrawer, ImageButton imgFav, ImageView imgPlayLive,
      ImageButton imgShuffle, RelativeLayout layoutAdView,
      CoordinatorLayout mainRoot, FrameLayout miniPlayerFragment,
      NavigationView navigationView, TextView noData,
      ProgressBar progressBar, RecyclerView rvSongs,
      TextView textViewNetworkStatus, Toolbar toolbar,
      TextView txtAppTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.imgAddPlaylist = imgAddPlaylist;
    this.imgBtnSearch = imgBtnSearch;
    this.imgDrawer = imgDrawer;
    this.imgFav = imgFav;
    this.imgPlayLive = imgPlayLive;
    this.imgShuffle = imgShuffle;
    this.layoutAdView = layoutAdView;
    this.mainRoot = mainRoot;
    this.miniPlayerFragment = miniPlayerFragment;
    this.navigationView = navigationView;
    this.noData = noData;
    this.progressBar = progressBar;
    this.rvSongs = rvSongs;
    this.textViewNetworkStatus = textViewNetworkStatus;
    this.toolbar = toolbar;
    this.txtAppTitle = txtAppTitle;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but never attaches during inflation, because attaching would
    // make inflate return the parent and bind() would then cast that parent to DrawerLayout. With
    // attachToParent true, a non-null parent is required.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The eighteen lookups follow the field order, and id is updated before each one, so after a
    // break it holds the id that failed. For example, if img_fav and rv_songs were both missing,
    // the exception would name img_fav because that lookup comes first.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a DrawerLayout
      // throws ClassCastException at this point rather than reporting missing children further
      // down. id stays R.id.appbar because no lookup happens on this step.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.img_add_playlist;
      ImageButton imgAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgAddPlaylist == null) {
        break missingId;
      }

      id = R.id.img_btn_search;
      ImageButton imgBtnSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnSearch == null) {
        break missingId;
      }

      id = R.id.img_drawer;
      ImageButton imgDrawer = ViewBindings.findChildViewById(rootView, id);
      if (imgDrawer == null) {
        break missingId;
      }

      id = R.id.img_fav;
      ImageButton imgFav = ViewBindings.findChildViewById(rootView, id);
      if (imgFav == null) {
        break missingId;
      }

      id = R.id.img_play_live;
      ImageView imgPlayLive = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayLive == null) {
        break missingId;
      }

      id = R.id.img_shuffle;
      ImageButton imgShuffle = ViewBindings.findChildViewById(rootView, id);
      if (imgShuffle == null) {
        break missingId;
      }

      id = R.id.layout_adView;
      RelativeLayout layoutAdView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdView == null) {
        break missingId;
      }

      id = R.id.main_root;
      CoordinatorLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.mini_player_fragment;
      FrameLayout miniPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (miniPlayerFragment == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_songs;
      RecyclerView rvSongs = ViewBindings.findChildViewById(rootView, id);
      if (rvSongs == null) {
        break missingId;
      }

      // textViewNetworkStatus and navigationView use camelCase resource ids, unlike the snake_case
      // ones, and each R.id constant must match the layout's id exactly.
      id = R.id.textViewNetworkStatus;
      TextView textViewNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewNetworkStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_app_title;
      TextView txtAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppTitle == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, appbar, drawerLayout, frameLayout,
          imgAddPlaylist, imgBtnSearch, imgDrawer, imgFav, imgPlayLive, imgShuffle, layoutAdView,
          mainRoot, miniPlayerFragment, navigationView, noData, progressBar, rvSongs,
          textViewNetworkStatus, toolbar, txtAppTitle);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to the view's
    // resources. Otherwise it returns a package:type/entry string, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
