/*
 * Holds typed references to the views of the activity_record layout, so callers reach each view
 * through a public final field instead of repeated id lookups. A caller either inflates the layout
 * through one of the inflate overloads, which pass the new view tree to bind, or calls bind
 * directly on a tree that is already inflated. bind resolves every required id with findViewById
 * and casts each result to its field type. Only when all of them are found does it pass them to
 * the private constructor; the first id that resolves to null ends the lookup with a
 * NullPointerException naming that field. Every field is final and set once, so an instance holds
 * no state that changes later.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ej.easyfone.easynote.view.CheckListAddItem;
import ej.easyfone.easynote.view.TitleSearchView;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.ui.easynote.home.RecordTextView;
import ej.xnote.ui.easynote.home.weight.RecordEditBottomView;
import ej.xnote.ui.easynote.home.weight.RecordEditText;
import ej.xnote.weight.BounceNestedScrollView;
import ej.xnote.weight.TagColorView;
import ej.xnote.weight.TextToolBar;

/**
 * Instances come only from bind, since the constructor is private. Each instance is tied to one
 * inflated view tree and its fields point into that tree, so a second inflation needs a second
 * binding.
 */
public final class ActivityRecordBinding {
  /**
   * Top view of the bound tree, kept private and exposed through getRoot and getRootLayout; it is
   * the very view passed to bind, cast to FrameLayout, not the result of an id lookup.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * addBottom and addTop share the CheckListAddItem type, as many fields below share ImageView;
   * bind tells them apart only by resource id.
   */
  @NonNull
  public final CheckListAddItem addBottom;

  @NonNull
  public final CheckListAddItem addTop;

  @NonNull
  public final ImageView audioConvertResultButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backgroundColorView;

  /**
   * Typed as plain View, like bottomDividerView and scrollBottomView, so bind applies no cast to
   * it and a view of any class under that id is accepted.
   */
  @NonNull
  public final View backgroundNightView;

  @NonNull
  public final ImageView backgroundPictureView;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final RecordEditBottomView bottomView;

  @NonNull
  public final LinearLayout checkerLayout;

  @NonNull
  public final ImageView checkerMoreButton;

  @NonNull
  public final ProgressBar checkerProgressBar;

  @NonNull
  public final TextView checkerProgressView;

  /**
   * bind only finds this RecyclerView; an adapter and a layout manager still have to be set on it
   * elsewhere before it shows any items.
   */
  @NonNull
  public final RecyclerView checkerRecyclerView;

  @NonNull
  public final LinearLayout checkerShowModeButton;

  @NonNull
  public final ImageView checkerShowModeTipsView;

  @NonNull
  public final TextView checkerShowModeTitleView;

  @NonNull
  public final LinearLayout checkerSortModeButton;

  @NonNull
  public final TextView checkerSortModeTextView;

  @NonNull
  public final ImageView checkerSortModeTipsButton;

  @NonNull
  public final FrameLayout contentGroup;

  @NonNull
  public final ImageView editModeButton;

  @NonNull
  public final ImageView recordNoTagView;

  @NonNull
  public final TagColorView recordTagColorView;

  @NonNull
  public final TextView recordTagTitleView;

  @NonNull
  public final RecordTextView recordTextView;

  @NonNull
  public final RecordEditText recordTitleView;

  @NonNull
  public final LinearLayout recorderGroup;

  /**
   * Separate from root: bind fills it by looking up a root_view id from the
   * ej.easyjoy.easynote.text.cn R class, not the R imported here. Since findViewById also matches
   * the view it is called on, this may be the same object as root when the top view carries that
   * id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View scrollBottomView;

  @NonNull
  public final LinearLayout scrollContentView;

  @NonNull
  public final BounceNestedScrollView scrollLayout;

  @NonNull
  public final ImageView scrollToBottomButton;

  @NonNull
  public final LinearLayout scrollToButtonGroup;

  @NonNull
  public final ImageView scrollToTopButton;

  @NonNull
  public final TitleSearchView searchView;

  @NonNull
  public final ImageView speechButtonsCloseButton;

  @NonNull
  public final LinearLayout speechButtonsExpandGroup;

  @NonNull
  public final ImageView speechButtonsHideButton;

  @NonNull
  public final FrameLayout speechButtonsHideGroup;

  @NonNull
  public final ImageView speechPlayButton;

  @NonNull
  public final ImageView speechSettingsButton;

  @NonNull
  public final ImageView speechStopButton;

  @NonNull
  public final LinearLayout tagButton;

  @NonNull
  public final TextToolBar textToolBar;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final ImageView topCopyButton;

  @NonNull
  public final ImageView topDetailsButton;

  @NonNull
  public final ImageView topMoreButton;

  @NonNull
  public final ImageView topShareButton;

  /**
   * Only stores its arguments. The argument order must match the call in bind exactly, and because
   * many parameters share a type, such as ImageView, a swapped argument still compiles and binds a
   * field to the wrong view.
   */
  private ActivityRecordBinding(@NonNull FrameLayout root, @NonNull CheckListAddItem addBottom,
      @NonNull CheckListAddItem addTop, @NonNull ImageView audioConvertResultButton,
      @NonNull ImageView backButton, @NonNull ImageView backgroundColorView,
      @NonNull View backgroundNightView, @NonNull ImageView backgroundPictureView,
      @NonNull View bottomDividerView, @NonNull RecordEditBottomView bottomView,
      @NonNull LinearLayout checkerLayout, @NonNull ImageView checkerMoreButton,
      @NonNull ProgressBar checkerProgressBar, @NonNull TextView checkerProgressView,
      @NonNull RecyclerView checkerRecyclerView, @NonNull LinearLayout checkerShowModeButton,
      @NonNull ImageView checkerShowModeTipsView, @NonNull TextView checkerShowModeTitleView,
      @NonNull LinearLayout checkerSortModeButton, @NonNull TextView checkerSortModeTextView,
      @NonNull ImageView checkerSortModeTipsButton, @NonNull FrameLayout contentGroup,
      @NonNull ImageView editModeButton, @NonNull ImageView recordNoTagView,
      @NonNull TagColorView recordTagColorView, @NonNull TextView recordTagTitleView,
      @NonNull RecordTextView recordTextView, @NonNull RecordEditText recordTitleView,
      @NonNull LinearLayout recorderGroup, @NonNull FrameLayout rootView,
      @NonNull View scrollBottomView, @NonNull LinearLayout scrollContentView,
      @NonNull BounceNestedScrollView scrollLayout, @NonNull ImageView scrollToBottomButton,
      @NonNull LinearLayout scrollToButtonGroup, @NonNull ImageView scrollToTopButton,
      @NonNull TitleSearchView searchView, @NonNull ImageView speechButtonsCloseButton,
      @NonNull LinearLayout speechButtonsExpandGroup, @NonNull ImageView speechButtonsHideButton,
      @NonNull FrameLayout speechButtonsHideGroup, @NonNull ImageView speechPlayButton,
      @NonNull ImageView speechSettingsButton, @NonNull ImageView speechStopButton,
      @NonNull LinearLayout tagButton, @NonNull TextToolBar textToolBar,
      @NonNull LinearLayout titleView, @NonNull ImageView topCopyButton,
      @NonNull ImageView topDetailsButton, @NonNull ImageView topMoreButton,
      @NonNull ImageView topShareButton) {
    // Each assignment stores a reference with no check, because bind has already rejected every
    // null lookup before calling here.
    this.root = root;
    this.addBottom = addBottom;
    this.addTop = addTop;
    this.audioConvertResultButton = audioConvertResultButton;
    this.backButton = backButton;
    this.backgroundColorView = backgroundColorView;
    this.backgroundNightView = backgroundNightView;
    this.backgroundPictureView = backgroundPictureView;
    this.bottomDividerView = bottomDividerView;
    this.bottomView = bottomView;
    this.checkerLayout = checkerLayout;
    this.checkerMoreButton = checkerMoreButton;
    this.checkerProgressBar = checkerProgressBar;
    this.checkerProgressView = checkerProgressView;
    this.checkerRecyclerView = checkerRecyclerView;
    this.checkerShowModeButton = checkerShowModeButton;
    this.checkerShowModeTipsView = checkerShowModeTipsView;
    this.checkerShowModeTitleView = checkerShowModeTitleView;
    this.checkerSortModeButton = checkerSortModeButton;
    this.checkerSortModeTextView = checkerSortModeTextView;
    this.checkerSortModeTipsButton = checkerSortModeTipsButton;
    this.contentGroup = contentGroup;
    this.editModeButton = editModeButton;
    this.recordNoTagView = recordNoTagView;
    this.recordTagColorView = recordTagColorView;
    this.recordTagTitleView = recordTagTitleView;
    this.recordTextView = recordTextView;
    this.recordTitleView = recordTitleView;
    this.recorderGroup = recorderGroup;
    this.rootView = rootView;
    this.scrollBottomView = scrollBottomView;
    this.scrollContentView = scrollContentView;
    this.scrollLayout = scrollLayout;
    this.scrollToBottomButton = scrollToBottomButton;
    this.scrollToButtonGroup = scrollToButtonGroup;
    this.scrollToTopButton = scrollToTopButton;
    this.searchView = searchView;
    this.speechButtonsCloseButton = speechButtonsCloseButton;
    this.speechButtonsExpandGroup = speechButtonsExpandGroup;
    this.speechButtonsHideButton = speechButtonsHideButton;
    this.speechButtonsHideGroup = speechButtonsHideGroup;
    this.speechPlayButton = speechPlayButton;
    this.speechSettingsButton = speechSettingsButton;
    this.speechStopButton = speechStopButton;
    this.tagButton = tagButton;
    this.textToolBar = textToolBar;
    this.titleView = titleView;
    this.topCopyButton = topCopyButton;
    this.topDetailsButton = topDetailsButton;
    this.topMoreButton = topMoreButton;
    this.topShareButton = topShareButton;
  }

  /**
   * Returns the same object as getRootLayout, widened to View; use getRootLayout when FrameLayout
   * methods are needed.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container from which to build layout parameters for
    // the top view, and the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. Passing parent still lets the
    // inflater build matching layout parameters, and the explicit addView below does the
    // attaching, so the returned view is the layout's top view rather than parent.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a required view is missing, the exception is thrown
    // while the tree stays added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate here. It costs one findViewById
   * traversal per field, and a binding is created only if every required view is present.
   */
  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    String missingName;
    // Labeled block: a break jumps past the return to the throw below. The success path falls
    // through every check to the constructor call, and any break means failure.
    missingId: {
      // missingName is set before each lookup, so at a break it holds the field name of the view
      // just found missing. For example, if back_button is absent, the checks for addBottom,
      // addTop and audioConvertResultButton pass and the message ends in backButton.
      missingName = "addBottom";
      // The cast assumes the view under this id has the field's type. A view of another class
      // under the same id throws ClassCastException here rather than the NullPointerException
      // below, and the same holds for every cast lookup in this method.
      CheckListAddItem addBottom = (CheckListAddItem) rootView.findViewById(R.id.add_bottom);
      if (addBottom == null) {
        break missingId;
      }

      missingName = "addTop";
      CheckListAddItem addTop = (CheckListAddItem) rootView.findViewById(R.id.add_top);
      if (addTop == null) {
        break missingId;
      }

      missingName = "audioConvertResultButton";
      ImageView audioConvertResultButton = (ImageView) rootView.findViewById(R.id.audio_convert_result_button);
      if (audioConvertResultButton == null) {
        break missingId;
      }

      missingName = "backButton";
      ImageView backButton = (ImageView) rootView.findViewById(R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      missingName = "backgroundColorView";
      ImageView backgroundColorView = (ImageView) rootView.findViewById(R.id.background_color_view);
      if (backgroundColorView == null) {
        break missingId;
      }

      missingName = "backgroundNightView";
      // No cast, since the field is a plain View; only the view's absence can fail this step.
      View backgroundNightView = rootView.findViewById(R.id.background_night_view);
      if (backgroundNightView == null) {
        break missingId;
      }

      missingName = "backgroundPictureView";
      ImageView backgroundPictureView = (ImageView) rootView.findViewById(R.id.background_picture_view);
      if (backgroundPictureView == null) {
        break missingId;
      }

      missingName = "bottomDividerView";
      View bottomDividerView = rootView.findViewById(R.id.bottom_divider_view);
      if (bottomDividerView == null) {
        break missingId;
      }

      missingName = "bottomView";
      RecordEditBottomView bottomView = (RecordEditBottomView) rootView.findViewById(R.id.bottom_view);
      if (bottomView == null) {
        break missingId;
      }

      missingName = "checkerLayout";
      LinearLayout checkerLayout = (LinearLayout) rootView.findViewById(R.id.checker_layout);
      if (checkerLayout == null) {
        break missingId;
      }

      missingName = "checkerMoreButton";
      ImageView checkerMoreButton = (ImageView) rootView.findViewById(R.id.checker_more_button);
      if (checkerMoreButton == null) {
        break missingId;
      }

      missingName = "checkerProgressBar";
      ProgressBar checkerProgressBar = (ProgressBar) rootView.findViewById(R.id.checker_progress_bar);
      if (checkerProgressBar == null) {
        break missingId;
      }

      missingName = "checkerProgressView";
      TextView checkerProgressView = (TextView) rootView.findViewById(R.id.checker_progress_view);
      if (checkerProgressView == null) {
        break missingId;
      }

      missingName = "checkerRecyclerView";
      RecyclerView checkerRecyclerView = (RecyclerView) rootView.findViewById(R.id.checker_recycler_view);
      if (checkerRecyclerView == null) {
        break missingId;
      }

      missingName = "checkerShowModeButton";
      LinearLayout checkerShowModeButton = (LinearLayout) rootView.findViewById(R.id.checker_show_mode_button);
      if (checkerShowModeButton == null) {
        break missingId;
      }

      missingName = "checkerShowModeTipsView";
      ImageView checkerShowModeTipsView = (ImageView) rootView.findViewById(R.id.checker_show_mode_tips_view);
      if (checkerShowModeTipsView == null) {
        break missingId;
      }

      missingName = "checkerShowModeTitleView";
      TextView checkerShowModeTitleView = (TextView) rootView.findViewById(R.id.checker_show_mode_title_view);
      if (checkerShowModeTitleView == null) {
        break missingId;
      }

      missingName = "checkerSortModeButton";
      LinearLayout checkerSortModeButton = (LinearLayout) rootView.findViewById(R.id.checker_sort_mode_button);
      if (checkerSortModeButton == null) {
        break missingId;
      }

      missingName = "checkerSortModeTextView";
      TextView checkerSortModeTextView = (TextView) rootView.findViewById(R.id.checker_sort_mode_text_view);
      if (checkerSortModeTextView == null) {
        break missingId;
      }

      missingName = "checkerSortModeTipsButton";
      ImageView checkerSortModeTipsButton = (ImageView) rootView.findViewById(R.id.checker_sort_mode_tips_button);
      if (checkerSortModeTipsButton == null) {
        break missingId;
      }

      missingName = "contentGroup";
      FrameLayout contentGroup = (FrameLayout) rootView.findViewById(R.id.content_group);
      if (contentGroup == null) {
        break missingId;
      }

      missingName = "editModeButton";
      ImageView editModeButton = (ImageView) rootView.findViewById(R.id.edit_mode_button);
      if (editModeButton == null) {
        break missingId;
      }

      missingName = "recordNoTagView";
      ImageView recordNoTagView = (ImageView) rootView.findViewById(R.id.record_no_tag_view);
      if (recordNoTagView == null) {
        break missingId;
      }

      missingName = "recordTagColorView";
      TagColorView recordTagColorView = (TagColorView) rootView.findViewById(R.id.record_tag_color_view);
      if (recordTagColorView == null) {
        break missingId;
      }

      missingName = "recordTagTitleView";
      TextView recordTagTitleView = (TextView) rootView.findViewById(R.id.record_tag_title_view);
      if (recordTagTitleView == null) {
        break missingId;
      }

      missingName = "recordTextView";
      RecordTextView recordTextView = (RecordTextView) rootView.findViewById(R.id.record_text_view);
      if (recordTextView == null) {
        break missingId;
      }

      missingName = "recordTitleView";
      RecordEditText recordTitleView = (RecordEditText) rootView.findViewById(R.id.record_title_view);
      if (recordTitleView == null) {
        break missingId;
      }

      missingName = "recorderGroup";
      LinearLayout recorderGroup = (LinearLayout) rootView.findViewById(R.id.recorder_group);
      if (recorderGroup == null) {
        break missingId;
      }

      missingName = "rootView";
      // The local is named innerRootView because a local called rootView would clash with the
      // parameter and not compile. Its id comes from the ej.easyjoy.easynote.text.cn R class,
      // while the other ids in this method use the imported R.
      FrameLayout innerRootView = (FrameLayout) rootView.findViewById(ej.easyjoy.easynote.text.cn.R.id.root_view);
      if (innerRootView == null) {
        break missingId;
      }

      missingName = "scrollBottomView";
      View scrollBottomView = rootView.findViewById(R.id.scroll_bottom_view);
      if (scrollBottomView == null) {
        break missingId;
      }

      missingName = "scrollContentView";
      LinearLayout scrollContentView = (LinearLayout) rootView.findViewById(R.id.scroll_content_view);
      if (scrollContentView == null) {
        break missingId;
      }

      missingName = "scrollLayout";
      BounceNestedScrollView scrollLayout = (BounceNestedScrollView) rootView.findViewById(R.id.scroll_layout);
      if (scrollLayout == null) {
        break missingId;
      }

      missingName = "scrollToBottomButton";
      ImageView scrollToBottomButton = (ImageView) rootView.findViewById(R.id.scroll_to_bottom_button);
      if (scrollToBottomButton == null) {
        break missingId;
      }

      missingName = "scrollToButtonGroup";
      LinearLayout scrollToButtonGroup = (LinearLayout) rootView.findViewById(R.id.scroll_to_button_group);
      if (scrollToButtonGroup == null) {
        break missingId;
      }

      missingName = "scrollToTopButton";
      ImageView scrollToTopButton = (ImageView) rootView.findViewById(R.id.scroll_to_top_button);
      if (scrollToTopButton == null) {
        break missingId;
      }

      missingName = "searchView";
      // Uses the id name search_view, as the recycler-bin binding does; each binding searches only
      // its own tree, so the shared name does not make one find the other's view.
      TitleSearchView searchView = (TitleSearchView) rootView.findViewById(R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      missingName = "speechButtonsCloseButton";
      ImageView speechButtonsCloseButton = (ImageView) rootView.findViewById(R.id.speech_buttons_close_button);
      if (speechButtonsCloseButton == null) {
        break missingId;
      }

      missingName = "speechButtonsExpandGroup";
      LinearLayout speechButtonsExpandGroup = (LinearLayout) rootView.findViewById(R.id.speech_buttons_expand_group);
      if (speechButtonsExpandGroup == null) {
        break missingId;
      }

      missingName = "speechButtonsHideButton";
      ImageView speechButtonsHideButton = (ImageView) rootView.findViewById(R.id.speech_buttons_hide_button);
      if (speechButtonsHideButton == null) {
        break missingId;
      }

      missingName = "speechButtonsHideGroup";
      FrameLayout speechButtonsHideGroup = (FrameLayout) rootView.findViewById(R.id.speech_buttons_hide_group);
      if (speechButtonsHideGroup == null) {
        break missingId;
      }

      missingName = "speechPlayButton";
      ImageView speechPlayButton = (ImageView) rootView.findViewById(R.id.speech_play_button);
      if (speechPlayButton == null) {
        break missingId;
      }

      missingName = "speechSettingsButton";
      ImageView speechSettingsButton = (ImageView) rootView.findViewById(R.id.speech_settings_button);
      if (speechSettingsButton == null) {
        break missingId;
      }

      missingName = "speechStopButton";
      ImageView speechStopButton = (ImageView) rootView.findViewById(R.id.speech_stop_button);
      if (speechStopButton == null) {
        break missingId;
      }

      missingName = "tagButton";
      LinearLayout tagButton = (LinearLayout) rootView.findViewById(R.id.tag_button);
      if (tagButton == null) {
        break missingId;
      }

      missingName = "textToolBar";
      TextToolBar textToolBar = (TextToolBar) rootView.findViewById(R.id.text_tool_bar);
      if (textToolBar == null) {
        break missingId;
      }

      missingName = "titleView";
      LinearLayout titleView = (LinearLayout) rootView.findViewById(R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      missingName = "topCopyButton";
      ImageView topCopyButton = (ImageView) rootView.findViewById(R.id.top_copy_button);
      if (topCopyButton == null) {
        break missingId;
      }

      missingName = "topDetailsButton";
      ImageView topDetailsButton = (ImageView) rootView.findViewById(R.id.top_details_button);
      if (topDetailsButton == null) {
        break missingId;
      }

      missingName = "topMoreButton";
      ImageView topMoreButton = (ImageView) rootView.findViewById(R.id.top_more_button);
      if (topMoreButton == null) {
        break missingId;
      }

      // Last required lookup; the constructor call below is reached only once this check has
      // passed too.
      missingName = "topShareButton";
      ImageView topShareButton = (ImageView) rootView.findViewById(R.id.top_share_button);
      if (topShareButton == null) {
        break missingId;
      }

      // Casts the passed view itself to FrameLayout for root, so bind also throws
      // ClassCastException when the tree's top view is of another class. Arguments follow the
      // constructor's parameter order, with innerRootView in the rootView slot.
      return new ActivityRecordBinding((FrameLayout) rootView, addBottom, addTop,
          audioConvertResultButton, backButton, backgroundColorView, backgroundNightView,
          backgroundPictureView, bottomDividerView, bottomView, checkerLayout, checkerMoreButton,
          checkerProgressBar, checkerProgressView, checkerRecyclerView, checkerShowModeButton,
          checkerShowModeTipsView, checkerShowModeTitleView, checkerSortModeButton,
          checkerSortModeTextView, checkerSortModeTipsButton, contentGroup, editModeButton,
          recordNoTagView, recordTagColorView, recordTagTitleView, recordTextView, recordTitleView,
          recorderGroup, innerRootView, scrollBottomView, scrollContentView, scrollLayout,
          scrollToBottomButton, scrollToButtonGroup, scrollToTopButton, searchView,
          speechButtonsCloseButton, speechButtonsExpandGroup, speechButtonsHideButton,
          speechButtonsHideGroup, speechPlayButton, speechSettingsButton, speechStopButton,
          tagButton, textToolBar, titleView, topCopyButton, topDetailsButton, topMoreButton,
          topShareButton);
    }
    // Reached only through a break; concat builds the message from the last name assigned. For
    // example, if only top_share_button is absent, the message is "Missing required view with ID:
    // topShareButton", which gives the field name, not the resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
