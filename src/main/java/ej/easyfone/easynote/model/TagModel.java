/*
 * Models a note tag as an id, its text and the number of notes carrying it, and handles the tag
 * list stored as a JSON array of tag_id/tag_string objects. getTagJsonObj and getTagListString
 * write that array, getItemList and getTagList read it back, and getDefaultSettingTagList builds
 * the three starting entries. The initNoteTag overloads match tag text against the popup's list to
 * choose what TagSelectView shows.
 */
package ej.easyfone.easynote.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ej.easyfone.easynote.popup.TagSelectPopup;
import ej.easyfone.easynote.view.TagSelectView;
import ej.easyjoy.easynote.cn.R;
import ej.xnote.RecordApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagModel implements Comparable<TagModel> {

    private int id;
    private String tagText;
    private int tagNumber = 0; // 此标签下笔记数量


    /**
     * Looks up the note count in the database on construction, so each instance costs a query; the
     * four-argument constructor takes the count as given.
     */
    public TagModel(Context context, int id, String tagText) {
        this.id = id;
        this.tagText = tagText;
        this.tagNumber = RecordApplication.Companion.getInstance().getDbService().getNoteNumberByTag(context, tagText);  // 此标签下笔记数量
    }


    public TagModel(Context context, int id, String tagText, int tagNumber) {
        this.id = id;
        this.tagText = tagText;
        this.tagNumber = tagNumber;
    }

    public int getTagNumber() {
        return tagNumber;
    }

    /**
     * Orders by note count, highest first, then by id, highest first. For counts 5 and 2, the
     * result is 2 - 5 = -3, so the tag with 5 sorts ahead.
     */
    @Override
    public int compareTo(TagModel another) {
        int value = another.getTagNumber() - getTagNumber();
        if(value == 0)
            return another.getId() - id;
        return value;
    }


    @Override
    public String toString() {
        return "id:" + id + ",tagText:" + tagText;
    }


    /**
     * Draws from 0 to 3 inclusive with a new Random each call, so only the first four of
     * getTagImage's images are chosen here.
     */
    public static int getRandomColorIndex() {
        Random random = new Random();
        return random.nextInt(4);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagText() {
        return tagText;
    }

    /**
     * Recounts notes for the new text through the database; setTagName below renames without
     * touching tagNumber.
     */
    public void setTagText(String tagText, Context context) {
        this.tagText = tagText;
        this.tagNumber = RecordApplication.Companion.getInstance().getDbService().getNoteNumberByTag(context, tagText);
    }
    public void setTagName(String tagText) {
        this.tagText = tagText;
    }

    /**
     * Keeps at most the first two chars, so "Work" becomes "Wo" and a shorter name is returned as
     * is; a null name throws.
     */
    public static String getTagImageText(String tagName) {
        if (tagName.length() > 2) {
            tagName = tagName.substring(0, 2);
        }
        return tagName;
    }


    /**
     * Ids 0, 1 and 2 go to the tag_work, tag_live and tag_study strings, in that order.
     */
    public static String getDefaultSettingTagList(Context context) {
        JSONArray itemArray = new JSONArray();

        JSONObject work = TagModel.getTagJsonObj(0,context.getResources().getString(R.string.tag_work));
        itemArray.put(work);

        JSONObject live = TagModel.getTagJsonObj(1,context.getResources().getString(R.string.tag_live));
        itemArray.put(live);

        JSONObject study = TagModel.getTagJsonObj(2,context.getResources().getString(R.string.tag_study));
        itemArray.put(study);

        return itemArray.toString();
    }

    interface Tag {
        String TAG_ID = "tag_id";
        String TAG_STR = "tag_string";
    }


    /**
     * Returns null if a put fails, and logs each object it builds.
     */
    public static JSONObject getTagJsonObj(int tagId, String tagStr) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put(Tag.TAG_ID, tagId);
            object.put(Tag.TAG_STR, tagStr);
            Log.i("TagModel", "getTagJsonObj:" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return object;
    }

    /**
     * Missing keys do not throw here, because optInt and optString fall back to 0 and an empty
     * string; an element that is not an object fails the cast with ClassCastException.
     */
    public static List<TagModel> getItemList(Context context, String data) throws JSONException {
        List<TagModel> itemList = new ArrayList<>();

        if (data == null) {
            return itemList;
        }
        if (data.trim().isEmpty()) {
            return itemList;
        }

        JSONArray itemArray = new JSONArray(data);
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject itemJSON = (JSONObject) itemArray.get(i);
            TagModel tag = new TagModel(context, itemJSON.optInt(Tag.TAG_ID), itemJSON.optString(Tag.TAG_STR), 0 /* 此时获取标签列表，不需要获取笔记数量 */);
            itemList.add(tag);
        }
        return itemList;
    }

    /**
     * Reads the tag list text from the database; unreadable JSON is logged and gives an empty list
     * instead of an exception.
     */
    public static List<TagModel> getTagList(Context context) {
        List<TagModel> tagList = new ArrayList<>();
        String data = RecordApplication.Companion.getInstance().getDbService().getTagListData();
        try {
            tagList = getItemList(context, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagList;
    }

    public static List<TagModel> getTagList(Context context, String data) {
        List<TagModel> tagList = new ArrayList<>();
        try {
            tagList = getItemList(context, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tagList;
    }

    /**
     * Matching uses exact string equality. When the note's tag is not in the popup's list, the
     * note's tag is cleared to an empty string and the view is left as it was.
     */
    public static void initNoteTag(NoteItemModel itemModel, TagSelectView tagSelectView, TagSelectPopup tagSelectPopup) {
        if (itemModel.getNoteTag() == null || itemModel.getNoteTag().trim().isEmpty()) {
            tagSelectView.setTagModel(null); // 无标签
        } else {
            // 判断Tag是否存在
            List<TagModel> tagList = tagSelectPopup.getTagListData();
            for (TagModel tag : tagList) {
                // 存在此标签
                if (itemModel.getNoteTag().equals(tag.getTagText())) {
                    tagSelectView.setTagModel(tag);
                    return;
                }
            }
            // 标签不存在
            itemModel.setNoteTag("");
        }
    }

    /**
     * Uses the same matching without a note model: a blank tag clears the view, and a tag not in
     * the list changes nothing.
     */
    public static void initNoteTag(String tagText, TagSelectView tagSelectView, TagSelectPopup tagSelectPopup) {
        if (TextUtils.isEmpty(tagText)) {
            tagSelectView.setTagModel(null); // 无标签
        } else {
            for (TagModel tag : tagSelectPopup.getTagListData()) {
                if (tagText.equals(tag.getTagText())) {
                    tagSelectView.setTagModel(tag);
                    return;
                }
            }
        }

    }

    /**
     * Writes only the id and text, so tags read back through getItemList carry a count of 0.
     */
    public static String getTagListString(List<TagModel> tagList) {

        JSONArray itemArray = new JSONArray();
        for (TagModel tag : tagList) {
            itemArray.put(getTagJsonObj(tag.getId(), tag.getTagText()));
        }
        return itemArray.toString();
    }


    /**
     * Indices 0 to 14 map to tag_color_1 through tag_color_15; any other value, negative ones
     * included, falls back to tag_color_1.
     */
    public static int getTagImage(int colorIndex) {

        if (colorIndex == 0) {
            return R.mipmap.tag_color_1;
        }
        if (colorIndex == 1) {
            return R.mipmap.tag_color_2;
        }
        if (colorIndex == 2) {
            return R.mipmap.tag_color_3;
        }
        if (colorIndex == 3) {
            return R.mipmap.tag_color_4;
        }
        if (colorIndex == 4) {
            return R.mipmap.tag_color_5;
        }
        if (colorIndex == 5) {
            return R.mipmap.tag_color_6;
        }
        if (colorIndex == 6) {
            return R.mipmap.tag_color_7;
        }
        if (colorIndex == 7) {
            return R.mipmap.tag_color_8;
        }
        if (colorIndex == 8) {
            return R.mipmap.tag_color_9;
        }
        if (colorIndex == 9) {
            return R.mipmap.tag_color_10;
        }
        if (colorIndex == 10) {
            return R.mipmap.tag_color_11;
        }
        if (colorIndex == 11) {
            return R.mipmap.tag_color_12;
        }
        if (colorIndex == 12) {
            return R.mipmap.tag_color_13;
        }
        if (colorIndex == 13) {
            return R.mipmap.tag_color_14;
        }
        if (colorIndex == 14) {
            return R.mipmap.tag_color_15;
        }
        return R.mipmap.tag_color_1;
    }


}
