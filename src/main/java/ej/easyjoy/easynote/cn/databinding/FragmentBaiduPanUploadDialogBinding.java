/*
 * Binds fragment_baidu_pan_upload_dialog. It keeps only the FrameLayout root and looks up no child
 * views, so bind cannot fail on a missing id, only on the cast.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

/** Views of fragment_baidu_pan_upload_dialog (none is looked up). */
public final class FragmentBaiduPanUploadDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentBaiduPanUploadDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaiduPanUploadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaiduPanUploadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the result to parent only on request. The returned root is the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_baidu_pan_upload_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaiduPanUploadDialogBinding bind(@NonNull View rootView) {
    // The only check here is the cast; any FrameLayout is accepted as the root.
    return new FragmentBaiduPanUploadDialogBinding((FrameLayout) rootView);
  }
}
