/*
 * Gives the article header row's image, date, author and title views as final fields, filled in a
 * single pass by bind. Both inflate methods inflate R.layout.header_article and end there, so a
 * header view the caller inflated itself can be bound the same way.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rishabhharit.roundedimageview.RoundedImageView;

import ru.obdarel.m24ru.R;

/**
 * Binding for R.layout.header_article, the first row of an article. tvText holds the image's
 * author. All four views must exist or bind throws.
 */
public final class HeaderArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private HeaderArticleBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView ivImage,
      @NonNull TextView tvDate, @NonNull TextView tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDate = tvDate;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation and is only attached to through addView
   * afterwards, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static HeaderArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderArticleBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Views are checked in the order iv_image, tv_date, tv_text, tv_title. A header missing both
    // tv_date and tv_title reports tv_date.
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a missing view is reported even
      // when the root is not a LinearLayout.
      return new HeaderArticleBinding((LinearLayout) rootView, ivImage, tvDate, tvText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
