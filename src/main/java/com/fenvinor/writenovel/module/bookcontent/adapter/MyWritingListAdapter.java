package com.fenvinor.writenovel.module.bookcontent.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.module.bookcontent.model.NovelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The writer's own works: a tap opens a work's chapters, "more" and "edit" go to the listener.
 * It keeps its own copy of the list it is handed.
 */
public class MyWritingListAdapter extends ItemListAdapter<NovelBean> {
    private OnWritingActionListener listener;

    public interface OnWritingActionListener {
        /** "More" on a work. */
        void onMoreClick(View view, NovelBean bean, int pos);

        /** Open a work's chapters. */
        void onChapterListClick(int novelId, int can_delete);

        /** Edit a work's information. */
        void onEditClick(NovelBean bean);
    }

    public MyWritingListAdapter(List<NovelBean> data) {
        super(new ArrayList<>(data), R.layout.item_my_writing);
    }

    public void setOnWritingActionListener(OnWritingActionListener listener) {
        this.listener = listener;
    }

    /** Appends a page. */
    public void appendList(List<NovelBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the list. */
    public void replaceList(List<NovelBean> list) {
        updateData(new ArrayList<>(list));
    }

    @Override
    protected void bind(View view, NovelBean item, int position) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        view.setOnClickListener(v -> listener.onChapterListClick(item.id, item.can_delete));
        view.findViewById(R.id.iv_more).setOnClickListener(v -> listener.onMoreClick(v, item, position));
        view.findViewById(R.id.tv_edit).setOnClickListener(v -> listener.onEditClick(item));
    }
}
