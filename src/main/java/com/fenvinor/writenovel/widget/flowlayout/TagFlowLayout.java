package com.fenvinor.writenovel.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A flow layout of tags, made by a TagFlowAdapter.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagFlowAdapter<?> adapter) {
        adapter.bind(this);
    }
}
