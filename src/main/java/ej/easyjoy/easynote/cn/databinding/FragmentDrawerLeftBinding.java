/*
 * Binds the views of the left drawer layout to typed fields, so callers do not have to look each
 * view up by id. The two inflate methods create the layout from its resource, optionally add it to
 * a parent, and then hand the root to bind. bind looks up twenty child views in a fixed order and
 * builds the binding only when every one is found; otherwise it throws, naming the first field
 * that came back null. Ids come from two resource classes, ej.easyjoy.easynote.cn.R and
 * ej.easyjoy.easynote.text.cn.R, and each lookup must use the class that declares its id.
 */
package ej.easyjoy.easynote.cn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ej.easyjoy.easynote.cn.R;

public final class FragmentDrawerLeftBinding implements ViewBinding {
  /**
   * Inflated layout root returned by getRoot. It is kept apart from the public rootView field,
   * which holds the descendant with id root_view.
   */
  private final LinearLayout rootView_;

  public final ImageView allRecordCheckedView;

  public final TextView allRecordCountView;

  public final RelativeLayout allRecordMenu;

  public final TextView allRecordTitleView;

  public final LinearLayout contentGroup;

  public final LinearLayout contentView;

  public final ImageView leftAppUpdateTipsView;

  public final FrameLayout leftTitleLeftButton;

  public final ImageView leftTitleLeftIconView;

  public final LinearLayout leftTitleView;

  public final ImageView leftUserSubscribeEndTipsView;

  public final TextView recyclerBinCountMenu;

  public final LinearLayout recyclerBinMenu;

  public final ImageView recyclerBinTipsView;

  /**
   * Found by id root_view from the text.cn resource class. findViewById also checks the view it is
   * called on, so if the layout root carries this id, this field and getRoot return the same view.
   */
  public final LinearLayout rootView;

  public final LinearLayout tagMenu;

  public final RecyclerView tagRecyclerView;

  public final TextView textRecordTitleView;

  public final TextView userIdView;

  public final TextView userNameView;

  /**
   * Private so instances come only from bind, and only after every view has been found non-null.
   */
  private FragmentDrawerLeftBinding(LinearLayout rootView_, ImageView allRecordCheckedView,
      TextView allRecordCountView, RelativeLayout allRecordMenu, TextView allRecordTitleView,
      LinearLayout contentGroup, LinearLayout contentView, ImageView leftAppUpdateTipsView,
      FrameLayout leftTitleLeftButton, ImageView leftTitleLeftIconView, LinearLayout leftTitleView,
      ImageView leftUserSubscribeEndTipsView, TextView recyclerBinCountMenu,
      LinearLayout recyclerBinMenu, ImageView recyclerBinTipsView, LinearLayout rootView,
      LinearLayout tagMenu, RecyclerView tagRecyclerView, TextView textRecordTitleView,
      TextView userIdView, TextView userNameView) {
    this.rootView_ = rootView_;
    this.allRecordCheckedView = allRecordCheckedView;
    this.allRecordCountView = allRecordCountView;
    this.allRecordMenu = allRecordMenu;
    this.allRecordTitleView = allRecordTitleView;
    this.contentGroup = contentGroup;
    this.contentView = contentView;
    this.leftAppUpdateTipsView = leftAppUpdateTipsView;
    this.leftTitleLeftButton = leftTitleLeftButton;
    this.leftTitleLeftIconView = leftTitleLeftIconView;
    this.leftTitleView = leftTitleView;
    this.leftUserSubscribeEndTipsView = leftUserSubscribeEndTipsView;
    this.recyclerBinCountMenu = recyclerBinCountMenu;
    this.recyclerBinMenu = recyclerBinMenu;
    this.recyclerBinTipsView = recyclerBinTipsView;
    this.rootView = rootView;
    this.tagMenu = tagMenu;
    this.tagRecyclerView = tagRecyclerView;
    this.textRecordTitleView = textRecordTitleView;
    this.userIdView = userIdView;
    this.userNameView = userNameView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentDrawerLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams,
    // and the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply the root's LayoutParams, while false keeps the inflater from
    // attaching; attaching is done explicitly below. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_drawer_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so a missing view throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerLeftBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the first missing view.
    int id;
    String missingId;
    // A break leaves the labelled block, skips the return and reaches the throw. The label and the
    // String share a name, which Java allows because labels have their own namespace. For example,
    // if all_record_checked_view is found but all_record_count_view is not, the message ends with
    // allRecordCountView.
    missingId: {
      missingId = "allRecordCheckedView";
      id = R.id.all_record_checked_view;
      ImageView allRecordCheckedView = rootView.findViewById(id);
      if (allRecordCheckedView == null) {
        break missingId;
      }

      missingId = "allRecordCountView";
      id = R.id.all_record_count_view;
      TextView allRecordCountView = rootView.findViewById(id);
      if (allRecordCountView == null) {
        break missingId;
      }

      missingId = "allRecordMenu";
      id = R.id.all_record_menu;
      RelativeLayout allRecordMenu = rootView.findViewById(id);
      if (allRecordMenu == null) {
        break missingId;
      }

      missingId = "allRecordTitleView";
      id = R.id.all_record_title_view;
      TextView allRecordTitleView = rootView.findViewById(id);
      if (allRecordTitleView == null) {
        break missingId;
      }

      missingId = "contentGroup";
      id = R.id.content_group;
      LinearLayout contentGroup = rootView.findViewById(id);
      if (contentGroup == null) {
        break missingId;
      }

      missingId = "contentView";
      // content_view is taken from the text.cn resource class, not from cn like the ids around it.
      id = ej.easyjoy.easynote.text.cn.R.id.content_view;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      missingId = "leftAppUpdateTipsView";
      id = R.id.left_app_update_tips_view;
      ImageView leftAppUpdateTipsView = rootView.findViewById(id);
      if (leftAppUpdateTipsView == null) {
        break missingId;
      }

      missingId = "leftTitleLeftButton";
      id = R.id.left_title_left_button;
      FrameLayout leftTitleLeftButton = rootView.findViewById(id);
      if (leftTitleLeftButton == null) {
        break missingId;
      }

      missingId = "leftTitleLeftIconView";
      id = R.id.left_title_left_icon_view;
      ImageView leftTitleLeftIconView = rootView.findViewById(id);
      if (leftTitleLeftIconView == null) {
        break missingId;
      }

      missingId = "leftTitleView";
      id = R.id.left_title_view;
      LinearLayout leftTitleView = rootView.findViewById(id);
      if (leftTitleView == null) {
        break missingId;
      }

      missingId = "leftUserSubscribeEndTipsView";
      id = R.id.left_user_subscribe_end_tips_view;
      ImageView leftUserSubscribeEndTipsView = rootView.findViewById(id);
      if (leftUserSubscribeEndTipsView == null) {
        break missingId;
      }

      missingId = "recyclerBinCountMenu";
      id = R.id.recycler_bin_count_menu;
      TextView recyclerBinCountMenu = rootView.findViewById(id);
      if (recyclerBinCountMenu == null) {
        break missingId;
      }

      missingId = "recyclerBinMenu";
      id = R.id.recycler_bin_menu;
      LinearLayout recyclerBinMenu = rootView.findViewById(id);
      if (recyclerBinMenu == null) {
        break missingId;
      }

      missingId = "recyclerBinTipsView";
      id = R.id.recycler_bin_tips_view;
      ImageView recyclerBinTipsView = rootView.findViewById(id);
      if (recyclerBinTipsView == null) {
        break missingId;
      }

      missingId = "rootView";
      id = ej.easyjoy.easynote.text.cn.R.id.root_view;
      // Named rootView1 so it does not shadow the parameter rootView, which is the layout root.
      LinearLayout rootView1 = rootView.findViewById(id);
      if (rootView1 == null) {
        break missingId;
      }

      missingId = "tagMenu";
      id = R.id.tag_menu;
      LinearLayout tagMenu = rootView.findViewById(id);
      if (tagMenu == null) {
        break missingId;
      }

      missingId = "tagRecyclerView";
      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = rootView.findViewById(id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      missingId = "textRecordTitleView";
      id = R.id.text_record_title_view;
      TextView textRecordTitleView = rootView.findViewById(id);
      if (textRecordTitleView == null) {
        break missingId;
      }

      missingId = "userIdView";
      // user_id_view also comes from the text.cn resource class.
      id = ej.easyjoy.easynote.text.cn.R.id.user_id_view;
      TextView userIdView = rootView.findViewById(id);
      if (userIdView == null) {
        break missingId;
      }

      missingId = "userNameView";
      id = R.id.user_name_view;
      TextView userNameView = rootView.findViewById(id);
      if (userNameView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentDrawerLeftBinding((LinearLayout) rootView, allRecordCheckedView,
          allRecordCountView, allRecordMenu, allRecordTitleView, contentGroup, contentView,
          leftAppUpdateTipsView, leftTitleLeftButton, leftTitleLeftIconView, leftTitleView,
          leftUserSubscribeEndTipsView, recyclerBinCountMenu, recyclerBinMenu, recyclerBinTipsView,
          rootView1, tagMenu, tagRecyclerView, textRecordTitleView, userIdView, userNameView);
    }
    // The message reports the Java field name, not the resource id name; for example, "Missing
    // required view with ID: tagRecyclerView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
