/*
 * Filters a note list by a keyword on a background thread and posts the matches to a Handler as a
 * SEARCH_DONE message whose Bundle holds them under "search_data". Title matches come first, then
 * notes matched only by their text content. Nothing is sent when the list is null.
 */
package ej.easyfone.easynote.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ej.easyfone.easynote.model.NoteItemModel;

import java.util.ArrayList;
import java.util.List;
import ej.easyfone.easynote.fragment.NoteListFragment;

public class SearchRunnable implements Runnable {

	private String keyWord;
	
	private List<NoteItemModel> noteItemModels;

	private Handler handler;

	public SearchRunnable(Handler handler, String keyWord, List<NoteItemModel> noteItemModels) {
		this.keyWord = keyWord;
		this.noteItemModels = noteItemModels;
		this.handler = handler;
	}

	@Override
	public void run() {
		if(noteItemModels != null){
			List<NoteItemModel> resultList = new ArrayList<NoteItemModel>();
			for(NoteItemModel noteItemModel : noteItemModels){
				String noteTitle = noteItemModel.getTitle();
				if(noteTitle != null && noteTitle.length() > 0 && noteTitle.indexOf(keyWord) != -1){
					resultList.add(noteItemModel);
				}
			}
			// This second pass adds content hits that the title pass did not already find, relying
			// on NoteItemModel equality; e.g. keyword "a" with title "abc" adds the note in the
			// first pass and skips it here.
			for(NoteItemModel noteItemModel : noteItemModels){
				String noteContent = noteItemModel.getTextContent();
				if(noteContent != null && noteContent.length() > 0 && noteContent.indexOf(keyWord) != -1 && !resultList.contains(noteItemModel)){
					resultList.add(noteItemModel);
				}
			}
			Message msg = new Message();
			msg.what = NoteListFragment.SEARCH_DONE;
			Bundle data = new Bundle();
			data.putParcelableArrayList("search_data", (ArrayList<NoteItemModel>) resultList);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}
}
