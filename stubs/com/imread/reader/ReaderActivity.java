package com.imread.reader;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvinor.writenovel.model.BookDetailEntity;
import com.imread.corelibrary.utils.ReadRecordHelper;

/**
 * Stand-in for the reading engine's screen: it shows the chapter it is given (its name, then its
 * content, none for an unpaid chapter) and saves the read record.
 */
public class ReaderActivity extends AppCompatActivity {
    public static final String EXTRA_BOOK = "book";
    public static final String EXTRA_FROM_CATALOG = "from_catalog";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookDetailEntity book = getIntent().getParcelableExtra(EXTRA_BOOK);
        TextView textView = new TextView(this);
        String content = book.getContent() == null ? "" : book.getContent();
        textView.setText(book.getCurrent_chapter_name() + "\n\n" + content);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
        ReadRecordHelper.saveReadRecord(this, book.getBook_id(), book.getCurrent_chapter_index());
    }
}
