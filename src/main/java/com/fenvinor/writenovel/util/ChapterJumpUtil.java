/*
 * Copies a chapter-detail answer into a BookDetailEntity and starts ReaderActivity with it as an
 * extra. A second extra says whether the jump came from the catalog. openReader is the plain case,
 * with that flag false.
 */
package com.fenvinor.writenovel.util;

import android.app.Activity;
import android.content.Intent;

import com.fenvinor.writenovel.model.BookDetailEntity;
import com.fenvinor.writenovel.model.ChapterDetailModel;
import com.imread.reader.ReaderActivity;

/**
 * Opens the reader on a chapter from the server, carried as a BookDetailEntity.
 */
public class ChapterJumpUtil {

    public static void openReader(Activity activity, ChapterDetailModel model) {
        openReaderFromCatalog(activity, model, false);
    }

    public static void openReaderFromCatalog(Activity activity, ChapterDetailModel model, boolean fromCatalog) {
        Intent intent = new Intent(activity, ReaderActivity.class);
        // model.data, its novel and its chapter must all be non-null, or toEntity throws.
        intent.putExtra(ReaderActivity.EXTRA_BOOK, toEntity(model.data));
        intent.putExtra(ReaderActivity.EXTRA_FROM_CATALOG, fromCatalog);
        activity.startActivity(intent);
    }

    /** The book, the chapter with its content and options (none for an unpaid one), prices and shelf state. */
    private static BookDetailEntity toEntity(ChapterDetailModel.DataBean data) {
        BookDetailEntity book = new BookDetailEntity();
        ChapterDetailModel.DataBean.NovelBean novel = data.novel;
        book.setBook_id(novel.id);
        book.setBook_name(novel.title);
        book.setAuthor(novel.author_name);
        book.setIcon_url(novel.cover);
        book.setBook_desc(novel.desc);
        book.setBook_length(novel.length);
        // The same length is stored twice, as a number for book length and as text for word count:
        // 12000 becomes 12000 and "12000".
        book.setWord_count(String.valueOf(novel.length));
        book.setIs_end(novel.is_end);
        book.setChapter_count(novel.chapter_count);
        book.setUser_auto_buy_chapter(novel.user_auto_buy_chapter);
        book.setAdpay(novel.adpay);
        book.setFlyleaf(novel.flyleaf);
        // Only the first category's id is kept. A null or empty list leaves the category unset.
        if (novel.categories != null && novel.categories.size() > 0) {
            book.setCategorie_id(novel.categories.get(0).id);
        }
        ChapterDetailModel.DataBean.ChapterBean chapter = data.chapter;
        book.setCurrent_chapter_id(chapter.id);
        book.setCurrent_chapter_name(chapter.name);
        book.setCurrent_chapter_index(chapter.order);
        book.setType(chapter.chapter_type);
        book.setPrice(chapter.price);
        book.setOption_left_time(chapter.option_left_time);
        book.setOptionsList(chapter.options_data);
        // A null content block leaves both the text and the question unset instead of failing.
        if (chapter.content != null) {
            book.setContent(chapter.content.content);
            book.setQuestion(chapter.content.question);
        }
        // Shelf state, gold amount and result type come from the answer's top level, not from the
        // chapter.
        book.setIs_star(data.is_star);
        book.setGold_amount(data.gold_amount);
        book.setResult_type(data.result_type);
        return book;
    }
}
