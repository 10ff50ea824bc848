/*
 * Binds the eight child views of the fragment_search layout into final fields and exposes the root
 * as a CoordinatorLayout. All eight views are required. The inflate overloads inflate the layout
 * and call bind. bind looks up each id in order, throws a NullPointerException naming the first
 * absent view, and otherwise casts the root and builds the binding. Unlike the news bindings, it
 * keeps no separate field for the root.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obdarel.m24ru.R;
import ru.obdarel.m24ru.ui.view.DotsProgressView;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Filled from the cast in bind, and returned by getRoot without a cast at the call site.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DotsProgressView dpv;

  @NonNull
  public final EditText etQuery;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvArticles;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyCaption;

  /**
   * Only bind calls this constructor, after all eight lookups have returned non-null views.
   */
  private FragmentSearchBinding(@NonNull CoordinatorLayout rootView, @NonNull DotsProgressView dpv,
      @NonNull EditText etQuery, @NonNull ImageView ivEmptyIcon, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvArticles, @NonNull SwipeRefreshLayout srl, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmptyCaption) {
    this.rootView = rootView;
    this.dpv = dpv;
    this.etQuery = etQuery;
    this.ivEmptyIcon = ivEmptyIcon;
    this.llSearch = llSearch;
    this.rvArticles = rvArticles;
    this.srl = srl;
    this.toolbar = toolbar;
    this.tvEmptyCaption = tvEmptyCaption;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the return value while still
    // applying parent's layout params, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from dpv to tv_emptyCaption in that order, so the error names the earliest missing
   * view. For example, a layout lacking both et_query and toolbar reports et_query.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.dpv;
      DotsProgressView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.et_query;
      EditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.iv_emptyIcon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_articles;
      RecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_emptyCaption;
      TextView tvEmptyCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCaption == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed. A missing view is therefore
      // reported before a wrong root type could raise ClassCastException.
      return new FragmentSearchBinding((CoordinatorLayout) rootView, dpv, etQuery, ivEmptyIcon,
          llSearch, rvArticles, srl, toolbar, tvEmptyCaption);
    }
    // getResourceName gives the package:type/entry form of id, so a missing rv_articles yields a
    // message ending in id/rv_articles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
