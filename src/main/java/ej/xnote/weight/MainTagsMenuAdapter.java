/*
 * Backs the tag menu's RecyclerView with its own copy of the tag list; setTags and setTextColor
 * redraw every row. Rows are plain TextViews built in code, and onBindViewHolder writes the label,
 * colour dot and click handler each time a row is bound. A click only reports the tag; the adapter
 * itself never changes choose.
 */
package ej.xnote.weight;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The rows of the tag menu: each tag with its colour and its number of notes; the chosen one is marked. */
public class MainTagsMenuAdapter extends RecyclerView.Adapter<MainTagsMenuAdapter.TagViewHolder> {
    /** A tag as the menu shows it. */
    public static class TagModel {
        private long id;
        private String name;
        private int color;
        private int count;
        /**
         * The only mutable field; while it is true, the row ends with a check mark.
         */
        private boolean choose;
        /**
         * userId, updateTime and deleteState are carried for callers; the row does not show them.
         */
        private String userId;
        private long updateTime;
        private int deleteState;

        public TagModel(long id, String name, int color, int count, boolean choose, String userId,
                        long updateTime, int deleteState) {
            this.id = id;
            this.name = name;
            this.color = color;
            this.count = count;
            this.choose = choose;
            this.userId = userId;
            this.updateTime = updateTime;
            this.deleteState = deleteState;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getColor() {
            return color;
        }

        public int getCount() {
            return count;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getUserId() {
            return userId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getDeleteState() {
            return deleteState;
        }
    }

    public interface OnItemClickListener {
        void onClick(TagModel tagModel);
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TagViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }

    /**
     * A separate list, so later adds or removals on the caller's list do not reach the rows until
     * setTags is called again.
     */
    private final List<TagModel> tags = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Used until setTextColor is called.
     */
    private int textColor = Color.DKGRAY;

    public void setTags(List<TagModel> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12 dp of padding, which also separates the dot from the text, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        final TagModel tag = tags.get(position);
        // E.g. a chosen tag named Work with count 3 reads Work (3) ✓.
        holder.textView.setText(tag.getName() + " (" + tag.getCount() + ")" + (tag.isChoose() ? " ✓" : ""));
        holder.textView.setTextColor(textColor);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(tag.getColor());
        // The dot is as wide and as tall as the text size in pixels, truncated.
        int size = (int) holder.textView.getTextSize();
        dot.setSize(size, size);
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
        // Set on every bind, so a recycled row reports the tag it now shows; with no listener set,
        // a click does nothing.
        holder.textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
