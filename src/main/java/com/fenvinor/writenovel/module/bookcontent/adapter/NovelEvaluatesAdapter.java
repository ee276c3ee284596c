/*
 * Binds each comment's nickname and text into item_novel_evaluate. The preview flag is fixed at
 * construction and caps the text at three lines.
 */
package com.fenvinor.writenovel.module.bookcontent.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.module.bookcontent.model.NovelEvaluatesModel;

import java.util.List;

/**
 * Comments: who wrote each and what. A preview keeps each comment to three lines.
 */
public class NovelEvaluatesAdapter extends ItemListAdapter<NovelEvaluatesModel.DataBean> {
    private final boolean preview;

    public NovelEvaluatesAdapter(List<NovelEvaluatesModel.DataBean> data, boolean preview) {
        super(data, R.layout.item_novel_evaluate);
        this.preview = preview;
    }

    @Override
    protected void bind(View view, NovelEvaluatesModel.DataBean item, int position) {
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(item.nickname);
        TextView contentView = view.findViewById(R.id.tv_content);
        contentView.setText(item.content);
        // Because preview is final, recycled rows in one adapter always get the same treatment.
        // The full list keeps whatever line limit the layout itself sets.
        if (preview) {
            contentView.setMaxLines(3);
        }
    }
}
