/*
 * Binds the activity_main layout's views to typed fields so callers reach them without repeated
 * lookups. Both inflate overloads produce the layout and pass its root to bind. bind looks up the
 * five required children by id in a fixed order and builds the binding only when all are found;
 * otherwise it throws, naming the first absent id.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.obdarel.m24ru.R;
import ru.obdarel.m24ru.ui.view.LoadingCardView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Guideline glLoading;

  @NonNull
  public final LoadingCardView lcv;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ConstraintLayout clLoading,
      @NonNull FrameLayout content, @NonNull Guideline glLoading, @NonNull LoadingCardView lcv) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.clLoading = clLoading;
    this.content = content;
    this.glLoading = glLoading;
    this.lcv = lcv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than parent; parent still supplies layout params. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds exactly the id that failed.
    missingId: {
      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gl_loading;
      Guideline glLoading = ViewBindings.findChildViewById(rootView, id);
      if (glLoading == null) {
        break missingId;
      }

      id = R.id.lcv;
      LoadingCardView lcv = ViewBindings.findChildViewById(rootView, id);
      if (lcv == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNav, clLoading, content,
          glLoading, lcv);
    }
    // getResourceName turns the int id into a readable name. For example, a missing cl_loading
    // gives a message ending in id/cl_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
