/*
 * Custom row for a tag list that shows a tag's colour, name and count, and can switch into an
 * in-place rename mode with an edit field and a save button. Touch coordinates recorded in
 * dispatchTouchEvent feed the long-click callback. Clicks, long clicks and saves are forwarded to
 * a TagItemListener registered through setClickListener. setItemData must supply a tag before the
 * item is clicked or saved, because the handlers read its id and name.
 */
package ej.easyfone.easynote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ej.easyjoy.easynote.cn.R;
import ej.xnote.vo.Tag;

public class TagListItem extends LinearLayout {
	/**
	 * Return codes of onReadySave. The save button acts only on OK, which ends editing, and
	 * EXISTED, which shows a toast; EMPTY or any other value leaves the row in edit mode.
	 */
	public interface TagItemListener {
		int OK = 0;
		int EMPTY = 1;
		int EXISTED = 2;
		void longClick(int touch_x, int touch_y, long id);
		void onClick(long id);
		/**
		 * @param tag
		 * @param newName
		 * @return 0 成功 1 空值 2 已存在
		 */
		int onReadySave(Tag tag, String newName);
	}

	private Context context;
	private EditText editText;
	private TextView title;
	private TextView saveBtn;
	private View colorView;
	private TextView tagNumber;
	private TagItemListener listener;
	private Tag tag;
	/**
	 * Raw screen coordinates of the latest touch, passed to longClick.
	 */
	private int touch_x;
	private int touch_y;
	private LinearLayout rootView;

	public TagListItem(Context context) {
		super(context);
		init(context);
	}

	public TagListItem(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Inflates into this view as parent, so the layout's views become children of this
		// LinearLayout.
		View view = LayoutInflater.from(context).inflate(R.layout.tag_list_item, this);
		rootView = (LinearLayout) view.findViewById(R.id.root_view);
		editText = (EditText) view.findViewById(R.id.tag_name_edit);
		title = (TextView) view.findViewById(R.id.tag_name);
		saveBtn = (TextView) view.findViewById(R.id.edit_ok);
		colorView = view.findViewById(R.id.color_view);
		tagNumber = (TextView) view.findViewById(R.id.tag_number);

	}

	@Override
	public void setBackgroundResource(int resid) {
		// Backgrounds go to the inner root view instead of this container.
		rootView.setBackgroundResource(resid);
	}

	public String getEditTitleText() {
		return editText.getText().toString();
	}
	public void setTagCount(int count){
		tagNumber.setText(String.valueOf(count));
	}

	public void setItemData(Tag labelModel) {
		tag = labelModel;
		// A null tag is stored, but the views keep showing the previous tag's text and colour.
		if (labelModel != null) {
			editText.setText(labelModel.getName());
			title.setText(labelModel.getName());
			colorView.setBackgroundColor(labelModel.getColor());
		}
	}

	public Tag getItemData() {
		return tag;
	}

	public void setTagImageText(String imgText){
	}
	private String getTagImageText(String labelStr){
		// Keeps at most the first two characters, e.g. "Work" becomes "Wo".
		if(labelStr.length()>2){
			return labelStr.substring(0, 2);
		}
		return labelStr;
	}
	public String getTagStr(){
		return this.tag.getName();
	}

	public void setTagEdit(boolean isEdit) {
		if (isEdit) {
			editText.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
			saveBtn.setVisibility(View.VISIBLE);
			editText.setText(title.getText());
			editText.requestFocus();
			editText.setCursorVisible(true);
			// Whitespace-only text puts the cursor at 0 rather than after the spaces.
			if (editText.getText().toString().trim().isEmpty()) {
				editText.setSelection(0);
			}else {
				editText.setSelection(editText.getText().toString().length());

			}
			tagNumber.setVisibility(View.GONE);
			//set editview show soft keyboard
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm!=null){
				imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
			}

		} else {
			editText.setCursorVisible(false);
			editText.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			saveBtn.setVisibility(View.GONE);
			tagNumber.setVisibility(View.VISIBLE);
		}
	}

	public void setItemSoftKeyboardHide(){
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		editText.setFocusable(false);
		if(inputMethodManager != null){
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		touch_x = (int)ev.getRawX();
		touch_y = (int)ev.getRawY();
		return super.dispatchTouchEvent(ev);
	}

	public void setClickListener(TagItemListener listener) {
		this.listener = listener;
		// The handlers read the listener field when they fire, so each one uses the listener most
		// recently set.
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if(TagListItem.this.listener != null){
					TagListItem.this.listener.longClick(touch_x, touch_y, tag.getId());
				}
				// Returning true reports the long press to the framework as handled.
				return true;
			}
		});
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TagListItem.this.listener != null){
					TagListItem.this.listener.onClick(tag.getId());
				}				
			}
		});
		saveBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Save compares the trimmed text with the current name. Empty input shows a toast
				// and reports null values, an unchanged name leaves edit mode and reports only the
				// name, and a new name is passed with the tag for the listener to validate.
				String str = editText.getText().toString().trim();
				if(TextUtils.isEmpty(str)){
					Toast.makeText(getContext(), context.getResources().getString(R.string.tag_empty), Toast.LENGTH_SHORT).show();
					TagListItem.this.listener.onReadySave(null, null);
					return;
				}
				if(TagListItem.this.tag.getName().equals(str)) {
					setTagEdit(false);
					hideKeyboard(v);
					TagListItem.this.listener.onReadySave(null, tag.getName());
				} else {
					if(TagListItem.this.listener != null){
						int result = TagListItem.this.listener.onReadySave(tag, str);
						if(result == TagItemListener.OK){
							// The title is refreshed from the tag after the callback, so it shows
							// whatever name the listener left on the tag.
							title.setText(tag.getName());
							setTagEdit(false);
							hideKeyboard(v);
						} else if(result == TagItemListener.EXISTED){
							Toast.makeText(getContext(), context.getResources().getString(R.string.tag_already_exist), Toast.LENGTH_SHORT).show();
						}

					}
				}
			}
		});
	}
	private void hideKeyboard(View view){
		// Uses the window token of the view passed in, which here is the save button.
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(inputMethodManager != null){
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
