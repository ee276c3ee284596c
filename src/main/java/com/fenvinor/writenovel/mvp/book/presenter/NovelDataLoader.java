/*
 * Requests up to limit comments for a novel and hands the parsed answer to the screen's
 * onModelResult on the main thread. It passes the answer on whatever its code, so the screen must
 * check for success itself.
 */
package com.fenvinor.writenovel.mvp.book.presenter;

import com.fenvinor.writenovel.module.bookcontent.model.NovelEvaluatesModel;
import com.fenvinor.writenovel.presenter.ApiManager;
import com.yoka.baselib.activity.BaseCustomHeaderRefreshActivity;
import com.yoka.baselib.net.BaseObserver;

/**
 * Loads a novel's comments for the screen's onModelResult.
 */
public class NovelDataLoader {
    private final BaseCustomHeaderRefreshActivity view;

    public NovelDataLoader(BaseCustomHeaderRefreshActivity view) {
        this.view = view;
    }

    public void loadEvaluates(int novelId, int limit) {
        ApiManager.request(ApiManager.getInstance().getApiService().evaluates(novelId, limit),
                new BaseObserver<NovelEvaluatesModel>() {
                    @Override
                    public void onNext(NovelEvaluatesModel model) {
                        view.onModelResult(model);
                    }
                });
    }
}
