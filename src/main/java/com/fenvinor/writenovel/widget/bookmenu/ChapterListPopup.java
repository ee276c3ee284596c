/*
 * Builds a full-screen, focusable popup whose RecyclerView shows a chapter list owned by the
 * popup. Each successful page answer appends its chapters and flags the one whose order equals
 * readOrder. It then asks for the next page until the reported to reaches total. A tap reports the
 * chapter's name and order, with mustLogin true when free is 0.
 */
package com.fenvinor.writenovel.widget.bookmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.model.ChapterListModel;
import com.fenvinor.writenovel.module.bookcontent.adapter.ItemListAdapter;
import com.fenvinor.writenovel.presenter.ApiManager;
import com.yoka.baselib.net.BaseObserver;
import com.yoka.baselib.view.ToastUtil;

import java.util.ArrayList;

/**
 * A novel's catalog: every chapter, loaded page by page, with the one being read marked. Choosing
 * a chapter closes the catalog and hands the chapter to the listener; one that is not free must be
 * bought, which needs a signed-in user.
 */
public class ChapterListPopup extends PopupWindow {
    private final String novelId;
    private final int pageSize;
    private final int readOrder;
    /**
     * The adapter holds this same list, so appending here and calling notifyDataSetChanged shows
     * new chapters without updateData.
     */
    private final ArrayList<ChapterListModel.DataBeanX.DataBean> chapters = new ArrayList<>();
    private final ItemListAdapter<ChapterListModel.DataBeanX.DataBean> adapter;

    public interface ChapterSelectListener {
        void onChapterSelected(View view, String chapterName, int order, boolean mustLogin);
    }

    public ChapterListPopup(Context context, String novelId, int pageSize, int chapterCount, int readOrder,
                            final ChapterSelectListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_chapter_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.novelId = novelId;
        this.pageSize = pageSize;
        this.readOrder = readOrder;
        ((TextView) getContentView().findViewById(R.id.tv_chapter_count)).setText("共" + chapterCount + "章");
        adapter = new ItemListAdapter<ChapterListModel.DataBeanX.DataBean>(chapters, R.layout.item_chapter) {
            @Override
            protected void bind(View view, ChapterListModel.DataBeanX.DataBean item, int position) {
                TextView nameView = (TextView) view;
                nameView.setText(item.name);
                // setSelected gives the row its selected look only for the chapter being read.
                nameView.setSelected(item.isReadingNow);
            }
        };
        adapter.setOnItemClickListener((item, position) -> {
            // The popup closes before the listener runs, so a listener that opens another screen
            // or popup finds this one already gone.
            dismiss();
            listener.onChapterSelected(getContentView(), item.name, item.order, item.free == 0);
        });
        RecyclerView recyclerView = getContentView().findViewById(R.id.rv_chapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Call this once per popup: each call starts again at page 1 and appends to the list already
     * held.
     */
    public void loadChapterList() {
        loadPage(1);
    }

    private void loadPage(final int page) {
        ApiManager.request(ApiManager.getInstance().getApiService().chapterList(novelId, page, pageSize),
                new BaseObserver<ChapterListModel>() {
                    @Override
                    public void onNext(ChapterListModel model) {
                        // A failed page stops the chain, and later pages are not requested.
                        if (model.code != 0) {
                            ToastUtil.show(model.msg);
                            return;
                        }
                        for (ChapterListModel.DataBeanX.DataBean chapter : model.data.data) {
                            chapter.isReadingNow = chapter.order == readOrder;
                            chapters.add(chapter);
                        }
                        adapter.notifyDataSetChanged();
                        // Loading goes on while the reported to is below total. With pageSize 100
                        // and total 250, answers with to 100 and 200 ask for pages 2 and 3, and to
                        // 250 stops.
                        if (model.data.to < model.data.total) {
                            // Each page is requested only after the previous answer arrives, so
                            // the chapters stay in page order.
                            loadPage(page + 1);
                        }
                    }
                });
    }
}
