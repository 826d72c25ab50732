/*
 * Binds the fragment_note_list layout to typed fields. inflate builds the tree from the layout and
 * passes its root to bind. bind finds nine descendant views by ID in order and throws a
 * NullPointerException naming the first missing field. Otherwise it casts the root to
 * CoordinatorLayout and stores it with the views through the private constructor, and getRoot
 * returns it.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ej.easyfone.easynote.view.CommonBottomView;
import ej.easyfone.easynote.view.NothingView;
import ej.easyfone.easynote.view.TitleSearchView;
import ej.easyjoy.easynote.cn.R;

/**
 * A view binding for the layout file R.layout.fragment_note_list.
 */
public final class FragmentNoteListBinding implements ViewBinding {
  /**
   * The tree's own top view; the separate rootLayout field is whatever view carries the ID
   * root_layout within the tree, possibly the same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addNewNote;

  @NonNull
  public final ImageView addNoteChecker;

  @NonNull
  public final ImageView addNoteText;

  @NonNull
  public final ImageView addNoteVoice;

  @NonNull
  public final CommonBottomView bottomBar;

  @NonNull
  public final RecyclerView noteList;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final NothingView searchNoResult;

  @NonNull
  public final TitleSearchView titleSearch;

  /**
   * Private, so an instance is made only by bind once all nine views have been found.
   */
  private FragmentNoteListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addNewNote, @NonNull ImageView addNoteChecker,
      @NonNull ImageView addNoteText, @NonNull ImageView addNoteVoice,
      @NonNull CommonBottomView bottomBar, @NonNull RecyclerView noteList,
      @NonNull CoordinatorLayout rootLayout, @NonNull NothingView searchNoResult,
      @NonNull TitleSearchView titleSearch) {
    this.rootView = rootView;
    this.addNewNote = addNewNote;
    this.addNoteChecker = addNoteChecker;
    this.addNoteText = addNoteText;
    this.addNoteVoice = addNoteVoice;
    this.bottomBar = bottomBar;
    this.noteList = noteList;
    this.rootLayout = rootLayout;
    this.searchNoResult = searchNoResult;
    this.titleSearch = titleSearch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since addView is then called on it;
   * inflating with attachToRoot false keeps root as the layout's own top view for bind.
   */
  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteListBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so a missing view can be reported by name.
    String missingId;
    // A break leaves the labeled block with missingId holding the field name of the failed lookup;
    // if note_list is absent, the three later lookups never run and the message ends in
    // "noteList".
    missingId: {
      missingId = "addNewNote";
      ImageView addNewNote = rootView.findViewById(R.id.add_new_note);
      if (addNewNote == null) {
        break missingId;
      }

      missingId = "addNoteChecker";
      ImageView addNoteChecker = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.add_note_checker);
      if (addNoteChecker == null) {
        break missingId;
      }

      missingId = "addNoteText";
      ImageView addNoteText = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.add_note_text);
      if (addNoteText == null) {
        break missingId;
      }

      missingId = "addNoteVoice";
      ImageView addNoteVoice = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.add_note_voice);
      if (addNoteVoice == null) {
        break missingId;
      }

      missingId = "bottomBar";
      CommonBottomView bottomBar = rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.bottom_bar);
      if (bottomBar == null) {
        break missingId;
      }

      missingId = "noteList";
      RecyclerView noteList = rootView.findViewById(R.id.note_list);
      if (noteList == null) {
        break missingId;
      }

      missingId = "rootLayout";
      CoordinatorLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "searchNoResult";
      NothingView searchNoResult = rootView.findViewById(R.id.search_no_result);
      if (searchNoResult == null) {
        break missingId;
      }

      missingId = "titleSearch";
      TitleSearchView titleSearch = rootView.findViewById(R.id.title_search);
      if (titleSearch == null) {
        break missingId;
      }

      // Throws a ClassCastException if the view given to bind is not a CoordinatorLayout.
      return new FragmentNoteListBinding((CoordinatorLayout) rootView, addNewNote, addNoteChecker,
          addNoteText, addNoteVoice, bottomBar, noteList, rootLayout, searchNoResult, titleSearch);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
