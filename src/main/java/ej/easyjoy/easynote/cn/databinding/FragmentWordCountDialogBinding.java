/*
 * Binds fragment_word_count_dialog. inflate hands the new tree to bind, which looks up ten views
 * in a fixed order: the checker group, its count view, the close button, the divider, the title
 * and the five word views. The binding is built only when every lookup succeeds. Lookups stop at
 * the first missing view, and the NullPointerException names that field, so every public field is
 * set once an instance exists.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

/** Views of fragment_word_count_dialog. */
public final class FragmentWordCountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup in bind is assigned to this type, so a view with this id that is not a LinearLayout
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout checkerWordCountGroup;

  @NonNull
  public final TextView checkerWordCountView;

  @NonNull
  public final TextView closeButton;

  /**
   * Typed only as View, so a view of any type with id divider_checker_view satisfies bind.
   */
  @NonNull
  public final View dividerCheckerView;

  @NonNull
  public final TextView titleView;

  /**
   * wordView1 to wordView5 match ids word_view_1 to word_view_5 by their number.
   */
  @NonNull
  public final TextView wordView1;

  @NonNull
  public final TextView wordView2;

  @NonNull
  public final TextView wordView3;

  @NonNull
  public final TextView wordView4;

  @NonNull
  public final TextView wordView5;

  private FragmentWordCountDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkerWordCountGroup, @NonNull TextView checkerWordCountView, @NonNull TextView closeButton, @NonNull View dividerCheckerView, @NonNull TextView titleView, @NonNull TextView wordView1, @NonNull TextView wordView2, @NonNull TextView wordView3, @NonNull TextView wordView4, @NonNull TextView wordView5) {
    this.rootView = rootView;
    this.checkerWordCountGroup = checkerWordCountGroup;
    this.checkerWordCountView = checkerWordCountView;
    this.closeButton = closeButton;
    this.dividerCheckerView = dividerCheckerView;
    this.titleView = titleView;
    this.wordView1 = wordView1;
    this.wordView2 = wordView2;
    this.wordView3 = wordView3;
    this.wordView4 = wordView4;
    this.wordView5 = wordView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordCountDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's own root; attaching by hand requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_word_count_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordCountDialogBinding bind(@NonNull View rootView) {
    // Holds the name of the lookup in progress. Each null result breaks out of the labeled block
    // with it still set, which lets the throw name the first view not found.
    String missingId;
    missingId: {
      missingId = "checkerWordCountGroup";
      LinearLayout checkerWordCountGroup = rootView.findViewById(R.id.checker_word_count_group);
      if (checkerWordCountGroup == null) {
        break missingId;
      }

      missingId = "checkerWordCountView";
      TextView checkerWordCountView = rootView.findViewById(R.id.checker_word_count_view);
      if (checkerWordCountView == null) {
        break missingId;
      }

      missingId = "closeButton";
      TextView closeButton = rootView.findViewById(R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      missingId = "dividerCheckerView";
      View dividerCheckerView = rootView.findViewById(R.id.divider_checker_view);
      if (dividerCheckerView == null) {
        break missingId;
      }

      missingId = "titleView";
      TextView titleView = rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      // The word views are checked in number order. If word_view_3 is missing, views 1 and 2 were
      // found and the error names wordView3.
      missingId = "wordView1";
      TextView wordView1 = rootView.findViewById(R.id.word_view_1);
      if (wordView1 == null) {
        break missingId;
      }

      missingId = "wordView2";
      TextView wordView2 = rootView.findViewById(R.id.word_view_2);
      if (wordView2 == null) {
        break missingId;
      }

      missingId = "wordView3";
      TextView wordView3 = rootView.findViewById(R.id.word_view_3);
      if (wordView3 == null) {
        break missingId;
      }

      missingId = "wordView4";
      TextView wordView4 = rootView.findViewById(R.id.word_view_4);
      if (wordView4 == null) {
        break missingId;
      }

      missingId = "wordView5";
      TextView wordView5 = rootView.findViewById(R.id.word_view_5);
      if (wordView5 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root must also be a LinearLayout for
      // the cast.
      return new FragmentWordCountDialogBinding((LinearLayout) rootView, checkerWordCountGroup, checkerWordCountView, closeButton, dividerCheckerView, titleView, wordView1, wordView2, wordView3, wordView4, wordView5);
    }
    // The message gives the field name, not the resource id: a missing close_button reads "Missing
    // required view with ID: closeButton".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
