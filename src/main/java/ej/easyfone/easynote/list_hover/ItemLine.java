/*
 * Reserves empty space under each RecyclerView item, sized by the divider drawable's intrinsic
 * height; the constructor keeps that drawable and sets up a gray, filled, anti-aliased paint.
 */
package ej.easyfone.easynote.list_hover;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemLine extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int inset;
    private Paint paint;


    public ItemLine(Drawable divider){
        mDivider = divider;
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    /**
     * Only the bottom edge gets an offset, so a divider 2px high leaves a 2px gap below each item
     * and none above or at the sides. The drawable must be set, because it is read on every layout
     * pass.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //间隔的设置
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
