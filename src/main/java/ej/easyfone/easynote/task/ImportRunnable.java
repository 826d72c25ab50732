/*
 * Restores notes from a zip backup. run extracts each entry into a temporary directory and parses
 * a JSON array from easy_note_back_up_temp_file.txt into NoteItemModel objects. Each extracted
 * file whose name matches a model's fileName is copied, under a name not yet taken, into the
 * directory for its note type, and the model is inserted into the database. The optional
 * TaskProgressCall gets progress against a maximum of twice the entry count, errors as typed
 * ImportExceptions, and onProgressOver when the import finishes. On success the temporary
 * directory is removed and NoteDBTools records that the import finished.
 */
package ej.easyfone.easynote.task;

import ej.easyfone.easynote.Utils.LogUtils;
import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.Utils.PathUtils;
import ej.easyfone.easynote.database.NoteDBTools;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.xnote.RecordApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportRunnable implements Runnable {

    private String importFile;
    private TaskProgressCall progressCall;
    /**
     * Counts zip entries during extraction and is then doubled to become the progress maximum; 5
     * entries give 10.
     */
    private int progress_max;

    /**
     * Optional: every callback site checks for null, so run also works without one.
     */
    public void setProgressCall(TaskProgressCall progressCall){
        this.progressCall = progressCall;
    }

    public ImportRunnable(String filePath){
        this.importFile = filePath;

    }

    @Override
    public void run() {

        // Makes sure the voice, text and checklist directories exist before anything is copied
        // into them.
        File file = new File(PathUtils.EASYNOTE_VOICE_NOTE_PATH);
        if(!file.exists()){
            file.mkdirs();
        }
        file = new File(PathUtils.EASYNOTE_TEXT_NOTE_PATH);
        if(!file.exists()){
            file.mkdirs();
        }
        file = new File(PathUtils.EASYNOTE_EASY_CHECKER_PATH);
        if(!file.exists()){
            file.mkdirs();
        }

        // A missing archive is reported as FILE_NOT_EXIST before the temporary directory is
        // touched.
        file = new File(importFile);
        if(!file.exists()){
            LogUtils.e("ImportRunnable", "ImportRunnable error:file not exist");
            if(progressCall != null) {
                progressCall.onError(new ImportException("file not exists:"+importFile).setType(ImportException.ImportExceptionType.FILE_NOT_EXIST));
            }
            return;
        }
        LogUtils.i("ImportRunnable", "ready import");
        //解压文件
        ZipInputStream zis = null;
        //解压文件存储的目录
        progress_max = 0;
        File unzipDir = new File(PathUtils.TEMP_IMPORT_FILES_PATH);
        // Clears leftovers from any earlier import, so that only this archive's entries are
        // matched later.
        NoteUtils.deleteDirWihtFile(unzipDir);
        if (!unzipDir.exists()) {
            unzipDir.mkdirs();
        }

        BufferedOutputStream bos = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(importFile)));
            ZipEntry entry;
            byte[] buffer = new byte[2048];
            // Entries are counted before the check below, so skipped entries still add to
            // progress_max.
            while ((entry = zis.getNextEntry()) != null ) {
                progress_max++;
                String fileName = entry.getName();
                LogUtils.i("ImportRunnable", "unzip:"+fileName);
                    String filePath = PathUtils.TEMP_IMPORT_FILES_PATH+fileName;
                // Entry names are appended to the temporary path as given. isInsideDir compares
                // canonical paths and skips any entry whose name, through directory parts or ..,
                // would land outside unzipDir.
                if (!isInsideDir(unzipDir, new File(filePath))) {
                    LogUtils.e("ImportRunnable", "skip entry outside import dir:"+fileName);
                    continue;
                }
                PathUtils.deleteFile(filePath);
                    bos = new BufferedOutputStream(new FileOutputStream(filePath));

                // 循环读取压缩文件内容

                int length = 0;

                // Copies the current entry in 2048-byte chunks; read returns -1 at the end of that
                // entry, not at the end of the archive.
                while ((length = zis.read(buffer)) != -1) {

                    bos.write(buffer, 0, length);

                }

                bos.flush();

                bos.close();
            }
        } catch (IOException e) {
            // Any I/O failure during extraction ends the import with FILE_OPEN_ERROR. The finally
            // block still closes the streams, and the temporary directory is left in place.
            e.printStackTrace();
            if (progressCall != null) {
                progressCall.onError(new ImportException(e.getMessage()).setType(ImportException.ImportExceptionType.FILE_OPEN_ERROR));
            }
            return;

        } finally {
            try {
                if (zis != null) {
                    zis.closeEntry();
                    zis.close();

                }
                if (bos != null) {
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
                if (progressCall != null) {
                    progressCall.onError(new ImportException(e.getMessage()).setType(ImportException.ImportExceptionType.FILE_OPEN_ERROR));
                }
            }
        }

        progress_max = progress_max*2;


        LogUtils.i("ImportRunnable", "unzip over,start read data");

        // The archive must hold this file at its top level; without it the temporary directory is
        // deleted and FILE_ERROR is reported.
        String json_data_path = PathUtils.TEMP_IMPORT_FILES_PATH+"easy_note_back_up_temp_file.txt";
        File json_data = new File(json_data_path);
        if (!json_data.exists()) {
            LogUtils.e("ImportRunnable", "import file breakdown");
            NoteUtils.deleteDirWihtFile(unzipDir);
            if(progressCall != null){
                progressCall.onError(new ImportException("import file breakdown,need file:easy_note_back_up_temp_file.txt")
                        .setType(ImportException.ImportExceptionType.FILE_ERROR));
            }
            return;
        }else {

            List<NoteItemModel> modelList = new ArrayList<>();
            String json = NoteUtils.getCurCharFormat(json_data);
            LogUtils.i("ImportRunnable", "json data:"+json);
            int process = 0;
            try {
                // id and noteType are required, because getInt throws JSONException when they are
                // missing. The other fields use opt methods, which default to an empty string or
                // 0. Any JSONException deletes the temporary files and reports ANALYSIS_ERROR.
                JSONArray jsonArray = new JSONArray(json);
                for (int i=0;i<jsonArray.length();i++){
                    process++;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    NoteItemModel model = new NoteItemModel();
                    model.setId(jsonObject.getInt("id"));
                    model.setTitle(jsonObject.optString("title"));
                    model.setDate(jsonObject.optString("date"));
                    model.setTime(jsonObject.optString("time"));
                    model.setNoteType(jsonObject.getInt("noteType"));
                    model.setModifyTime(jsonObject.optString("modifyTime"));
                    model.setFileSize(jsonObject.optString("fileSize"));
                    model.setFileName(jsonObject.optString("fileName"));
                    model.setTextContent(jsonObject.optString("textContent"));
                    model.setColorData(jsonObject.optString("colorData"));
                    model.setNoteTag(jsonObject.optString("noteTag"));
                    model.setRecordDate(jsonObject.optString("recordDate"));
                    model.setRecordTime(jsonObject.optString("recordTime"));
                    model.setRecordSize(jsonObject.optString("recordSize"));
                    model.setRecordRuntime(jsonObject.optString("recordRuntime"));
                    model.setCheckListAchieveState(jsonObject.optInt("checkListAchieveState"));
                    modelList.add(model);
                    LogUtils.i("ImportRunnable", "json data:"+model.getTitle());
                    // The JSON text is already in memory, so the file can go once a record has
                    // been read; deleting it also keeps it out of the listFiles scan below.
                    json_data.delete();
                    if(progressCall != null){
                        progressCall.onProgressChange(process,progress_max);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e("ImportRunnable", "anylize error");
                NoteUtils.deleteDirWihtFile(unzipDir);
                if(progressCall != null){
                    progressCall.onError(new ImportException(e.getMessage()).setType(ImportException.ImportExceptionType.ANALYSIS_ERROR));
                }
                return;
            }
            file = new File("TextNote");
            if(!file.exists()){
                file.mkdirs();
            }
            file = new File("TextNote");
            if(!file.exists()){
                file.mkdirs();
            }
            // Each extracted file is compared by name with every model still in modelList. A match
            // is copied and inserted, then removed from modelList so it cannot match again. A
            // model whose file is absent from the archive is never inserted.
            for (File tempFile : unzipDir.listFiles()) {
                Iterator<NoteItemModel> iterator = modelList.iterator();
                while (iterator.hasNext()) {
                    NoteItemModel model = iterator.next();
                    if (new File(model.getFileName()).getName().equals(tempFile.getName())) {
                        process++;

                        // The destination starts as the type's directory plus the extracted file
                        // name, and getCopyFileName appends -1 until the name is free.
                        String fileName = getCopyFileName(new File(getNoteDirPath(model.getNoteType()) + tempFile.getName()),model.getNoteType());
                        model.setFileName(fileName);
                        LogUtils.i("ImportRunnable", "ready copy:"+fileName);
                        file = new File(fileName);
                        if(!file.exists()){
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        PathUtils.copyFile(tempFile.getAbsolutePath(), fileName);

                        model.setId(null);
                        // For text notes (type 1), textContent is re-read from the copied file,
                        // replacing the value taken from the JSON.
                        if(model.getNoteType() == 1){
                            String textContent = NoteUtils.getCurCharFormat(new File(model.getFileName()));
                            model.setTextContent(textContent);
                        }

                        // A failed insert reports FILE_IMPOST_ERROR, but the loop goes on with the
                        // remaining files and models.
                        try {
                            RecordApplication.Companion.getInstance().getDbService().insert(model.getDbData());
                        }catch (Exception e){
                            if(progressCall != null) {
                                progressCall.onError(new ImportException(e.getMessage()).setType(ImportException.ImportExceptionType.FILE_IMPOST_ERROR));
                            }
                        }

                        iterator.remove();
                        LogUtils.i("ImportRunnable", "already import:"+model.getTitle());
                    }
                    // Reported on every inner iteration, not only on matches, so the same values
                    // can repeat.
                    if(progressCall != null){
                        progressCall.onProgressChange(process,progress_max);
                    }
                }

            }
            // Reached even when some inserts failed.
            NoteUtils.deleteDirWihtFile(unzipDir);
            NoteDBTools.getInstance().setTaskNoteImportOK();
            if(progressCall != null){
                progressCall.onProgressOver();
            }
        }
    }

    /**
     * Type 2 maps to voice notes and 3 to checklists; every other value, including 1, maps to text
     * notes.
     */
    private static String getNoteDirPath(int fileType) {
        if (fileType == 2) {
            return PathUtils.EASYNOTE_VOICE_NOTE_PATH;
        } else if (fileType == 3) {
            return PathUtils.EASYNOTE_EASY_CHECKER_PATH;
        }
        return PathUtils.EASYNOTE_TEXT_NOTE_PATH;
    }

    /**
     * Canonical paths resolve .. and symbolic links before the comparison. The trailing separator
     * keeps a sibling directory, whose name merely starts with unzipDir's name, from passing the
     * prefix test.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * Recursively appends -1 to the base name until no file exists: if a.txt exists it tries
     * a-1.txt, then a-1-1.txt. Types 1, 2 and 3 put the new name in their directory with .txt,
     * .amr or .json. Any other type gives a bare name with no directory or extension.
     */
    public String getCopyFileName(File inputFile,int fileType){

        if(inputFile.exists()){
            String name = PathUtils.getFileNameNoEx(inputFile.getName());
            name = name+"-1";
            if(fileType == 1){
                name = PathUtils.EASYNOTE_TEXT_NOTE_PATH+name+".txt";
            }else if(fileType == 2){
                name = PathUtils.EASYNOTE_VOICE_NOTE_PATH+name+".amr";
            }else if(fileType == 3){
                name = PathUtils.EASYNOTE_EASY_CHECKER_PATH+name+".json";
            }
            return getCopyFileName(new File(name),fileType);
        }else {
            return inputFile.getAbsolutePath();
        }

    }
}
