/*
 * Retrofit declarations of the server's endpoints, each returning an RxJava Observable of the Gson
 * model for its answer. Every endpoint but one is a GET with query parameters; adding to the
 * bookshelf is the only POST, sent as a form field. chapterDetail takes a free map, so callers can
 * leave out optional parameters, as BookDetailPresenter does with click_source.
 */
package com.fenvinor.writenovel.presenter;

import com.fenvinor.writenovel.model.AuthorInfoModel;
import com.fenvinor.writenovel.model.ChapterDetailModel;
import com.fenvinor.writenovel.model.ChapterListModel;
import com.fenvinor.writenovel.module.bookcontent.model.AuthorNovelListModel;
import com.fenvinor.writenovel.module.bookcontent.model.BookDetailModel;
import com.fenvinor.writenovel.module.bookcontent.model.BookShelfStarModel;
import com.fenvinor.writenovel.module.bookcontent.model.NovelEvaluatesModel;
import com.fenvinor.writenovel.module.bookcontent.model.RecmdNovelModel;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The server's requests. The session token travels in the "token" header.
 */
public interface ApiService {
    @GET("api/novel/detail")
    Observable<BookDetailModel> bookDetail(@Query("novel_id") int novelId, @Query("click_source") String clickSource);

    @GET("api/novel/recommend")
    Observable<RecmdNovelModel> recommendNovels(@Query("novel_id") int novelId, @Query("sex") int sex, @Query("limit") int limit);

    @GET("api/novel/evaluates")
    Observable<NovelEvaluatesModel> evaluates(@Query("novel_id") int novelId, @Query("limit") int limit);

    /**
     * The novel id goes form-encoded in the body as novel_id, and as a string, unlike the int
     * taken by bookDetail.
     */
    @FormUrlEncoded
    @POST("api/bookshelf/add")
    Observable<BookShelfStarModel> addToBookShelf(@Field("novel_id") String novelId);

    /**
     * Each map entry becomes one query parameter; a missing key means the parameter is not sent.
     */
    @GET("api/chapter/detail")
    Observable<ChapterDetailModel> chapterDetail(@QueryMap Map<String, String> args);

    /**
     * ChapterListPopup counts pages from 1, and per_page sets how many chapters one answer holds.
     */
    @GET("api/chapter/list")
    Observable<ChapterListModel> chapterList(@Query("novel_id") String novelId, @Query("page") int page, @Query("per_page") int perPage);

    @GET("api/author/info")
    Observable<AuthorInfoModel> authorInfo(@Query("author_id") String authorId);

    /**
     * Shares its answer model with myNovels, so both lists parse the same way.
     */
    @GET("api/author/novels")
    Observable<AuthorNovelListModel> authorNovels(@Query("author_id") String authorId, @Query("page") int page);

    /** The signed-in user's own works. */
    @GET("api/user/novels")
    Observable<AuthorNovelListModel> myNovels(@Query("page") int page);
}
