/*
 * Holds direct references to the views of the fragment_live layout, so a fragment can reach them
 * without repeated lookups. Either inflate overload inflates that layout and passes the root to
 * bind. bind finds each child by id and throws a NullPointerException naming the first required
 * view that is absent. When every required view is found, bind passes all of them to the private
 * constructor. Fields marked Nullable are looked up but never checked, so they stay null when the
 * inflated hierarchy has no view with that id. Every field is final and is set once, when the
 * binding is built.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

import ru.obdarel.m24ru.R;
import ru.obdarel.m24ru.ui.view.DotsProgressView;
import ru.obdarel.m24ru.ui.view.LoadingCardView;

public final class FragmentLiveBinding implements ViewBinding {
  /**
   * The inflated layout root, kept as a plain View because bind never casts it. getRoot hands it
   * back unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * This field is null when the inflated hierarchy has no view with its id, because bind looks it
   * up without a null check. The same holds for ivBack, ivLogo, ivMenu, ivSearch, llBack, rlTop
   * and tvScreenTitle, so callers must test any of these eight before use.
   */
  @Nullable
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton btnFullscreen;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final DotsProgressView dpv;

  @NonNull
  public final FrameLayout flVideo;

  @Nullable
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDisconnected;

  @Nullable
  public final ImageView ivLogo;

  @Nullable
  public final ImageView ivMenu;

  @Nullable
  public final ImageView ivSearch;

  @NonNull
  public final LoadingCardView lcv;

  @Nullable
  public final RelativeLayout llBack;

  @NonNull
  public final LinearLayout llCurrentProgram;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final PlayerView pvVideo;

  @NonNull
  public final RelativeLayout rlControls;

  @Nullable
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvTvProgram;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvCurrentTitleLabel;

  @Nullable
  public final TextView tvScreenTitle;

  /**
   * Private, so instances come only from bind, which has already checked every NonNull argument.
   * The constructor copies the references without validating them again.
   */
  private FragmentLiveBinding(@NonNull View rootView, @Nullable AppBarLayout appbar,
      @NonNull ImageButton btnFullscreen, @NonNull ImageButton btnPause,
      @NonNull ImageButton btnPlay, @NonNull DotsProgressView dpv, @NonNull FrameLayout flVideo,
      @Nullable ImageView ivBack, @NonNull ImageView ivDisconnected, @Nullable ImageView ivLogo,
      @Nullable ImageView ivMenu, @Nullable ImageView ivSearch, @NonNull LoadingCardView lcv,
      @Nullable RelativeLayout llBack, @NonNull LinearLayout llCurrentProgram,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull PlayerView pvVideo,
      @NonNull RelativeLayout rlControls, @Nullable RelativeLayout rlTop,
      @NonNull RecyclerView rvTvProgram, @NonNull SwipeRefreshLayout srl,
      @NonNull TextView tvCurrentTitle, @NonNull TextView tvCurrentTitleLabel,
      @Nullable TextView tvScreenTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnFullscreen = btnFullscreen;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.dpv = dpv;
    this.flVideo = flVideo;
    this.ivBack = ivBack;
    this.ivDisconnected = ivDisconnected;
    this.ivLogo = ivLogo;
    this.ivMenu = ivMenu;
    this.ivSearch = ivSearch;
    this.lcv = lcv;
    this.llBack = llBack;
    this.llCurrentProgram = llCurrentProgram;
    this.mediaRouteButton = mediaRouteButton;
    this.pvVideo = pvVideo;
    this.rlControls = rlControls;
    this.rlTop = rlTop;
    this.rvTvProgram = rvTvProgram;
    this.srl = srl;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvCurrentTitleLabel = tvCurrentTitleLabel;
    this.tvScreenTitle = tvScreenTitle;
  }

  /**
   * Returns the exact view given to bind. After inflate with attachToParent true, this is the
   * child that was added to the parent, not the parent itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes and attaches the view
   * nowhere, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it. Attaching here would make inflate return parent instead of the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything, so rootView must already hold the fragment_live hierarchy. Each
   * lookup sets id before it runs, so when a required check breaks out, id still names the view
   * that was missing.
   */
  @NonNull
  public static FragmentLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // appbar is optional: it is taken as found or null, and id is simply overwritten by the next
      // lookup.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_fullscreen;
      ImageButton btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.dpv;
      DotsProgressView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      // An optional lookup like this one leaves id changed. That does no harm, because the next
      // required lookup assigns id again before any break can happen.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_disconnected;
      ImageView ivDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (ivDisconnected == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lcv;
      LoadingCardView lcv = ViewBindings.findChildViewById(rootView, id);
      if (lcv == null) {
        break missingId;
      }

      id = R.id.ll_back;
      RelativeLayout llBack = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_currentProgram;
      LinearLayout llCurrentProgram = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentProgram == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.pv_video;
      PlayerView pvVideo = ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rl_controls;
      RelativeLayout rlControls = ViewBindings.findChildViewById(rootView, id);
      if (rlControls == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rv_tvProgram;
      RecyclerView rvTvProgram = ViewBindings.findChildViewById(rootView, id);
      if (rvTvProgram == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_currentTitle;
      TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tv_currentTitleLabel;
      TextView tvCurrentTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitleLabel == null) {
        break missingId;
      }

      id = R.id.tv_screenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);

      // Reached only when every required lookup found its view; optional views pass through as
      // null.
      return new FragmentLiveBinding(rootView, appbar, btnFullscreen, btnPause, btnPlay, dpv,
          flVideo, ivBack, ivDisconnected, ivLogo, ivMenu, ivSearch, lcv, llBack, llCurrentProgram,
          mediaRouteButton, pvVideo, rlControls, rlTop, rvTvProgram, srl, tvCurrentTitle,
          tvCurrentTitleLabel, tvScreenTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing btn_pause gives a message ending in id/btn_pause.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops at the first absent required view, so the views after it in lookup order are
    // never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
