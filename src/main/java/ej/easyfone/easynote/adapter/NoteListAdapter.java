/*
 * Feeds note rows to a RecyclerView and keeps three kinds of state beside the model list: up to
 * two pinned note ids saved through NoteUtils, the ids ticked in delete mode, and the sort
 * direction. resetListData copies a new list in, and updateListByOverHead moves the pinned notes,
 * reloaded from the database and filtered by the current tag and show type, to the front while
 * counting how many it placed. setData then binds each position, treating the first one or two
 * positions as pinned and mirroring the rest when the direction is reversed. Pin changes go
 * through setOverHeadList or deleteOverHeadByList, which save the ids, rebuild the list and redraw
 * it.
 */
package ej.easyfone.easynote.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ej.easyfone.easynote.Utils.NoteUtils;
import ej.easyfone.easynote.model.NoteItemModel;
import ej.easyfone.easynote.model.TagModel;
import ej.easyfone.easynote.task.DeleteRunnable;
import ej.easyfone.easynote.task.TaskManager;
import ej.easyfone.easynote.view.NoteItemView;
import ej.xnote.RecordApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoteListAdapter extends BaseListAdapter<NoteItemView> {

    /**
     * Pinned note ids, newest first; setOverHeadList keeps at most two.
     */
    private List<Integer> overHeadIdList = new ArrayList<>();
    /**
     * Ids ticked for deletion; addDeleteId keeps them unique.
     */
    private List<Integer> deleteIdList = new ArrayList<>();
    /**
     * True shows unpinned notes in list order, false shows them reversed at bind time.
     */
    private boolean isDateDown = true;
    private int showType = 2;//2:全部 3:笔记 4:录音 5：绘图
    private boolean isDeleteMode = false;
    /**
     * When true, binding also calls setDeleteState so the selection switch is animated; only
     * setDeleteMode sets it, while scrolling and the list-changing methods clear it.
     */
    private boolean showSelectAnim = false;
    /**
     * How many pinned notes updateListByOverHead placed at the front; keeps them out of the
     * reversed range.
     */
    private int curTagAndTypeOverHeadListSize = 0;
    private NoteItemView.LongClickXYListener listener;
    private NoteItemView.ItemClickListener clickListener;
    private NoteItemView.CheckStateListener checkStateListener;
    private NoteItemView.AdListener adListener;
    /**
     * Each bind appends its view here without removing earlier entries.
     */
    private List<NoteItemView> items = new ArrayList<>();
    private TagModel tagModel;
    private String keyWord;

    public NoteListAdapter(Context context, List<NoteItemModel> modelList) {
        super(context, modelList);
        // Only loads the saved pins; the initial list is not reordered until resetListData runs.
        overHeadIdList.addAll(NoteUtils.readOverHeadList(context));
        showSelectAnim = false;
    }

    public void setItemLongClickXYListener(NoteItemView.LongClickXYListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(NoteItemView.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCheckStateListener(NoteItemView.CheckStateListener checkStateListener) {
        this.checkStateListener = checkStateListener;
    }

    public void setADListener(NoteItemView.AdListener adListener) {
        this.adListener = adListener;
    }

    public List<NoteItemView> getItems() {
        return items;
    }

    @Override
    protected void setData(@NonNull BaseViewHolder<NoteItemView> viewHolder, int i) {
        NoteItemView itemView = viewHolder.getItemLayout();
        items.add(itemView);
        itemView.setLongClickXYListener(listener);
        itemView.setItemClickListener(clickListener);
        itemView.setCheckStateListener(checkStateListener);
        itemView.setADClickListener(adListener);
        itemView.setKeyWord(keyWord);

        // With one pin only position 0 can show as pinned, with two pins positions 0 and 1, each
        // only when the model there has a pinned id; this relies on updateListByOverHead having
        // moved pinned notes to the front.
        if (i == 0 && overHeadIdList.size() == 1 && overHeadIdList.get(0).intValue() == mModelList.get(0).getId().intValue()) {
            itemView.setTopState(true);
            itemView.initUI(mModelList.get(0), 0, isDeleteMode);
            if (showSelectAnim) {
                itemView.setDeleteState(isDeleteMode);
            }
            setItemDeleteState(itemView, mModelList.get(0).getId());
        } else if (i == 0 && overHeadIdList.size() == 2 && (overHeadIdList.get(0).intValue() == mModelList.get(0).getId().intValue() || overHeadIdList.get(1).intValue() == mModelList.get(0).getId().intValue())) {
            itemView.setTopState(true);
            itemView.initUI(mModelList.get(0), 0, isDeleteMode);
            if (showSelectAnim) {
                itemView.setDeleteState(isDeleteMode);
            }
            setItemDeleteState(itemView, mModelList.get(0).getId());
        } else if (i == 1 && overHeadIdList.size() == 2 && (overHeadIdList.get(0).intValue() == mModelList.get(1).getId().intValue() || overHeadIdList.get(1).intValue() == mModelList.get(1).getId().intValue())) {
            itemView.setTopState(true);
            itemView.initUI(mModelList.get(1), 1, isDeleteMode);
            if (showSelectAnim) {
                itemView.setDeleteState(isDeleteMode);
            }
            setItemDeleteState(itemView, mModelList.get(1).getId());
        } else {
            // Reversal maps position i to size + pinnedCount - i - 1. Example: five models with
            // one pinned at index 0 map positions 1 to 4 onto indexes 4 to 1, so the pinned note
            // stays first and the rest flip.
            if (!isDateDown) {
                i = mModelList.size() + curTagAndTypeOverHeadListSize - i - 1;
            }

            itemView.setTopState(false);

            setItemDeleteState(itemView, mModelList.get(i).getId());

            itemView.initUI(mModelList.get(i), i, isDeleteMode);
            if (showSelectAnim) {
                itemView.setDeleteState(isDeleteMode);
            }
        }
    }

    public void setCurrentTagModel(TagModel tagModel) {
        this.tagModel = tagModel;
    }

    public TagModel getTagModel() {
        return tagModel;
    }

    public void setKeyWord(String text) {
        this.keyWord = text;
    }

    /**
     * Only touches the checkbox in delete mode; it is ticked exactly when the note's id is in
     * deleteIdList, so a recycled view takes its state from the id.
     */
    private void setItemDeleteState(NoteItemView itemView, int id) {
        if (isDeleteMode) {
            if (deleteIdList.indexOf(id) == -1) {
                itemView.setCheckBoxState(false);
            } else {
                itemView.setCheckBoxState(true);
            }
        }
    }

    @Override
    protected BaseViewHolder<NoteItemView> getBaseViewHolder() {
        NoteItemView itemLayout = new NoteItemView(mContext);
        // Full width, height from content; the parent of onCreateViewHolder is not used.
        itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder<>(itemLayout);
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    /**
     * Also arms showSelectAnim so the next binds animate the switch.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
        showSelectAnim = true;
    }

    public void setOnScroll() {
        showSelectAnim = false;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Out-of-range positions are ignored with no notify call.
     */
    public void remove(int position) {
        showSelectAnim = false;
        if (position >= 0 && position < mModelList.size()) {
            mModelList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Passes the handler, the caller's list and the internal list to a DeleteRunnable run by
     * TaskManager; the removal itself happens in that task.
     */
    public void removeItemById(Handler handler, int id, List<NoteItemModel> modelList) {
        DeleteRunnable deleteRunnable = new DeleteRunnable(handler, id, modelList, mModelList);
        TaskManager.getManager().executeTask(deleteRunnable);
    }

    /**
     * position may equal the list size, which appends at the end.
     */
    public void add(NoteItemModel noteItemModel, int position) {
        showSelectAnim = false;
        if (position > -1 && position <= mModelList.size()) {
            mModelList.add(position, noteItemModel);
            notifyItemInserted(position);
        }
    }

    public boolean isDateDown() {
        return isDateDown;
    }

    /**
     * Only stores the flag; the caller must redraw for the new order to show.
     */
    public void setDateDownAndUpdate(boolean dateDown) {
        showSelectAnim = false;
        isDateDown = dateDown;
    }

    /**
     * Reloads the first note with this id from the database and puts it at the same index,
     * notifying that row with the title as payload. Returns null when no note has the id, and then
     * nothing changes.
     */
    public NoteItemModel modifyById(int id) {
        showSelectAnim = false;
        int index = -1;
        NoteItemModel note = null;
        for (NoteItemModel itemModel : mModelList) {
            if (itemModel.getId() == id) {
                index = mModelList.indexOf(itemModel);
                //从数据库重新读取该条记录
                note = RecordApplication.Companion.getInstance().getDbService().findById(id);
                Log.i("EasyNoteActivity", "update note:" + note);
                break;
            }
        }
        if (index != -1) {
            mModelList.remove(index);
            mModelList.add(index, note);
            notifyItemChanged(index, note.getTitle());
        }
        return note;
    }

    public void resetListData(List<NoteItemModel> modelList) {
        resetListData(modelList, false);
    }

    /**
     * Replaces the content and reapplies pins without notifying; callers call notifyDataSetChanged
     * themselves, as setOverHeadList does.
     */
    public void resetListData(List<NoteItemModel> modelList, boolean showSelectAnim) {
        this.showSelectAnim = showSelectAnim;
        mModelList.clear();
        mModelList.addAll(modelList);
        updateListByOverHead();
    }

    private void updateListByOverHead() {
        curTagAndTypeOverHeadListSize = 0;
        List<Integer> tempIndexList = new ArrayList<>();
        if (overHeadIdList != null && overHeadIdList.size() > 0) {
            // Every model with a pinned id is taken out and its id recorded once per match, in pin
            // order; a pinned id absent from the list is never reinserted.
            for (int id : overHeadIdList) {
                Iterator<NoteItemModel> iterator = mModelList.iterator();
                while (iterator.hasNext()) {
                    NoteItemModel item = iterator.next();
                    if (item.getId() == id) {
                        iterator.remove();
                        tempIndexList.add(item.getId());//收集列表中置顶的item的id
                    }
                }
            }
            // Next front slot for a pinned note that passes the filter; pins that fail it, or any
            // show type outside 2 to 5, stay removed from the list.
            int tagAndTypeListAddIndex = 0;
            for (int i = 0; i < tempIndexList.size(); i++) {
                NoteItemModel noteItemModel = RecordApplication.Companion.getInstance().getDbService().findById(tempIndexList.get(i));
                if (tagModel != null) {
                    // With a tag selected, a pinned note must carry that tag text and then match
                    // the show type: 2 keeps all, 3 keeps note type 1, 4 keeps type 2, 5 keeps
                    // type 3.
                    if (noteItemModel.getNoteTag() != null && tagModel.getTagText().equals(noteItemModel.getNoteTag())) {
                        if (getShowType() == 2) {
                            mModelList.add(tagAndTypeListAddIndex, noteItemModel);
                            tagAndTypeListAddIndex++;
                            curTagAndTypeOverHeadListSize++;
                        } else if (getShowType() == 3) {
                            if (noteItemModel.getNoteType() == 1) {
                                mModelList.add(tagAndTypeListAddIndex, noteItemModel);
                                tagAndTypeListAddIndex++;
                                curTagAndTypeOverHeadListSize++;
                            }
                        } else if (getShowType() == 4) {
                            if (noteItemModel.getNoteType() == 2) {
                                mModelList.add(tagAndTypeListAddIndex, noteItemModel);
                                tagAndTypeListAddIndex++;
                                curTagAndTypeOverHeadListSize++;
                            }
                        } else if (getShowType() == 5) {
                            if (noteItemModel.getNoteType() == 3) {
                                mModelList.add(tagAndTypeListAddIndex, noteItemModel);
                                tagAndTypeListAddIndex++;
                                curTagAndTypeOverHeadListSize++;
                            }
                        }
                    }
                } else if (getShowType() == 2) {
                    // Without a tag and with show type 2 every pin is kept, so i equals the insert
                    // slot. Example: pins [7, 3] over [3, 5, 7, 9] give [7, 3, 5, 9] with a pinned
                    // count of 2.
                    mModelList.add(i, noteItemModel);
                    curTagAndTypeOverHeadListSize++;
                } else if (getShowType() == 3) {
                    if (noteItemModel.getNoteType() == 1) {
                        mModelList.add(tagAndTypeListAddIndex, noteItemModel);
                        tagAndTypeListAddIndex++;
                        curTagAndTypeOverHeadListSize++;
                    }
                } else if (getShowType() == 4) {
                    if (noteItemModel.getNoteType() == 2) {
                        mModelList.add(tagAndTypeListAddIndex, noteItemModel);
                        tagAndTypeListAddIndex++;
                        curTagAndTypeOverHeadListSize++;
                    }
                } else if (getShowType() == 5) {
                    if (noteItemModel.getNoteType() == 3) {
                        mModelList.add(tagAndTypeListAddIndex, noteItemModel);
                        tagAndTypeListAddIndex++;
                        curTagAndTypeOverHeadListSize++;
                    }
                }
            }
        }
    }

    public void setOverHeadList(int id, List<NoteItemModel> modelList) {
        // Below two pins the new id goes in front; at two, the older pin at index 1 is dropped
        // first. An id of -1 does nothing, and the id is not checked against existing pins.
        if (overHeadIdList.size() < 2) {
            if (id != -1) {
                overHeadIdList.add(0, id);
                // The pins are saved before the list is rebuilt from modelList and redrawn.
                NoteUtils.writeOverHeadList(mContext, overHeadIdList);
                resetListData(modelList);
                notifyDataSetChanged();
            }
        } else {
            if (id != -1) {
                overHeadIdList.remove(1);
                overHeadIdList.add(0, id);
                NoteUtils.writeOverHeadList(mContext, overHeadIdList);
                resetListData(modelList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unpins the first matching id and saves, then always rebuilds from modelList and redraws,
     * even when the id was not pinned; with no pins at all it returns at once.
     */
    public void deleteOverHeadByList(int id, List<NoteItemModel> modelList) {
        if (overHeadIdList.size() > 0) {
            int indexToRemove = -1;
            for (int i = 0; i < overHeadIdList.size(); i++) {
                if (id == overHeadIdList.get(i)) {
                    indexToRemove = i;
                    break;
                }
            }
            if (indexToRemove != -1) {
                overHeadIdList.remove(indexToRemove);
                NoteUtils.writeOverHeadList(mContext, overHeadIdList);
            }
            resetListData(modelList);
            notifyDataSetChanged();
        } else {
            return;
        }
    }

    /**
     * Same unpinning and saving as deleteOverHeadByList but with no rebuild or redraw, so the
     * shown order keeps the old pin until the next resetListData.
     */
    public void deleteOverHeadList(int id) {
        if (overHeadIdList.size() > 0) {
            int indexToRemove = -1;
            for (int i = 0; i < overHeadIdList.size(); i++) {
                if (id == overHeadIdList.get(i)) {
                    indexToRemove = i;
                    break;
                }
            }
            if (indexToRemove != -1) {
                overHeadIdList.remove(indexToRemove);
                NoteUtils.writeOverHeadList(mContext, overHeadIdList);
            }
        } else {
            return;
        }
    }

    public void addDeleteId(int id) {
        if (deleteIdList.indexOf(id) == -1) {
            deleteIdList.add(id);
            Log.i("addDeleteId", "add id:" + id);
        } else {
            Log.i("addDeleteId", "already add id:" + id);
        }
    }

    public void removeDeleteId(int id) {
        // indexOf boxes the id, while remove receives an int index, so the entry is removed by
        // position.
        int index = deleteIdList.indexOf(id);
        if (index != -1) {
            deleteIdList.remove(index);
            Log.i("removeDeleteId", "remove id form list:" + id);
        } else {
            Log.i("removeDeleteId", "do not have id:" + id);
        }
    }

    public void clearDeleteId() {
        deleteIdList.clear();
    }

    /**
     * Live list: callers read and change the adapter's own selection.
     */
    public List<Integer> getDeleteIdList() {
        return deleteIdList;
    }

    public int getOverHeadListSize() {
        return overHeadIdList.size();
    }
}
