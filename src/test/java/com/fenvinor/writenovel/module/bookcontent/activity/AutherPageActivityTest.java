/*
 * Drives AutherPageActivity under Robolectric, opened with an author id and a user id, and waits
 * for the answers it loads to reach its views. It checks the header for a signed and an unsigned
 * author, and the toast for an author that does not exist. It also checks the two tabs, each
 * handed one of the two ids, and closing through the title bar. The start, await and click helpers
 * come from TestSupport.
 */
package com.fenvinor.writenovel.module.bookcontent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.TestSupport;
import com.fenvinor.writenovel.module.bookcontent.fragment.FeedListFragment;
import com.fenvinor.writenovel.module.bookcontent.fragment.WritingListFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutherPageActivityTest extends TestSupport {

    /**
     * Both ids travel as intent extras under "author_id" and "user_id". The tabs test shows the
     * first reaching the works fragment and the second reaching the feed fragment.
     */
    private AutherPageActivity open(String authorId, String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutherPageActivity.class);
        intent.putExtra("author_id", authorId);
        intent.putExtra("user_id", userId);
        return start(AutherPageActivity.class, intent);
    }

    private static String text(AutherPageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheAuthorFromTheServer() {
        AutherPageActivity signed = open("1", "2");
        // The nickname stays empty until the author's data arrives, so the test waits on it. It
        // then reads the other header fields at once, which expects them to be set along with the
        // nickname.
        await(() -> text(signed, R.id.tv_nickname).length() > 0);
        assertEquals("青山", text(signed, R.id.tv_nickname));
        assertEquals(View.VISIBLE, signed.findViewById(R.id.tv_sign_up_tag).getVisibility());
        assertEquals("作品数 4", text(signed, R.id.tv_writing_num));
        // The signed author's word total is shown with 万 and one decimal, while the unsigned
        // author's 9000 is shown as a plain number.
        assertEquals("累计字数 27.8万", text(signed, R.id.tv_novel_length));

        AutherPageActivity unsigned = open("2", "3");
        await(() -> text(unsigned, R.id.tv_nickname).length() > 0);
        // The sign-up tag is visible for author "1" and gone for author "2".
        assertEquals(View.GONE, unsigned.findViewById(R.id.tv_sign_up_tag).getVisibility());
        assertEquals("累计字数 9000", text(unsigned, R.id.tv_novel_length));
    }

    @Test
    public void anUnknownAuthorToastsAndLeavesTheHeader() {
        AutherPageActivity activity = open("9", "9");
        // For author "9" the test waits for the toast text, then checks that the nickname was
        // never filled.
        await(() -> "作者不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity, R.id.tv_nickname));
    }

    @Test
    public void tabsShowTheWorksAndTheFeedAndTheTitleBarCloses() {
        AutherPageActivity activity = open("1", "2");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("作品", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_fragment_tab_left)).getText());
        assertEquals("动态", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_fragment_tab_right)).getText());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // instantiateItem returns the fragment for each page: page 0 holds the works list and page
        // 1 the feed.
        WritingListFragment works = (WritingListFragment) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("1", works.getArguments().getString("author_id"));
        FeedListFragment feed = (FeedListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("2", feed.getArguments().getString("user_id"));
        // The works fragment's root view is the RecyclerView itself. The test waits until its
        // adapter holds the three works loaded for author "1".
        RecyclerView list = (RecyclerView) works.getView();
        await(() -> list.getAdapter().getItemCount() == 3);

        // Clicking the title bar's first child must finish the activity.
        click(((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(0));
        assertTrue(activity.isFinishing());
    }
}
