/*
 * Binds fragment_wait_dialog's FrameLayout root and its wait_view image. The only entry point is
 * the three-argument inflate, which builds the binding directly from the lookup result with no
 * missing-view check.
 */
package ej.easyjoy.easynote.text.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.text.cn.R;

/** Holds the views of the fragment_wait_dialog layout. */
public final class FragmentWaitDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView waitView;

  private FragmentWaitDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView waitView) {
    this.rootView = rootView;
    this.waitView = waitView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the cast below applies to the layout's own root; attaching by
    // hand needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wait_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // waitView receives whatever findViewById returns, including null when the id is absent.
    return new FragmentWaitDialogBinding((FrameLayout) root, root.findViewById(R.id.wait_view));
  }
}
