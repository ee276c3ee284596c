package com.fenvinor.writenovel.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewBookDetailActivityTest extends TestSupport {

    private NewBookDetailActivity open(int novelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookDetailActivity.class);
        intent.putExtra("novel_id", novelId);
        return start(NewBookDetailActivity.class, intent);
    }

    @Test
    public void showsTheNovelFromTheServer() {
        NewBookDetailActivity activity = open(1);
        TextView title = activity.findViewById(R.id.tv_novel_name);
        await(() -> title.getText().length() > 0);
        assertEquals("星河远航", title.getText().toString());
        assertEquals("12.3万字", ((TextView) activity.findViewById(R.id.tv_word_num)).getText().toString());
    }
}
