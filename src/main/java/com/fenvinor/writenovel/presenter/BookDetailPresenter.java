/*
 * Builds the detail screen's requests through the shared ApiService. Through send, every parsed
 * answer goes to the screen's single onModelResult, which must tell the answers apart because they
 * all share one callback. Answers with a non-zero code are passed on as well.
 */
package com.fenvinor.writenovel.presenter;

import android.text.TextUtils;

import com.yoka.baselib.activity.BaseCustomHeaderRefreshActivity;
import com.yoka.baselib.model.BaseModel;
import com.yoka.baselib.net.BaseObserver;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * The detail page's requests; each answer goes to the screen's onModelResult.
 */
public class BookDetailPresenter {
    private final BaseCustomHeaderRefreshActivity view;

    public BookDetailPresenter(BaseCustomHeaderRefreshActivity view) {
        this.view = view;
    }

    /**
     * Creates one observer per call. T is bound to BaseModel, so every answer reaches the screen
     * carrying code and msg.
     */
    private <T extends BaseModel> void send(Observable<T> call) {
        ApiManager.request(call, new BaseObserver<T>() {
            @Override
            public void onNext(T model) {
                view.onModelResult(model);
            }
        });
    }

    private ApiService api() {
        return ApiManager.getInstance().getApiService();
    }

    public void loadBookDetail(int novelId, String clickResource) {
        send(api().bookDetail(novelId, clickResource));
    }

    public void loadRecommendNovels(int novelId, int sex, int limit) {
        send(api().recommendNovels(novelId, sex, limit));
    }

    public void addToBookShelf(String novelId) {
        send(api().addToBookShelf(novelId));
    }

    /**
     * Values are sent as text: order 3 and isPreloading 0 become "3" and "0".
     */
    public void loadChapterDetail(String novelId, int order, int isPreloading, String clickSource) {
        HashMap<String, String> args = new HashMap<>();
        args.put("novel_id", novelId);
        args.put("order", String.valueOf(order));
        args.put("is_preloading", String.valueOf(isPreloading));
        // click_source is added only when given; a null or empty value leaves it out of the query.
        if (!TextUtils.isEmpty(clickSource)) {
            args.put("click_source", clickSource);
        }
        send(api().chapterDetail(args));
    }
}
