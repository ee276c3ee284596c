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
    private a_2 listener;

    public interface a_2 {
        /** "More" on a work. */
        void b(View view, NovelBean bean, int pos);

        /** Open a work's chapters. */
        void a(int novelId, int can_delete);

        /** Edit a work's information. */
        void c(NovelBean bean);
    }

    public MyWritingListAdapter(List<NovelBean> data) {
        super(new ArrayList<>(data), R.layout.item_my_writing);
    }

    public void r(a_2 listener) {
        this.listener = listener;
    }

    /** Appends a page. */
    public void a(List<NovelBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the list. */
    public void h(List<NovelBean> list) {
        updateData(new ArrayList<>(list));
    }

    @Override
    protected void bind(View view, NovelBean item, int position) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        view.setOnClickListener(v -> listener.a(item.id, item.can_delete));
        view.findViewById(R.id.iv_more).setOnClickListener(v -> listener.b(v, item, position));
        view.findViewById(R.id.tv_edit).setOnClickListener(v -> listener.c(item));
    }
}
