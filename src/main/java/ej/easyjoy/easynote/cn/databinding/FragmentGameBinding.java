/*
 * Binds a game layout with a FrameLayout root, a nested CustomFrameLayout1 with id root_view and a
 * WebView. inflate creates the layout from the cn resource class, optionally attaches it to a
 * parent and passes the root to bind. bind finds both views in order and throws, naming the first
 * one missing, if either lookup is null.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.text.cn.R;
import ej.easyjoy.screenlock.cn.amusement.CustomFrameLayout1;

public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final CustomFrameLayout1 rootView;

  @NonNull
  public final WebView webView;

  private FragmentGameBinding(@NonNull FrameLayout rootView_,
      @NonNull CustomFrameLayout1 rootView, @NonNull WebView webView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams here; when attachToParent is true, it must be non-null for
    // addView.
    View root = inflater.inflate(ej.easyjoy.easynote.cn.R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the first missing view.
    int id;
    String missingId;
    // A break skips the return, so the throw reports the field that failed, either rootView or
    // webView.
    missingId: {
      missingId = "rootView";
      id = R.id.root_view;
      // The id lookup casts to CustomFrameLayout1, so the view with id root_view must be of that
      // type. If the root itself has that id, findViewById returns the root.
      CustomFrameLayout1 rootView1 = rootView.findViewById(id);
      if (rootView1 == null) {
        break missingId;
      }

      missingId = "webView";
      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentGameBinding((FrameLayout) rootView, rootView1, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
