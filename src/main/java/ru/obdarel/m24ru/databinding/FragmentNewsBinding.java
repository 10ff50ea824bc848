/*
 * Binds the views of the fragment_news layout, whose root must be a CoordinatorLayout, into final
 * public fields. The inflate overloads inflate the layout and call bind. bind looks up each child
 * id in turn, throws a NullPointerException naming the first one that is absent, and otherwise
 * builds the binding. Every field here is required, so none is null after construction. The root
 * appears twice, once as getRoot's value and once as the coordinator field.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.rishabhharit.roundedimageview.RoundedImageView;

import ru.obdarel.m24ru.R;

public final class FragmentNewsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout so getRoot can return that type. It is the same object as
   * coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clFirstArticle;

  /**
   * Not found by id: bind fills this field with the root itself, so coordinator and getRoot() are
   * always the same instance.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RoundedImageView ivFirstImage;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RelativeLayout rlTopArticle;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final View topMargin;

  @NonNull
  public final TextView tvFirstDate;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvTopArticle;

  /**
   * Only bind calls this constructor, after it has null-checked every looked-up argument. Both
   * rootView and coordinator receive the same root object.
   */
  private FragmentNewsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout clFirstArticle, @NonNull CoordinatorLayout coordinator,
      @NonNull RoundedImageView ivFirstImage, @NonNull ImageView ivLogo, @NonNull ImageView ivMenu,
      @NonNull RelativeLayout rlTop, @NonNull RelativeLayout rlTopArticle,
      @NonNull RecyclerView rvNews, @NonNull SwipeRefreshLayout srl, @NonNull View topMargin,
      @NonNull TextView tvFirstDate, @NonNull TextView tvFirstTitle,
      @NonNull TextView tvScreenTitle, @NonNull TextView tvTopArticle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clFirstArticle = clFirstArticle;
    this.coordinator = coordinator;
    this.ivFirstImage = ivFirstImage;
    this.ivLogo = ivLogo;
    this.ivMenu = ivMenu;
    this.rlTop = rlTop;
    this.rlTopArticle = rlTopArticle;
    this.rvNews = rvNews;
    this.srl = srl;
    this.topMargin = topMargin;
    this.tvFirstDate = tvFirstDate;
    this.tvFirstTitle = tvFirstTitle;
    this.tvScreenTitle = tvScreenTitle;
    this.tvTopArticle = tvTopArticle;
  }

  /**
   * Narrows the return type from View to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the returned view is
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout. Any other root type fails with ClassCastException, but
   * only after the appbar and cl_firstArticle lookups have passed.
   */
  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_firstArticle;
      ConstraintLayout clFirstArticle = ViewBindings.findChildViewById(rootView, id);
      if (clFirstArticle == null) {
        break missingId;
      }

      // The cast follows the first two checks. A hierarchy missing appbar or cl_firstArticle
      // therefore reports a NullPointerException before a wrong root type is ever noticed.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.iv_firstImage;
      RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_topArticle;
      RelativeLayout rlTopArticle = ViewBindings.findChildViewById(rootView, id);
      if (rlTopArticle == null) {
        break missingId;
      }

      id = R.id.rv_news;
      RecyclerView rvNews = ViewBindings.findChildViewById(rootView, id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.top_margin;
      View topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      id = R.id.tv_firstDate;
      TextView tvFirstDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDate == null) {
        break missingId;
      }

      id = R.id.tv_firstTitle;
      TextView tvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tv_screenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      id = R.id.tv_topArticle;
      TextView tvTopArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopArticle == null) {
        break missingId;
      }

      // The root is passed twice, first as rootView and then as the coordinator field.
      return new FragmentNewsBinding(coordinator, appbar, clFirstArticle, coordinator, ivFirstImage,
          ivLogo, ivMenu, rlTop, rlTopArticle, rvNews, srl, topMargin, tvFirstDate, tvFirstTitle,
          tvScreenTitle, tvTopArticle);
    }
    // For example, a layout without tv_firstDate gives a message ending in id/tv_firstDate, and
    // the two later text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
