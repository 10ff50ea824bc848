/*
 * Binds the views of the send-form screen's layout to typed fields. inflate(inflater) passes a
 * null parent to the three-argument inflate, which inflates the layout detached, attaches it by
 * hand if asked, and calls bind. bind looks up the eleven ids in alphabetical order and throws on
 * the first one that is absent. It casts the root to CoordinatorLayout only once all of them are
 * found.
 */
package ru.obdarel.m24ru.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obdarel.m24ru.R;
import ru.obdarel.m24ru.ui.view.DotsProgressView;

/**
 * Binds the views of R.layout.fragment_send. All eleven views are required.
 */
public final class FragmentSendBinding implements ViewBinding {
  /**
   * Private, and getRoot returns it as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAddFile;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final DotsProgressView dpv;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RecyclerView rvFiles;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvScreenTitle;

  /**
   * Private, so every instance comes from bind and holds eleven non-null views.
   */
  private FragmentSendBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnAddFile, @NonNull Button btnSend, @NonNull DotsProgressView dpv, @NonNull EditText etEmail, @NonNull EditText etName, @NonNull EditText etPhone, @NonNull EditText etText, @NonNull ImageView ivMenu, @NonNull RecyclerView rvFiles, @NonNull Toolbar toolbar, @NonNull TextView tvScreenTitle) {
    this.rootView = rootView;
    this.btnAddFile = btnAddFile;
    this.btnSend = btnSend;
    this.dpv = dpv;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etText = etText;
    this.ivMenu = ivMenu;
    this.rvFiles = rvFiles;
    this.toolbar = toolbar;
    this.tvScreenTitle = tvScreenTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_send, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since a null one throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // break missingId skips the return and continues at the lines after this block.
    missingId: {
      // If both et_phone and toolbar are absent, the error names et_phone, the earlier id.
      id = R.id.btn_addFile;
      Button btnAddFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFile == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.dpv;
      DotsProgressView dpv = ViewBindings.findChildViewById(rootView, id);
      if (dpv == null) {
        break missingId;
      }

      id = R.id.et_email;
      // A view found with this id but of another class fails at this assignment with
      // ClassCastException, not with the NullPointerException below.
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.rv_files;
      RecyclerView rvFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvFiles == null) {
        break missingId;
      }

      // This is the AndroidX appcompat Toolbar, so a framework android.widget.Toolbar with this id
      // would fail the assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_screenTitle;
      TextView tvScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTitle == null) {
        break missingId;
      }

      // The cast follows all lookups, so a missing view is reported before a wrong root type
      // causes ClassCastException.
      return new FragmentSendBinding((CoordinatorLayout) rootView, btnAddFile, btnSend, dpv, etEmail, etName, etPhone, etText, ivMenu, rvFiles, toolbar, tvScreenTitle);
    }
    // getResourceName gives package:type/entry, for example ru.obdarel.m24ru:id/btn_send when the
    // send button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
