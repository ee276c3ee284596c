/*
 * Robolectric tests of the writing tab in the main screen, checking which users see their list of
 * works and what each work's actions open. The test data is set by signing in with a phone number
 * or by saving a session directly with CommonUtil.saveSession. shown() returns -1 when the list is
 * hidden or has no adapter, so waits can tell a hidden list from an empty one. EventBus posts
 * drive logout and reloads.
 */
package com.fenvinor.writenovel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.TestSupport;
import com.fenvinor.writenovel.activity.NewMainActivity;
import com.fenvinor.writenovel.model.eventbus.book.FinishCreateWritingActivityNotify;
import com.fenvinor.writenovel.model.eventbus.user.LogoutSuccessNotify;
import com.fenvinor.writenovel.module.bookcontent.activity.ApplySignUpActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.ApplyWelfareActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.ChapterListActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.CreateWritingActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.UpdateWritingInfoActivity;
import com.imread.corelibrary.utils.CommonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yoka.baselib.activity.SignInActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WriteFragmentTest extends TestSupport {

    /**
     * This is set by openMain, so each test calls openMain before using any helper that reads
     * main.
     */
    private NewMainActivity main;

    private NewMainActivity openMain() {
        main = start(NewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
        return main;
    }

    private RecyclerView list() {
        return main.findViewById(R.id.recycle_view);
    }

    private int shown() {
        RecyclerView list = list();
        // -1 means hidden or not yet bound, which keeps a hidden empty list from matching a count
        // of 0.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null ? list.getAdapter().getItemCount() : -1;
    }

    private void assertEmptyLayout() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_no_novel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_header).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    private void assertOpens(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void pagesTheWritersWorks() {
        openMain();
        assertEmptyLayout();
        signIn("13800000002");
        await(() -> shown() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_header).getVisibility());
        // The refresh layout is two levels above the list, and its listener is read by reflection
        // so paging can start without a gesture.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) list().getParent().getParent();
        OnRefreshLoadMoreListener listener = ReflectionHelpers.getField(refreshLayout, "mRefreshListener");
        // Loading more adds a fourth work, and refreshing goes back to the first page of three.
        listener.onLoadMore(refreshLayout);
        await(() -> shown() == 4);
        listener.onRefresh(refreshLayout);
        await(() -> shown() == 3);

        EventBus.getDefault().post(new LogoutSuccessNotify());
        // The logout post hides the list without a wait, so the fragment reacts during the post.
        // The create-finished post then reloads the works.
        assertEmptyLayout();
        EventBus.getDefault().post(new FinishCreateWritingActivityNotify());
        await(() -> shown() == 3);
    }

    @Test
    public void aWriterWithoutWorksOrAStaleSessionSeesNoList() {
        openMain();
        signIn("13800000001");
        // A bound adapter shows that this writer's empty answer has been handled before the empty
        // layout is checked.
        await(() -> list().getAdapter() != null);
        assertEmptyLayout();
        // With a session holding the token "expired", the reload ends in the sign-in-required
        // toast.
        CommonUtil.saveSession(2, "expired", "+86");
        EventBus.getDefault().post(new FinishCreateWritingActivityNotify());
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createsAWorkWhereTheAreaAllows() {
        openMain();
        ViewGroup titleBar = main.findViewById(R.id.titlebar);
        click(titleBar.getChildAt(2));
        assertOpens(CreateWritingActivity.class);
        click(main.findViewById(R.id.btn_create_novel));
        assertOpens(SignInActivity.class);
        CommonUtil.saveSession(1, "tk-reader", "+86");
        click(main.findViewById(R.id.btn_create_novel));
        assertOpens(CreateWritingActivity.class);
        // A session with the +1 country code gets the not-yet-available toast instead of the
        // create screen.
        CommonUtil.saveSession(3, "tk-abroad", "+1");
        click(main.findViewById(R.id.btn_create_novel));
        assertEquals("功能还在开发中", ShadowToast.getTextOfLatestToast());
    }

    private View work(int position, int view) {
        View item = list().findViewHolderForAdapterPosition(position).itemView;
        return view == 0 ? item : item.findViewById(view);
    }

    @Test
    public void aWorksActionsOpenTheirScreens() {
        openMain();
        signIn("13800000002");
        await(() -> shown() == 3 && list().findViewHolderForAdapterPosition(2) != null);
        click(work(0, R.id.iv_more));
        // The first work's menu hides the sign-up row, so the sign-up and welfare actions are
        // tested on the second work.
        assertEquals(View.GONE, latestPopup().findViewById(R.id.rl_apply_sign_up).getVisibility());
        click(work(1, R.id.iv_more));
        click(latestPopup().findViewById(R.id.rl_apply_sign_up));
        Intent signUp = nextStarted(main);
        assertEquals(ApplySignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(3, signUp.getIntExtra("novel_id", 0));
        assertEquals("山海行记", signUp.getStringExtra("novel_title"));
        // The sign-up screen gets the work's id, title, length and cover. The welfare and edit
        // screens get the same cover URL.
        assertEquals(120000, signUp.getIntExtra("novel_length", 0));
        assertTrue(signUp.getStringExtra("novel_cover").endsWith("/cover/3.png"));
        click(work(1, R.id.iv_more));
        click(latestPopup().findViewById(R.id.rl_apply_welfare));
        Intent welfare = nextStarted(main);
        assertEquals(ApplyWelfareActivity.class.getName(), welfare.getComponent().getClassName());
        assertEquals(signUp.getStringExtra("novel_cover"), welfare.getStringExtra("novel_cover"));

        click(work(1, 0));
        Intent chapters = nextStarted(main);
        assertEquals(ChapterListActivity.class.getName(), chapters.getComponent().getClassName());
        // Tapping the work itself opens its chapter list with deleting allowed.
        assertEquals(1, chapters.getIntExtra("can_delete", 0));
        click(work(1, R.id.tv_edit));
        Intent edit = nextStarted(main);
        assertEquals(UpdateWritingInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(11, edit.getIntExtra("category_id", 0));
        assertEquals("科幻", edit.getStringExtra("category_name"));
        assertEquals(signUp.getStringExtra("novel_cover"), edit.getStringExtra("cover"));
        click(work(2, R.id.tv_edit));
        // The third work's edit intent has no category, so category extras are only added when a
        // work has a category.
        assertFalse(nextStarted(main).hasExtra("category_id"));
    }
}
