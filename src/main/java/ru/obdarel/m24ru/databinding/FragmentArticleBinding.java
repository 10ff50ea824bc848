/*
 * Holds typed references to the views of the article screen's layout. inflate(inflater) delegates
 * to the three-argument inflate, which inflates the layout detached, adds it to the parent when
 * asked, and hands the root to bind. bind looks up each required id among the root's descendants
 * in a fixed order and leaves a labeled block at the first miss to throw. Only when every lookup
 * succeeds does it call the private constructor, which stores each view once.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;

import ru.obdarel.m24ru.R;
import ru.obdarel.m24ru.ui.view.DotsProgressView;
import ru.obdarel.m24ru.ui.view.LoadingCardView;

/**
 * Binds the views of R.layout.fragment_article. All eighteen views are required, and the root
 * must be a CoordinatorLayout.
 */
public final class FragmentArticleBinding implements ViewBinding {
  /**
   * Kept private and typed CoordinatorLayout, and getRoot is its only accessor.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The binding keeps strong references to every view, so holding it after the views are discarded
   * keeps them in memory.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clControls;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final DotsProgressView dpv;

  @NonNull
  public final FrameLayout flFullscreenVideo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFullscreenExit;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LoadingCardView lcv;

  @NonNull
  public final PlayerView pvVideo;

  @NonNull
  public final RecyclerView rvBlocks;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvCurrentPosition;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvScreenTitle;

  /**
   * Bound as a plain View: a transparent area over the fullscreen video.
   */
  @NonNull
  public final View vPause;

  /**
   * Private, so bind is the only way to build an instance and no field can end up null.
   */
  private FragmentArticleBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout clControls, @NonNull ConstraintLayout clLoading,
      @NonNull DotsProgressView dpv, @NonNull FrameLayout flFullscreenVideo,
      @NonNull ImageView ivBack, @NonNull ImageView ivFullscreenExit, @NonNull ImageView ivPlay,
      @NonNull ImageView ivSearch, @NonNull ImageView ivShare, @NonNull LoadingCardView lcv,
      @NonNull PlayerView pvVideo, @NonNull RecyclerView rvBlocks, @NonNull SeekBar seekbar,
      @NonNull TextView tvCurrentPosition, @NonNull TextView tvDuration,
      @NonNull TextView tvScreenTitle, @NonNull View vPause) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clControls = clControls;
    this.clLoading = clLoading;
    this.dpv = dpv;
    this.flFullscreenVideo = flFullscreenVideo;
    this.ivBack = ivBack;
    this.ivFullscreenExit = ivFullscreenExit;
    this.ivPlay = ivPlay;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.lcv = lcv;
    this.pvVideo = pvVideo;
    this.rvBlocks = rvBlocks;
    this.seekbar = seekbar;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvDuration = tvDuration;
    this.tvScreenTitle = tvScreenTitle;
    this.vPause = vPause;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that was passed to bind, not a fresh lookup.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root, so its layout_ attributes in
    // the XML are ignored.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than parent, and
    // bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true, the root is already in parent when bind runs, so a missing view
    // throws after it was added.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view in the order below, from appbar
   * through v_pause.
   */
  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // A break leaves this block past the return and lands on the throw below.
    missingId: {
      // Ids are checked alphabetically, so if both iv_play and seekbar were absent the error would
      // name iv_play, which comes first.
      id = R.id.appbar;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view found with this id but of another class fails at this assignment with
      // ClassCastException, not with the NullPointerException below.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_controls;
      ConstraintLayout clControls = ViewBindings.findChildViewById(rootView, id);
      if (clControls == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.dpv;
      DotsProgressView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.fl_fullscreenVideo;
      FrameLayout flFullscreenVideo = ViewBindings.findChildViewById(rootView, id);
      if (flFullscreenVideo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fullscreenExit;
      ImageView ivFullscreenExit = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenExit == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.lcv;
      LoadingCardView lcv = ViewBindings.findChildViewById(rootView, id);
      if (lcv == null) {
        break missingId;
      }

      // PlayerView is ExoPlayer's UI view, and the binding only locates it without setting any
      // player on it.
      id = R.id.pv_video;
      PlayerView pvVideo = ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rv_blocks;
      RecyclerView rvBlocks = ViewBindings.findChildViewById(rootView, id);
      if (rvBlocks == null) {
        break missingId;
      }

      // Looked up as the framework SeekBar, so a subclass in the layout still passes the
      // assignment.
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_currentPosition;
      TextView tvCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_screenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // v_pause is typed View, so any view class with this id satisfies the lookup.
      id = R.id.v_pause;
      View vPause = ViewBindings.findChildViewById(rootView, id);
      if (vPause == null) {
        break missingId;
      }

      // The cast comes after every lookup, so an absent view is always reported before a wrong
      // root type raises ClassCastException.
      return new FragmentArticleBinding((CoordinatorLayout) rootView, appbar, clControls, clLoading,
          dpv, flFullscreenVideo, ivBack, ivFullscreenExit, ivPlay, ivSearch, ivShare, lcv, pvVideo,
          rvBlocks, seekbar, tvCurrentPosition, tvDuration, tvScreenTitle, vPause);
    }
    // id still holds the view whose lookup returned null. Its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns package:type/entry, so a missing seekbar gives the message Missing
    // required view with ID: ru.obdarel.m24ru:id/seekbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
