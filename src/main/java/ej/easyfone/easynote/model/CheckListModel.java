/*
 * Represents one checklist entry and converts whole checklists between a list of these objects and
 * the JSON array text kept as a note's text content. getJsonObj and getItemList are the two
 * directions of that conversion, keyed by the CheckTag names. checkAllCheckList loads a note by
 * database id, sets every item's achieved flag, writes the array back, and saves the result to a
 * file and to the database.
 */
package ej.easyfone.easynote.model;

import ej.easyfone.easynote.Utils.DateUtils;
import ej.easyfone.easynote.Utils.PathUtils;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.xnote.RecordApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckListModel {

    /**
     * Stays -1 until a real id is assigned; getItemList always sets it from the stored JSON.
     */
    private int id = -1;
    private String checkContent;
    private boolean achieved = false; // 默认未完成
    private String createDate = "";
    private String createTime = "";
    private String modifyTime = "";


    /**
     * Stamps the current date, time and modify time through DateUtils; getItemList replaces all
     * three with the stored values right after.
     */
    public CheckListModel(int id, String checkContent) {
        this.id = id;
        this.checkContent = checkContent;
        this.createDate = DateUtils.getYMD(0);
        this.createTime = DateUtils.getHMS(0);
        this.modifyTime = DateUtils.getModifyTime(0);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCheckContent() {
        return checkContent;
    }

    public void setCheckContent(String checkContent) {
        this.checkContent = checkContent;
    }

    public boolean isAchieved() {
        return achieved;
    }

    public void setAchieved(boolean achieved) {
        this.achieved = achieved;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "id:" + id + ",checkContent:" + checkContent + ",achieved:" + achieved;
    }


    /**
     * Returns null if any put fails, so callers must allow for a null result.
     */
    public JSONObject getJsonObj() {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put(CheckTag.ID, id);
            obj.put(CheckTag.CHECK_CONTENT, checkContent);
            obj.put(CheckTag.ACHIEVED, achieved);
            obj.put(CheckTag.CREATE_TIME, createTime);
            obj.put(CheckTag.CREATE_DATE, createDate);
            obj.put(CheckTag.MODIFY_TIME, modifyTime);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * Null or blank text yields an empty list. Otherwise every array element must be an object
     * holding all six CheckTag keys, because getInt, getString and getBoolean throw JSONException
     * when a key is missing.
     */
    public static List<CheckListModel> getItemList(String data) throws JSONException {
        List<CheckListModel> itemList = new ArrayList<>();
        if (data == null) {
            return itemList;
        }
        if (data.trim().isEmpty()) {
            return itemList;
        }
        JSONArray itemArray = new JSONArray(data);
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject itemJSON = (JSONObject) itemArray.get(i);
            CheckListModel checkListModel = new CheckListModel(itemJSON.getInt(CheckTag.ID), itemJSON.getString(CheckTag.CHECK_CONTENT));
            checkListModel.setAchieved(itemJSON.getBoolean(CheckTag.ACHIEVED));
            checkListModel.setCreateDate(itemJSON.getString(CheckTag.CREATE_DATE));
            checkListModel.setCreateTime(itemJSON.getString(CheckTag.CREATE_TIME));
            checkListModel.setModifyTime(itemJSON.getString(CheckTag.MODIFY_TIME));
            itemList.add(checkListModel);
        }
        return itemList;
    }

    public static void checkAllCheckList(boolean isCheck, int dbId){
        NoteItemModel noteItemModel = RecordApplication.Companion.getInstance().getDbService().findById( dbId);
        try {
            // A parse failure throws before anything is changed or saved, so the catch leaves the
            // note untouched. Blank content becomes an empty list and is saved back as "[]".
            List<CheckListModel> dataList = getItemList(noteItemModel.getTextContent());
            for(CheckListModel  checkListModel :dataList){
                checkListModel.setAchieved(isCheck);
            }

            // The note-level state follows the bulk action: 1 when every item was just checked, 0
            // when every item was just unchecked.
            if(isCheck){
                noteItemModel.setCheckListAchieveState(1);//全部完成
            }else {
                noteItemModel.setCheckListAchieveState(0);//未全部完成
            }

            JSONArray itemArray = new JSONArray();
            for (CheckListModel checkListItem : dataList) {
                itemArray.put(checkListItem.getJsonObj());
            }
            noteItemModel.setTextContent(itemArray.toString());
            noteItemModel.setModifyTime(DateUtils.getModifyTime(0));

            // The old file is deleted before the updated note is written out; then the database
            // row is updated and the note is marked changed in NoteDBTools.
            PathUtils.deleteFile(noteItemModel.getFileName());
            PathUtils.saveTextNoteToSdCard(noteItemModel, noteItemModel.getTextContent());
            RecordApplication.Companion.getInstance().getDbService().updateById(noteItemModel.getDbData(), noteItemModel.getId());
            NoteDBTools.getInstance().setTaskNoteChanged(noteItemModel.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * These are the keys of the stored JSON; renaming one makes getItemList fail on checklists
     * saved under the old name.
     */
    interface CheckTag {
        String ID = "id";
        String CHECK_CONTENT = "checkContent";
        String ACHIEVED = "achieved";
        String CREATE_TIME = "createTime";
        String CREATE_DATE = "createDate";
        String MODIFY_TIME = "modifyTime";
    }


}
