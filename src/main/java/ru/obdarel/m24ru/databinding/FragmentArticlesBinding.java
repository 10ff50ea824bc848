/*
 * Holds direct references to the articles screen's views, found once, so the fragment reads them
 * as fields without id lookups. Both inflate methods inflate R.layout.fragment_articles and hand
 * the result to bind, which is also the entry point for a view inflated elsewhere. Every path
 * therefore goes through the same ten required checks and the same final root cast.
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

import com.rishabhharit.roundedimageview.RoundedImageView;

import ru.obdarel.m24ru.R;

/**
 * Binds the views of R.layout.fragment_articles. All ten views are required, and the root must
 * be a CoordinatorLayout. Unlike FragmentNewsBinding, there is no appbar, coordinator, logo or
 * top-bar field, only the views the articles screens use.
 */
public final class FragmentArticlesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clFirstArticle;

  /**
   * Typed as the library's RoundedImageView, so the view under iv_firstImage must be that class or
   * a subclass. Any other type fails the cast that assigning the generic lookup result performs in
   * bind.
   */
  @NonNull
  public final RoundedImageView ivFirstImage;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RelativeLayout rlTopArticle;

  @NonNull
  public final RecyclerView rvNews;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView tvFirstDate;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final TextView tvTopArticle;

  private FragmentArticlesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clFirstArticle, @NonNull RoundedImageView ivFirstImage,
      @NonNull ImageView ivMenu, @NonNull RelativeLayout rlTopArticle, @NonNull RecyclerView rvNews,
      @NonNull SwipeRefreshLayout srl, @NonNull TextView tvFirstDate,
      @NonNull TextView tvFirstTitle, @NonNull TextView tvScreenTitle,
      @NonNull TextView tvTopArticle) {
    this.rootView = rootView;
    this.clFirstArticle = clFirstArticle;
    this.ivFirstImage = ivFirstImage;
    this.ivMenu = ivMenu;
    this.rlTopArticle = rlTopArticle;
    this.rvNews = rvNews;
    this.srl = srl;
    this.tvFirstDate = tvFirstDate;
    this.tvFirstTitle = tvFirstTitle;
    this.tvScreenTitle = tvScreenTitle;
    this.tvTopArticle = tvTopArticle;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so a fragment can return it from
   * onCreateView or use it without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has nothing to build layout params from, so the root's
   * layout_ attributes are not applied until some container adds the view.
   */
  @NonNull
  public static FragmentArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is called with attachToRoot false even when attaching, so the parent's layout params
   * are applied and the view is then added by addView. attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view in lookup order, from
   * cl_firstArticle through tv_topArticle.
   */
  @NonNull
  public static FragmentArticlesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order only decides which id the exception names when several are absent. A
      // layout lacking both srl and tv_topArticle reports srl, because the block is left at the
      // first null.
      id = R.id.cl_firstArticle;
      ConstraintLayout clFirstArticle = ViewBindings.findChildViewById(rootView, id);
      if (clFirstArticle == null) {
        break missingId;
      }

      id = R.id.iv_firstImage;
      RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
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

      // The cast comes after every lookup, so an absent view is always reported before a wrong
      // root type raises ClassCastException.
      return new FragmentArticlesBinding((CoordinatorLayout) rootView, clFirstArticle, ivFirstImage,
          ivMenu, rlTopArticle, rvNews, srl, tvFirstDate, tvFirstTitle, tvScreenTitle,
          tvTopArticle);
    }
    // getResourceName gives the full package:id/name form of the id left by the failing lookup, so
    // the message shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
