/*
 * Carries one note row between a database cursor, the ContentValues used for writes, and Parcels
 * passed between screens. fromCursor reads each stored column by name, and getDbData writes the
 * same columns back without the id. writeToParcel and CREATOR copy every field, isAd included, in
 * one fixed order. isAd is neither read from nor written to the table, so it exists only in memory
 * and in parcels.
 */
package ej.easyfone.easynote.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One note of the older version's note table (noteType 1 text, 2 voice, 3 checklist). The column
 * names are the field names; getDbData gives the columns to store (all but the id).
 */
public class NoteItemModel implements Parcelable {
    /**
     * An Integer rather than an int, so a note not yet stored can have no id. The value comes from
     * the table's row id, which DbService.insert returns.
     */
    private Integer id;
    private String title;
    /**
     * The day key that DbService.getNoteByDate matches, in "yyyy/MM/dd" form.
     */
    private String date;
    private String time;
    private String modifyTime;
    private int noteType;
    private String fileSize;
    /**
     * DbService.getFilePathById returns this value as the note's file path.
     */
    private String fileName;
    private String textContent;
    private String colorData;
    /**
     * DbService.getNoteNumberByTag matches this against a tag's text, so it holds the tag text
     * itself.
     */
    private String noteTag;
    private String recordDate;
    private String recordTime;
    private String recordSize;
    private String recordRuntime;
    private int checkListAchieveState;
    private String locationData;
    private int isAd;

    public NoteItemModel() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getColorData() {
        return colorData;
    }

    public void setColorData(String colorData) {
        this.colorData = colorData;
    }

    public String getNoteTag() {
        return noteTag;
    }

    public void setNoteTag(String noteTag) {
        this.noteTag = noteTag;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordSize() {
        return recordSize;
    }

    public void setRecordSize(String recordSize) {
        this.recordSize = recordSize;
    }

    public String getRecordRuntime() {
        return recordRuntime;
    }

    public void setRecordRuntime(String recordRuntime) {
        this.recordRuntime = recordRuntime;
    }

    public int getCheckListAchieveState() {
        return checkListAchieveState;
    }

    public void setCheckListAchieveState(int checkListAchieveState) {
        this.checkListAchieveState = checkListAchieveState;
    }

    public String getLocationData() {
        return locationData;
    }

    public void setLocationData(String locationData) {
        this.locationData = locationData;
    }

    /** 1 for the advertising row a list may show among the notes; such a row is never stored. */
    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    /**
     * The id is left out, so an insert lets the table assign it and an update by id leaves it
     * alone. isAd is not written. DbService.insert adds the user, record id and delete state to
     * these values. A null field is written as NULL, which overwrites the stored value on an
     * update.
     */
    public ContentValues getDbData() {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", date);
        values.put("time", time);
        values.put("modifyTime", modifyTime);
        values.put("noteType", noteType);
        values.put("fileSize", fileSize);
        values.put("fileName", fileName);
        values.put("textContent", textContent);
        values.put("colorData", colorData);
        values.put("noteTag", noteTag);
        values.put("recordDate", recordDate);
        values.put("recordTime", recordTime);
        values.put("recordSize", recordSize);
        values.put("recordRuntime", recordRuntime);
        values.put("checkListAchieveState", checkListAchieveState);
        values.put("locationData", locationData);
        return values;
    }

    /** The note of the cursor's current row of the note table. */
    public static NoteItemModel fromCursor(Cursor c) {
        NoteItemModel m = new NoteItemModel();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // cursor must carry all of the note table's columns, as DbService.query selects them. isAd
        // is not read and stays 0.
        m.id = c.getInt(c.getColumnIndexOrThrow("id"));
        m.title = c.getString(c.getColumnIndexOrThrow("title"));
        m.date = c.getString(c.getColumnIndexOrThrow("date"));
        m.time = c.getString(c.getColumnIndexOrThrow("time"));
        m.modifyTime = c.getString(c.getColumnIndexOrThrow("modifyTime"));
        m.noteType = c.getInt(c.getColumnIndexOrThrow("noteType"));
        m.fileSize = c.getString(c.getColumnIndexOrThrow("fileSize"));
        m.fileName = c.getString(c.getColumnIndexOrThrow("fileName"));
        m.textContent = c.getString(c.getColumnIndexOrThrow("textContent"));
        m.colorData = c.getString(c.getColumnIndexOrThrow("colorData"));
        m.noteTag = c.getString(c.getColumnIndexOrThrow("noteTag"));
        m.recordDate = c.getString(c.getColumnIndexOrThrow("recordDate"));
        m.recordTime = c.getString(c.getColumnIndexOrThrow("recordTime"));
        m.recordSize = c.getString(c.getColumnIndexOrThrow("recordSize"));
        m.recordRuntime = c.getString(c.getColumnIndexOrThrow("recordRuntime"));
        m.checkListAchieveState = c.getInt(c.getColumnIndexOrThrow("checkListAchieveState"));
        m.locationData = c.getString(c.getColumnIndexOrThrow("locationData"));
        return m;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also carries the null id of an unsaved note, which readValue gives back as
        // null. Unboxing for writeInt would fail on that null.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(modifyTime);
        dest.writeInt(noteType);
        dest.writeString(fileSize);
        dest.writeString(fileName);
        dest.writeString(textContent);
        dest.writeString(colorData);
        dest.writeString(noteTag);
        dest.writeString(recordDate);
        dest.writeString(recordTime);
        dest.writeString(recordSize);
        dest.writeString(recordRuntime);
        dest.writeInt(checkListAchieveState);
        dest.writeString(locationData);
        // CREATOR must read in exactly this order, field for field. Otherwise every value after
        // the first mismatch lands in the wrong field, so a new field must go in at the same place
        // in both.
        dest.writeInt(isAd);
    }

    /**
     * The platform finds a Parcelable's factory through this public static field named CREATOR.
     */
    public static final Creator<NoteItemModel> CREATOR = new Creator<NoteItemModel>() {
        @Override
        public NoteItemModel createFromParcel(Parcel in) {
            NoteItemModel m = new NoteItemModel();
            // Reads follow writeToParcel's order, and readValue returns the Integer or null
            // written there.
            m.id = (Integer) in.readValue(Integer.class.getClassLoader());
            m.title = in.readString();
            m.date = in.readString();
            m.time = in.readString();
            m.modifyTime = in.readString();
            m.noteType = in.readInt();
            m.fileSize = in.readString();
            m.fileName = in.readString();
            m.textContent = in.readString();
            m.colorData = in.readString();
            m.noteTag = in.readString();
            m.recordDate = in.readString();
            m.recordTime = in.readString();
            m.recordSize = in.readString();
            m.recordRuntime = in.readString();
            m.checkListAchieveState = in.readInt();
            m.locationData = in.readString();
            m.isAd = in.readInt();
            return m;
        }

        @Override
        public NoteItemModel[] newArray(int size) {
            // Used when a parcel holds an array of notes; every slot starts as null.
            return new NoteItemModel[size];
        }
    };
}
