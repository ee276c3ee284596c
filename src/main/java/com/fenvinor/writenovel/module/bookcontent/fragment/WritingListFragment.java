/*
 * Builds a plain vertical RecyclerView in code and fills it with the works of one author, fetched
 * from the server. Each work's title and cover are shown in the item_hot_book row layout. The
 * author id is read from the "author_id" string in the fragment arguments. On a non-zero code the
 * server's msg is shown as a toast instead, and the list stays empty.
 */
package com.fenvinor.writenovel.module.bookcontent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.module.bookcontent.adapter.ItemListAdapter;
import com.fenvinor.writenovel.module.bookcontent.model.AuthorNovelListModel;
import com.fenvinor.writenovel.module.bookcontent.model.NovelBean;
import com.fenvinor.writenovel.presenter.ApiManager;
import com.yoka.baselib.net.BaseObserver;
import com.yoka.baselib.view.ToastUtil;
import com.youkagames.gameplatform.support.image.ImageLoader;

import java.util.ArrayList;

/**
 * The works of the author named by the "author_id" argument, from the server.
 */
public class WritingListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Starts with an empty list, so the view can be returned before the request answers;
        // updateData swaps in the server's list later.
        final ItemListAdapter<NovelBean> adapter = new ItemListAdapter<NovelBean>(new ArrayList<>(), R.layout.item_hot_book) {
            @Override
            protected void bind(View view, NovelBean item, int position) {
                ((TextView) view.findViewById(R.id.tv_name)).setText(item.title);
                ImageLoader.loadImage(view.getContext(), item.cover, (ImageView) view.findViewById(R.id.iv_cover));
            }
        };
        recyclerView.setAdapter(adapter);
        // Only page 1 is requested. getArguments() must be set, because a missing Bundle throws
        // here.
        ApiManager.request(ApiManager.getInstance().getApiService().authorNovels(getArguments().getString("author_id"), 1),
                new BaseObserver<AuthorNovelListModel>() {
                    @Override
                    public void onNext(AuthorNovelListModel model) {
                        // Code 0 means success; any other code shows msg.
                        if (model.code == 0) {
                            // The list from the parsed answer becomes the adapter's data by
                            // reference.
                            adapter.updateData(model.data.novels.data);
                        } else {
                            ToastUtil.show(model.msg);
                        }
                    }
                });
        return recyclerView;
    }
}
