/*
 * Binds each recommended novel into the item_hot_book row by setting its title text and loading
 * its cover. Row creation, counting and tap handling all come from ItemListAdapter.
 */
package com.fenvinor.writenovel.module.bookcontent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.module.bookcontent.model.NovelModel;
import com.youkagames.gameplatform.support.image.ImageLoader;

import java.util.List;

/**
 * Recommended novels: cover and title.
 */
public class HotBookAdapter extends ItemListAdapter<NovelModel> {

    public HotBookAdapter(List<NovelModel> data) {
        super(data, R.layout.item_hot_book);
    }

    @Override
    protected void bind(View view, NovelModel item, int position) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.title);
        // ImageLoader fills iv_cover from the cover string, using the row view's context.
        ImageLoader.loadImage(view.getContext(), item.cover, (ImageView) view.findViewById(R.id.iv_cover));
    }
}
