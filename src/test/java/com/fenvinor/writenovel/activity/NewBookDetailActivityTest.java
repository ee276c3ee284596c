/*
 * Robolectric tests that open the book detail screen for a given novel id and wait until its data
 * has loaded. They then check displayed text, visibility, started intents, toasts, EventBus
 * reactions and share calls. The helpers inherited from TestSupport run the main looper so answers
 * arrive, and space taps half a second apart so the repeated-tap guard lets each tap through. The
 * novel id picks the data: 1 is a full novel, 2 and 3 check the word count and the parts a novel
 * lacks, 4 checks the bookshelf, and 99 is unknown.
 */
package com.fenvinor.writenovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.TestSupport;
import com.fenvinor.writenovel.model.BookDetailEntity;
import com.fenvinor.writenovel.model.eventbus.book.RefreshBookCommentNotify;
import com.fenvinor.writenovel.model.eventbus.book.RefreshBookShelfStatusForBookMenuWidgetNotify;
import com.fenvinor.writenovel.model.eventbus.book.RefreshBookShelfStatusNotify;
import com.fenvinor.writenovel.module.bookcontent.activity.AutherPageActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.BookCommentActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.SelectTagDetailListActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.TieFenRankActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.WriteBookCommentActivity;
import com.fenvinor.writenovel.module.bookcontent.adapter.NovelEvaluatesAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.imread.corelibrary.utils.ReadRecordHelper;
import com.imread.reader.ReaderActivity;
import com.yoka.baselib.BaseConfig;
import com.yoka.baselib.activity.SignInActivity;
import com.yoka.baselib.share.QQShareManager;
import com.yoka.baselib.share.WeChatShareManager;
import com.yoka.baselib.share.WeiboShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NewBookDetailActivityTest extends TestSupport {

    /**
     * The method is static and takes the test so other test classes can reuse it. A non-empty
     * novel name is taken as the sign that the detail response has been applied.
     */
    static NewBookDetailActivity openLoaded(TestSupport test, int novelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookDetailActivity.class);
        intent.putExtra("novel_id", novelId);
        NewBookDetailActivity activity = test.start(NewBookDetailActivity.class, intent);
        await(() -> text(activity, R.id.tv_novel_name).length() > 0);
        return activity;
    }

    static String text(NewBookDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This reads the next started intent, so each call uses up one intent. The value's type
     * matters: an Integer 1 does not equal the String "1", so callers pass the type the screen
     * puts in the extra.
     */
    private static void assertOpens(NewBookDetailActivity activity, Class<?> screen, String key, Object value) {
        Intent intent = nextStarted(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(key));
    }

    @Test
    public void showsTheNovelFoldsItsDescriptionAndRefreshes() {
        NewBookDetailActivity activity = openLoaded(this, 1);
        assertEquals("青山", text(activity, R.id.tv_author));
        assertEquals("连载中", text(activity, R.id.tv_book_status));
        assertEquals("12.3万字", text(activity, R.id.tv_word_num));
        assertEquals("第24章 新生", text(activity, R.id.tv_chapter_name));
        // Joining the three counts with spaces checks them in one assertion. A failure shows all
        // three values together.
        assertEquals("1.2万 8.8万 9.1", text(activity, R.id.tv_store_num) + " "
                + text(activity, R.id.tv_hot_num) + " " + text(activity, R.id.tv_score_num));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.tag_flowlayout)).getChildCount());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.ll_fans_container)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_fans_more).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_interactive_novel).getVisibility());

        // The long description starts folded, cut with "...". Tapping the toggle shows the full
        // text and changes the toggle's label.
        assertEquals("展开", text(activity, R.id.tv_state));
        assertTrue(text(activity, R.id.tv_desc).endsWith("..."));
        click(activity.findViewById(R.id.tv_state));
        assertEquals("收起", text(activity, R.id.tv_state));
        assertTrue(text(activity, R.id.tv_desc).endsWith("第九行：星门开启。"));

        NestedScrollView scroll = activity.findViewById(R.id.scroll);
        // Scrolling far down puts the novel name in the title bar. Scrolling back to the top
        // clears it.
        scroll.scrollTo(0, 2000);
        assertEquals("星河远航", text(activity, R.id.tv_title));
        scroll.scrollTo(0, 0);
        assertEquals("", text(activity, R.id.tv_title));

        ((TextView) activity.findViewById(R.id.tv_novel_name)).setText("");
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) activity.findViewById(R.id.scroll).getParent();
        // The listener is read from SmartRefreshLayout's private field by reflection, which starts
        // a refresh without a pull gesture.
        OnRefreshListener listener = ReflectionHelpers.getField(refreshLayout, "mRefreshListener");
        listener.onRefresh(refreshLayout);
        await(() -> text(activity, R.id.tv_novel_name).equals("星河远航"));
    }

    @Test
    public void countsWordsAndHidesWhatANovelLacks() {
        NewBookDetailActivity shortNovel = openLoaded(this, 2);
        assertEquals("9000字", text(shortNovel, R.id.tv_word_num));
        assertEquals("已完结", text(shortNovel, R.id.tv_book_status));
        // Novel 2 shows the interactive-novel label and hides the tags, the description toggle and
        // the fans "more" row, because its data has none of them.
        assertEquals(View.VISIBLE, shortNovel.findViewById(R.id.tv_interactive_novel).getVisibility());
        assertEquals(View.GONE, shortNovel.findViewById(R.id.tag_flowlayout).getVisibility());
        assertEquals(View.GONE, shortNovel.findViewById(R.id.tv_state).getVisibility());
        assertEquals(View.GONE, shortNovel.findViewById(R.id.rl_fans_more).getVisibility());
        // The default locale is switched to German so a locale-dependent number format would show
        // up as a different word-count string. finally restores it so later tests keep the
        // original locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("12万字", text(openLoaded(this, 3), R.id.tv_word_num));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void anUnknownNovelToastsTheServersMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookDetailActivity.class);
        intent.putExtra("novel_id", 99);
        start(NewBookDetailActivity.class, intent);
        // The toast comes from the server's error message for id 99, so the test waits for it
        // instead of checking once.
        await(() -> "小说不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recommendationsOpenAnotherDetailPage() {
        NewBookDetailActivity activity = openLoaded(this, 1);
        RecyclerView recycler = activity.findViewById(R.id.rv_same_type);
        // A non-null adapter is not enough: the first view holder must also be laid out before it
        // can be tapped.
        await(() -> recycler.getAdapter() != null && recycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, recycler.getAdapter().getItemCount());
        click(recycler.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = nextStarted(activity);
        // The recommended item opens another detail page for novel 3, tagged with where the tap
        // came from and a page type of 4.
        assertEquals(3, intent.getIntExtra("novel_id", 0));
        assertEquals("detail_like", intent.getStringExtra("click_resource"));
        assertEquals(4, intent.getIntExtra("page_type", 0));
    }

    @Test
    public void showsTwoCommentsThatOpenTheListAndReload() {
        NewBookDetailActivity activity = openLoaded(this, 1);
        RecyclerView recycler = activity.findViewById(R.id.rv_comment);
        await(() -> recycler.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, recycler.getAdapter().getItemCount());
        click(recycler.findViewHolderForAdapterPosition(0).itemView);
        assertOpens(activity, BookCommentActivity.class, "novel_id", "1");
        click(activity.findViewById(R.id.tv_see_all));
        assertOpens(activity, BookCommentActivity.class, "novel_id", "1");

        ((NovelEvaluatesAdapter) recycler.getAdapter()).updateData(new ArrayList<>());
        EventBus.getDefault().post(new RefreshBookCommentNotify());
        await(() -> recycler.getAdapter().getItemCount() == 2);
    }

    public static class ShelfWidget {
        int isStar = -1;

        @Subscribe
        public void onEvent(RefreshBookShelfStatusForBookMenuWidgetNotify notify) {
            isStar = notify.isStar;
        }
    }

    @Test
    public void addsToTheBookshelfOnce() {
        ShelfWidget widget = new ShelfWidget();
        EventBus.getDefault().register(widget);
        NewBookDetailActivity activity = openLoaded(this, 4);
        assertEquals("加入书架", text(activity, R.id.tv_add_shelf));
        click(activity.findViewById(R.id.tv_add_shelf));
        await(() -> text(activity, R.id.tv_add_shelf).equals("已加入书架"));
        EventBus.getDefault().unregister(widget);
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, widget.isStar);

        NewBookDetailActivity again = openLoaded(this, 4);
        // A second detail screen for the same novel already shows it as on the shelf, so the add
        // carried over.
        assertEquals("已加入书架", text(again, R.id.tv_add_shelf));
        EventBus.getDefault().post(new RefreshBookShelfStatusNotify(0));
        // This is checked right after post without await, so the screen must update the label
        // while the post call runs.
        assertEquals("加入书架", text(again, R.id.tv_add_shelf));
    }

    @Test
    public void writingACommentNeedsSignIn() {
        NewBookDetailActivity activity = openLoaded(this, 1);
        click(activity.findViewById(R.id.ll_write_comment));
        // Without a session, the write-comment tap opens sign-in instead of the comment screen.
        assertEquals(SignInActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        signIn("13800000001");
        click(activity.findViewById(R.id.ll_write_comment));
        assertOpens(activity, WriteBookCommentActivity.class, "novel_id", "1");
    }

    @Test
    public void linksOpenFansTagsAndAuthorAndBackCloses() {
        NewBookDetailActivity activity = openLoaded(this, 1);
        click(activity.findViewById(R.id.cl_fans_guide));
        assertOpens(activity, TieFenRankActivity.class, "novel_id", 1);
        click(activity.findViewById(R.id.ll_fans_container));
        assertOpens(activity, TieFenRankActivity.class, "novel_id", 1);
        // The second tag child opens the tag list with cid 2 and that tag's name, which shows that
        // the adapter's index reaches the click handler.
        click(((ViewGroup) activity.findViewById(R.id.tag_flowlayout)).getChildAt(1));
        Intent tag = nextStarted(activity);
        assertEquals(SelectTagDetailListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(2, tag.getIntExtra("cid", 0));
        assertEquals("冒险", tag.getStringExtra("name"));
        click(activity.findViewById(R.id.ll_author));
        Intent author = nextStarted(activity);
        assertEquals(AutherPageActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("author_id"));
        assertEquals("2", author.getStringExtra("user_id"));
        // No intent is left, so each earlier tap started exactly one screen.
        assertNull(nextStarted(activity));
        click(activity.findViewById(R.id.iv_left));
        // The left title-bar icon closes the screen.
        assertTrue(activity.isFinishing());
    }

    private static BookDetailEntity readerBook(NewBookDetailActivity activity, boolean fromCatalog) {
        // A one-element array holds the intent because the lambda can only capture an effectively
        // final variable, and the wait condition has to both fetch it and test it.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted(activity)) != null);
        assertEquals(ReaderActivity.class.getName(), started[0].getComponent().getClassName());
        // The default is the opposite of what is expected, so a missing extra fails the check.
        assertEquals(fromCatalog, started[0].getBooleanExtra("from_catalog", !fromCatalog));
        return started[0].getParcelableExtra("book");
    }

    @Test
    public void readOpensTheReaderOnTheReadOrderOrTheLocalRecord() {
        Context context = RuntimeEnvironment.getApplication();
        NewBookDetailActivity activity = openLoaded(this, 1);
        click(activity.findViewById(R.id.tv_read));
        BookDetailEntity book = readerBook(activity, false);
        assertEquals("星河远航", book.getBook_name());
        // Starting the reader with the returned book checks that the parcelled book is enough to
        // show the first chapter and to save a read record of 1.
        ViewGroup reader = start(ReaderActivity.class, new Intent(context, ReaderActivity.class)
                .putExtra("book", book)).findViewById(android.R.id.content);
        TextView page = (TextView) ((ViewGroup) reader.getChildAt(0)).getChildAt(0);
        assertEquals("第1章 启程\n\n舰队在黎明前离港，林远站在舷窗边。", page.getText().toString());
        assertEquals(1, ReadRecordHelper.getReadRecord(context, "1").readOrder);

        signIn("13800000001");
        // A saved local record of 3, once signed in, makes the next read open that chapter's
        // content instead of the first.
        ReadRecordHelper.saveReadRecord(context, "1", 3);
        click(activity.findViewById(R.id.tv_read));
        assertEquals("旧星图上标着一条无人走过的航线。", readerBook(activity, false).getContent());
    }

    @Test
    public void readingAnswersEmptyUnknownAndUnpaidChapters() {
        Context context = RuntimeEnvironment.getApplication();
        NewBookDetailActivity activity = openLoaded(this, 1);
        signIn("13800000001");
        // Record 2 gets a data-configuration error toast, and record 99 gets a missing-chapter
        // toast. Neither opens the reader.
        ReadRecordHelper.saveReadRecord(context, "1", 2);
        click(activity.findViewById(R.id.tv_read));
        await(() -> "小说数据配置异常".equals(ShadowToast.getTextOfLatestToast()));
        ReadRecordHelper.saveReadRecord(context, "1", 99);
        click(activity.findViewById(R.id.tv_read));
        await(() -> "章节不存在".equals(ShadowToast.getTextOfLatestToast()));
        ReadRecordHelper.saveReadRecord(context, "1", 23);
        click(activity.findViewById(R.id.tv_read));
        // Chapter 23 has a price of 10 and comes back without content, but the reader still opens
        // on it.
        BookDetailEntity book = readerBook(activity, false);
        assertEquals("第23章 彼岸", book.getCurrent_chapter_name());
        assertEquals(10, book.getPrice());
        assertNull(book.getContent());
    }

    @Test
    public void catalogListsEveryChapterAndOpensTheChosenOne() {
        NewBookDetailActivity activity = openLoaded(this, 1);
        click(activity.findViewById(R.id.cl_catalogs));
        RecyclerView list = latestPopup().findViewById(R.id.rv_chapter);
        // The catalog loads asynchronously, so the wait needs all 24 chapters and a laid-out third
        // row before any tap.
        await(() -> list.getAdapter().getItemCount() == 24 && list.findViewHolderForAdapterPosition(2) != null);
        // Only the first row is selected, which marks the chapter a read would start from.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(2).itemView.isSelected());
        click(list.findViewHolderForAdapterPosition(2).itemView);
        // Adapter position 2 is chapter 3. Opening from the catalog sets from_catalog to true.
        assertEquals("第3章 星图", readerBook(activity, true).getCurrent_chapter_name());
    }

    /**
     * Each share opens the share popup again and taps one platform in the newest popup.
     */
    private static void share(NewBookDetailActivity activity, int platformView) {
        click(activity.findViewById(R.id.ll_share));
        click(latestPopup().findViewById(platformView));
    }

    @Test
    public void sharesTheCoverThumbnailToEachPlatform() {
        QQShareManager qq = QQShareManager.getInstance();
        WeChatShareManager weChat = WeChatShareManager.getInstance();
        WeiboShareManager weibo = WeiboShareManager.getInstance();
        // The recorded shares are cleared so each wait below passes only on a new share, not on
        // one left by an earlier test.
        qq.lastShare = weChat.lastShare = weibo.lastShare = null;
        NewBookDetailActivity activity = openLoaded(this, 1);
        String title = "我正在读《星河远航》，安利给你";
        String url = BaseConfig.HOST + "/share/?novelId=1";
        share(activity, R.id.tv_share_qq);
        await(() -> qq.lastShare != null);
        assertEquals(Arrays.asList("qq", title, url), Arrays.asList(qq.lastShare[0], qq.lastShare[1], qq.lastShare[3]));
        assertTrue(qq.lastShare[2].endsWith("第八行：远方未知。\n第九行：星门开启。"));
        assertTrue(new File(qq.lastShare[4]).exists());
        share(activity, R.id.tv_share_qzone);
        await(() -> "qzone".equals(qq.lastShare[0]));
        share(activity, R.id.tv_share_wechat);
        await(() -> weChat.lastShare != null);
        assertEquals(Arrays.asList("friend", title), Arrays.asList(weChat.lastShare).subList(0, 2));
        assertEquals(100, weChat.lastThumb.getWidth());
        share(activity, R.id.tv_share_moments);
        await(() -> "moments".equals(weChat.lastShare[0]));
        share(activity, R.id.tv_share_weibo);
        await(() -> weibo.lastShare != null);
        assertEquals("我正在星河阅读看《星河远航》，快来 @星河阅读 一起看吧！", weibo.lastShare[0]);
        assertEquals(200, weibo.lastImage.getWidth());

        qq.lastShare = null;
        // Novel 2 is shared to check that the title follows the loaded novel's name.
        share(openLoaded(this, 2), R.id.tv_share_qq);
        await(() -> qq.lastShare != null);
        assertEquals("我正在读《雨夜短歌》，安利给你", qq.lastShare[1]);
    }
}
