/*
 * Wraps the inflated menu sheet and its four text entries as final fields. Both inflate methods
 * inflate the layout and end in bind, and a caller that already holds an inflated sheet can call
 * bind directly. bind looks each entry up once, so the fields keep fixed references for the life
 * of the binding and no id lookup happens later.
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

import ru.obdarel.m24ru.R;

/**
 * Binding for R.layout.bottomsheet_news_menu, the menu sheet of the news, articles and live
 * screens. All four entries are required.
 */
public final class BottomsheetNewsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArticles;

  @NonNull
  public final TextView tvLiveStream;

  @NonNull
  public final TextView tvNews;

  @NonNull
  public final TextView tvSendArticle;

  /**
   * Private, so a binding can only come from inflate or bind, and those never pass a null view.
   */
  private BottomsheetNewsMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvArticles,
      @NonNull TextView tvLiveStream, @NonNull TextView tvNews, @NonNull TextView tvSendArticle) {
    this.rootView = rootView;
    this.tvArticles = tvArticles;
    this.tvLiveStream = tvLiveStream;
    this.tvNews = tvNews;
    this.tvSendArticle = tvSendArticle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetNewsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies the layout
   * params and is attached afterwards through addView. A true attachToParent therefore needs a
   * non-null parent.
   */
  @NonNull
  public static BottomsheetNewsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_news_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetNewsMenuBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_articles;
      TextView tvArticles = ViewBindings.findChildViewById(rootView, id);
      if (tvArticles == null) {
        break missingId;
      }

      id = R.id.tv_liveStream;
      TextView tvLiveStream = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStream == null) {
        break missingId;
      }

      id = R.id.tv_news;
      TextView tvNews = ViewBindings.findChildViewById(rootView, id);
      if (tvNews == null) {
        break missingId;
      }

      id = R.id.tv_sendArticle;
      TextView tvSendArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendArticle == null) {
        break missingId;
      }

      // The root is cast only after every entry is found, so an absent entry is reported before a
      // wrong root type.
      return new BottomsheetNewsMenuBinding((LinearLayout) rootView, tvArticles, tvLiveStream,
          tvNews, tvSendArticle);
    }
    // getResourceName turns the int id into its full package:id/name form, so the message names,
    // for example, tv_liveStream instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
