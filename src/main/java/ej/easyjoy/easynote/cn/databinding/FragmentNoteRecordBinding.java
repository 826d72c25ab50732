/*
 * Maps the fragment_note_record layout onto typed fields. inflate builds the tree and hands its
 * root to bind, which resolves eleven descendant views by ID in a fixed order. The first lookup
 * that returns null stops the rest and leads to a NullPointerException carrying that field's name.
 * When all resolve, the root is cast to CoordinatorLayout and kept with the views by the private
 * constructor. getRoot returns that root rather than the noteContent view found inside it.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ej.easyfone.easynote.view.CommonBottomView;
import ej.easyfone.easynote.view.TitleSearchView;
import ej.easyjoy.easynote.text.cn.R;

/**
 * A view binding for the layout file R.layout.fragment_note_record.
 */
public final class FragmentNoteRecordBinding implements ViewBinding {
  /**
   * Top view of the tree, taken from the View passed to bind and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addNewNoteImage;

  @NonNull
  public final ImageView addNoteChecker;

  @NonNull
  public final ImageView addNoteText;

  @NonNull
  public final ImageView addNoteVoice;

  @NonNull
  public final CommonBottomView bottomBar;

  @NonNull
  public final FrameLayout buttonsWindowGroup;

  @NonNull
  public final ImageView noContentTipsAddImageView;

  @NonNull
  public final ScrollView noDataTipsGroup;

  /**
   * Found by the ID note_content within the tree, separate from rootView, the tree's top view.
   */
  @NonNull
  public final CoordinatorLayout noteContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleSearchView searchView;

  /**
   * Private; bind calls it only after all eleven lookups succeed, so no field is ever null.
   */
  private FragmentNoteRecordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addNewNoteImage, @NonNull ImageView addNoteChecker,
      @NonNull ImageView addNoteText, @NonNull ImageView addNoteVoice,
      @NonNull CommonBottomView bottomBar, @NonNull FrameLayout buttonsWindowGroup,
      @NonNull ImageView noContentTipsAddImageView, @NonNull ScrollView noDataTipsGroup,
      @NonNull CoordinatorLayout noteContent, @NonNull RecyclerView recyclerView,
      @NonNull TitleSearchView searchView) {
    this.rootView = rootView;
    this.addNewNoteImage = addNewNoteImage;
    this.addNoteChecker = addNoteChecker;
    this.addNoteText = addNoteText;
    this.addNoteVoice = addNoteVoice;
    this.bottomBar = bottomBar;
    this.buttonsWindowGroup = buttonsWindowGroup;
    this.noContentTipsAddImageView = noContentTipsAddImageView;
    this.noDataTipsGroup = noDataTipsGroup;
    this.noteContent = noteContent;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static FragmentNoteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root for bind, not parent;
    // attaching is done separately below.
    View root = inflater.inflate(ej.easyjoy.easynote.cn.R.layout.fragment_note_record, parent, false);
    // With attachToParent true, a null parent causes a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteRecordBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String missingId;
    // Each break skips the return and goes to the throw, with missingId naming the failed lookup;
    // if buttons_window_group is missing, the five lookups after it are skipped and the message
    // ends in "buttonsWindowGroup".
    missingId: {
      missingId = "addNewNoteImage";
      ImageView addNewNoteImage = rootView.findViewById(R.id.add_new_note_image);
      if (addNewNoteImage == null) {
        break missingId;
      }

      missingId = "addNoteChecker";
      ImageView addNoteChecker = rootView.findViewById(R.id.add_note_checker);
      if (addNoteChecker == null) {
        break missingId;
      }

      missingId = "addNoteText";
      ImageView addNoteText = rootView.findViewById(R.id.add_note_text);
      if (addNoteText == null) {
        break missingId;
      }

      missingId = "addNoteVoice";
      ImageView addNoteVoice = rootView.findViewById(R.id.add_note_voice);
      if (addNoteVoice == null) {
        break missingId;
      }

      missingId = "bottomBar";
      CommonBottomView bottomBar = rootView.findViewById(R.id.bottom_bar);
      if (bottomBar == null) {
        break missingId;
      }

      missingId = "buttonsWindowGroup";
      FrameLayout buttonsWindowGroup = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.buttons_window_group);
      if (buttonsWindowGroup == null) {
        break missingId;
      }

      missingId = "noContentTipsAddImageView";
      ImageView noContentTipsAddImageView = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.no_content_tips_add_image_view);
      if (noContentTipsAddImageView == null) {
        break missingId;
      }

      missingId = "noDataTipsGroup";
      ScrollView noDataTipsGroup = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.no_data_tips_group);
      if (noDataTipsGroup == null) {
        break missingId;
      }

      missingId = "noteContent";
      CoordinatorLayout noteContent = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.note_content);
      if (noteContent == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "searchView";
      TitleSearchView searchView = rootView.findViewById(ej.easyjoy.easynote.cn.R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the view passed to bind is not a
      // CoordinatorLayout.
      return new FragmentNoteRecordBinding((CoordinatorLayout) rootView, addNewNoteImage,
          addNoteChecker, addNoteText, addNoteVoice, bottomBar, buttonsWindowGroup,
          noContentTipsAddImageView, noDataTipsGroup, noteContent, recyclerView, searchView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
