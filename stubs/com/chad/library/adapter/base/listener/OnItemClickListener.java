// Stand-in for the BaseRecyclerViewAdapterHelper library, which no registry here serves.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added to a RecyclerView as an item-touch listener: a tap on a row is reported with the row's
 * adapter position. The touch itself is left to the RecyclerView.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }
        // Only a single tap is detected here; the library's listener also reports long presses and
        // taps on registered child views, which this stub never passes on.
        if (gestureDetector.onTouchEvent(event)) {
            View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
            int position = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
            if (position != RecyclerView.NO_POSITION) {
                onSimpleItemClick((BaseQuickAdapter) recyclerView.getAdapter(), row, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
