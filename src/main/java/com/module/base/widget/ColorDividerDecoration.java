/*
 * Paints a solid band of one colour in the gap under each list row that has another row after it.
 * getItemOffsets reserves height pixels under such a row, and onDraw paints a rectangle of that
 * same height in the space. Both decide row by row through hasGapBelow, so the painted bands match
 * the reserved gaps.
 */
package com.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given colour and height (px) below every row of a vertical list but the last.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Gap size in pixels, used as given for both the reserved offset and the painted rectangle.
     */
    private final int height;

    public ColorDividerDecoration(Context context, @ColorInt int color, int height) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A row gets a gap only when it is bound to an adapter position before the last one in the
     * state's item count. A row with no position, such as one being removed, gets none. With 5
     * items, positions 0 to 3 get a gap and position 4 does not.
     */
    private static boolean hasGapBelow(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasGapBelow(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bands span the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGapBelow(child, parent, state)) {
                continue;
            }
            // The band starts below the row's bottom margin and moves with the row's vertical
            // translation, so it follows rows while they animate.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
