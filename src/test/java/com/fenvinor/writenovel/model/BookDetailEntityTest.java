/*
 * Checks that a BookDetailEntity written to an Android Parcel and read back through its CREATOR
 * keeps every field set on it, including a one-entry list of OptionsDataBean choices. The single
 * test fills the entity, writes it, rewinds the parcel, builds a copy and compares the copy's
 * fields as two space-joined strings plus the nested choice. It also checks that reading consumes
 * the whole parcel.
 */
package com.fenvinor.writenovel.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.imread.reader.model.OptionsDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Parcel is an Android framework class, so the test needs Robolectric to run it on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailEntityTest {

    @Test
    public void survivesAParcelRoundTripFieldForField() {
        BookDetailEntity book = new BookDetailEntity();
        book.setIcon_url("cover");
        book.setBook_name("name");
        book.setAuthor("author");
        book.setWord_count("123");
        book.setChapter_count(24);
        book.setPrice(10);
        book.setFirst_chpaterid("1-1");
        book.setCurrent_chapter_id("1-3");
        book.setCurrent_chapter_offest(5);
        book.setCurrent_chapter_index(3);
        book.setCurrent_chapter_name("chapter");
        book.setBook_id("1");
        book.setBook_path("path");
        book.setBook_length(123);
        book.setLinkFilePath("link");
        book.setContent("content");
        book.setIs_star(1);
        book.setType(2);
        book.setIs_end(true);
        book.setUser_auto_buy_chapter(1);
        book.setGold_amount(7);
        book.setResult_type(4);
        book.setFlyleaf(1);
        book.setCategorie_id(11);
        book.setAdpay(1);
        book.setBook_desc("desc");
        book.setOption_left_time(30);
        // One nested choice is enough to show that the list's entries are written and rebuilt as
        // parcelables, not only the list's size.
        OptionsDataBean option = new OptionsDataBean();
        option.id = 9;
        option.content = "choice";
        book.setOptionsList(Collections.singletonList(option));
        book.setQuestion("question");

        Parcel parcel = Parcel.obtain();
        book.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end of the parcel. Without rewinding to 0,
        // createFromParcel would start reading past the written data.
        parcel.setDataPosition(0);
        BookDetailEntity copy = BookDetailEntity.CREATOR.createFromParcel(parcel);

        // Joining the string fields and the numbers (turned into text with "" +) into one line
        // gives a single assertion whose failure message shows every field at once. A field read
        // back into the wrong slot shows up as a shifted word.
        assertEquals("cover name author 123 24 10 1-1 1-3 5 3 chapter 1 path 123 link content",
                String.join(" ", copy.getIcon_url(), copy.getBook_name(), copy.getAuthor(), copy.getWord_count(),
                        "" + copy.getChapter_count(), "" + copy.getPrice(), copy.getFirst_chpaterid(),
                        copy.getCurrent_chapter_id(), "" + copy.getCurrent_chapter_offest(),
                        "" + copy.getCurrent_chapter_index(), copy.getCurrent_chapter_name(), copy.getBook_id(),
                        copy.getBook_path(), "" + copy.getBook_length(), copy.getLinkFilePath(), copy.getContent()));
        // isIs_end is rendered by string concatenation, so true shows up as the word "true" in the
        // expected line.
        assertEquals("1 2 true 1 7 4 1 11 1 desc 30 question",
                String.join(" ", "" + copy.getIs_star(), "" + copy.getType(), "" + copy.isIs_end(),
                        "" + copy.getUser_auto_buy_chapter(), "" + copy.getGold_amount(), "" + copy.getResult_type(),
                        "" + copy.getFlyleaf(), "" + copy.getCategorie_id(), "" + copy.getAdpay(),
                        copy.getBook_desc(), "" + copy.getOption_left_time(), copy.getQuestion()));
        assertEquals(9, copy.getOptionsList().get(0).id);
        assertEquals("choice", copy.getOptionsList().get(0).content);
        // No bytes left after reading shows that the reader consumed exactly what writeToParcel
        // wrote, with no extra or unread field.
        assertEquals(0, parcel.dataAvail());
    }
}
