/*
 * Turns each list item into a view through getView and adds the views to a TagFlowLayout. bind
 * clears the layout first, gives each view a click handler that reports that item's index, and
 * keeps the layout. notifyDataChanged uses that layout to run bind again through setAdapter.
 */
package com.fenvinor.writenovel.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes a TagFlowLayout's tag views from a list.
 */
public abstract class TagFlowAdapter<T> {
    private final List<T> data;
    private OnTagClickListener onTagClickListener;
    private TagFlowLayout layout;

    public interface OnTagClickListener {
        void onTagClick(int index);
    }

    public TagFlowAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** Rebuilds the tags of the layout that shows this adapter. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.setAdapter(this);
        }
    }

    void bind(TagFlowLayout layout) {
        this.layout = layout;
        // Clearing the layout first keeps a second bind from adding a second copy of every tag.
        layout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // The index is copied into a final local so each click lambda reports its own position
            // and not the loop's last value.
            final int index = i;
            View view = getView(layout, i, data.get(i));
            view.setOnClickListener(v -> {
                // The listener is read when the tag is clicked, so a listener set after binding
                // still gets the clicks.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(index);
                }
            });
            layout.addView(view);
        }
    }
}
