/*
 * Adds fixed gaps around the items of a RecyclerView laid out by a LinearLayoutManager, with one
 * value for the left/right edges and one for top/bottom. The last item in the scrolling direction
 * also gets a closing gap after it.
 */
package ej.easyfone.easynote.list_hover;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 间隔
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Add the trailing offset only for the last item.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) parent.getLayoutManager());
        // The cast needs a LinearLayoutManager. In vertical mode each item gets only a top gap, so
        // with topBottom 8 and three items, each item sits 8 below the one before it, and the
        // third also has 8 below it.
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount()-1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }

    }
}
