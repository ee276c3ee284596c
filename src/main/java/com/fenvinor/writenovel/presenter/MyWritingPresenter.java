/*
 * Fetches one page of the signed-in user's works and passes the parsed answer, success or not, to
 * the fragment's onModelResult. The caller keeps track of which page to ask for next.
 */
package com.fenvinor.writenovel.presenter;

import com.fenvinor.writenovel.module.bookcontent.model.AuthorNovelListModel;
import com.yoka.baselib.activity.BaseCustomHeaderRefreshFragment;
import com.yoka.baselib.net.BaseObserver;

/**
 * Loads the signed-in user's works, a page at a time, for the fragment's onModelResult().
 */
public class MyWritingPresenter {
    private final BaseCustomHeaderRefreshFragment view;

    public MyWritingPresenter(BaseCustomHeaderRefreshFragment view) {
        this.view = view;
    }

    public void loadMyNovels(int page) {
        ApiManager.request(ApiManager.getInstance().getApiService().myNovels(page),
                new BaseObserver<AuthorNovelListModel>() {
                    @Override
                    public void onNext(AuthorNovelListModel model) {
                        view.onModelResult(model);
                    }
                });
    }
}
