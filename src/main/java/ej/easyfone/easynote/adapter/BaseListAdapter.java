/*
 * Generic RecyclerView adapter base that holds its own copy of NoteItemModel entries plus a
 * context, and leaves view creation and binding to subclasses through getBaseViewHolder and
 * setData. The final onCreateViewHolder and onBindViewHolder only forward, so every row uses one
 * view type and the parent and view type arguments are ignored.
 */
package ej.easyfone.easynote.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ej.easyfone.easynote.model.NoteItemModel;

import java.util.ArrayList;
import java.util.List;

abstract class BaseListAdapter<T extends View> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder<T>> {

    List<NoteItemModel> mModelList = new ArrayList<>();
    Context mContext;

    BaseListAdapter(Context context, List<NoteItemModel> modelList) {
        mContext = context;
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen.
        mModelList.addAll(modelList);
    }

    @NonNull
    @Override
    public final BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return getBaseViewHolder();
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> viewHolder, int i) {
        setData(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return mModelList != null ? mModelList.size() : 0;
    }

    abstract protected void setData(@NonNull BaseViewHolder<T> viewHolder, int i);

    abstract protected BaseViewHolder<T> getBaseViewHolder();

    /**
     * Returns the internal list itself, so changes made through it alter the shown rows without
     * any notify call.
     */
    public List<NoteItemModel> getmModelList() {
        return mModelList;
    }

    static class BaseViewHolder<T extends View> extends RecyclerView.ViewHolder {

        private T mView;

        BaseViewHolder(T itemView) {
            super(itemView);
            mView = itemView;
        }

        T getItemLayout() {
            return mView;
        }

    }
}
