/*
 * Shows the signed-in author's novels in a paged, pull-to-refresh list, and switches to an empty
 * view when signed out or when nothing comes back. initData, pull-to-refresh and the login and
 * creation events all go through loadData, which restarts at page 1, while load-more asks
 * MyWritingPresenter for the next page. Every reply arrives in onModelResult, which replaces or
 * extends novelList and hands it to the adapter through refreshNovelList. Item actions from the
 * adapter open the chapter list, the edit screen, or a popup leading to the sign-up and welfare
 * screens, and each screen is given fields of the chosen NovelBean as intent extras.
 */
package com.fenvinor.writenovel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.model.eventbus.book.FinishCreateWritingActivityNotify;
import com.fenvinor.writenovel.model.eventbus.user.LoginSuccessNotify;
import com.fenvinor.writenovel.model.eventbus.user.LogoutSuccessNotify;
import com.fenvinor.writenovel.module.bookcontent.activity.ApplySignUpActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.ApplyWelfareActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.ChapterListActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.CreateWritingActivity;
import com.fenvinor.writenovel.module.bookcontent.activity.UpdateWritingInfoActivity;
import com.fenvinor.writenovel.module.bookcontent.adapter.MyWritingListAdapter;
import com.fenvinor.writenovel.module.bookcontent.model.AuthorNovelListModel;
import com.fenvinor.writenovel.module.bookcontent.model.NovelBean;
import com.fenvinor.writenovel.presenter.MyWritingPresenter;
import com.fenvinor.writenovel.util.LoginUtil;
import com.fenvinor.writenovel.util.PopupUtil;
import com.fenvinor.writenovel.widget.PopupManager;
import com.imread.corelibrary.utils.CommonUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yoka.baselib.activity.BaseCustomHeaderRefreshFragment;
import com.yoka.baselib.model.BaseModel;
import com.yoka.baselib.view.TitleBar;
import com.yoka.baselib.view.ToastUtil;
import com.youkagames.gameplatform.support.util.ClickUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteFragment extends BaseCustomHeaderRefreshFragment {

    /**
     * showNovelList shows this together with recyclerView and showEmptyView hides both, so
     * noNovelLayout is always in the opposite state.
     */
    private ConstraintLayout headerLayout;
    private ConstraintLayout noNovelLayout;
    private RecyclerView recyclerView;
    private TitleBar titleBar;
    private MyWritingPresenter presenter;
    /**
     * Null until the first call to refreshNovelList, which only onModelResult makes, on a page-1
     * reply; until then appended pages skip the adapter.
     */
    private MyWritingListAdapter novelAdapter;
    private Button createButton;
    /**
     * Starts empty. A non-empty page-1 reply swaps in the response's own list, an empty one clears
     * it, and later pages add to whichever list is current.
     */
    private List<NovelBean> novelList = new ArrayList<>();

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_write;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.header_write;
    }

    @Override
    protected void initData() {
        // loadData() and loadMore() use presenter without a null check, so it has to exist before
        // either runs.
        presenter = new MyWritingPresenter(this);
        // This is the same condition as in loadData() and loadMore(). No request is made unless
        // CommonUtil.isLogin() is true and CommonUtil.getToken() is non-empty.
        if (CommonUtil.isLogin() && !TextUtils.isEmpty(CommonUtil.getToken())) {
            loadData();
        }else {
            showEmptyView();
        }
    }

    @Override
    protected void initView(View view) {
        noNovelLayout = view.findViewById(R.id.cl_no_novel);
        recyclerView = view.findViewById(R.id.recycle_view);
        titleBar = view.findViewById(R.id.titlebar);
        headerLayout = view.findViewById(R.id.cl_header);
        createButton = view.findViewById(R.id.btn_create_novel);
        initRecyclerView();
        titleBar.setLeftImageResource(R.drawable.tran);
        titleBar.setTitle("我的作品");
        titleBar.setRightTextResource("新建作品");
        titleBar.setRightLayoutVisibility(View.VISIBLE);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateWritingActivity.class));
            }
        });
        // getActivity() is null while the fragment is detached, so the transparent background is
        // applied only when it is attached.
        if (getActivity() != null) {
            titleBar.setTitleBackgroudColor(getActivity().getResources().getColor(R.color.transparent));
        }
        titleBar.setRightTextColor(getResources().getColor(R.color.color_BD76E4));
        ClickUtil.setOnSingleClickListener(createButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar action above opens CreateWritingActivity directly. Only this
                // button checks CommonUtil.isLogin() and the area code first.
                if (CommonUtil.isLogin()) {
                    //非 +86 区号的用户暂不支持创建作品
                    if (!TextUtils.isEmpty(CommonUtil.getAreaCode()) && !"+86".equals(CommonUtil.getAreaCode())) {
                        ToastUtil.show("功能还在开发中");
                    }else {
                        startActivity(new Intent(getActivity(), CreateWritingActivity.class));
                    }
                }else {
                    // Signed-out taps go to LoginUtil.toLogin. Once login succeeds, the
                    // LoginSuccessNotify handler in this class only reloads the list and does not
                    // reopen creation.
                    LoginUtil.toLogin(getActivity(), false);
                }
            }
        });
    }

    private void initRecyclerView() {
        // Vertical linear layout. The adapter is attached later, in refreshNovelList, once the
        // first page arrives.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Pull-to-refresh restarts through loadData() with page = 1. Load-more increments page and
        // requests that value.
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * Does nothing when signed out or without a token, and leaves page unchanged, so a later
     * load-more asks for the same next page.
     */
    private void loadMore() {
        if (CommonUtil.isLogin() && !TextUtils.isEmpty(CommonUtil.getToken())) {
            // page is incremented before the request, so onModelResult() sees page != 1 and appends
            // instead of replacing.
            page++;
            presenter.loadMyNovels(page);
        }
    }

    /**
     * EventBus delivers these three handlers on the main thread, so each can change views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessNotify notify) {
        // loadData repeats the login and token check, so this event makes no request if the token
        // is still empty at that moment.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutSuccessNotify notify) {
        // Only hides the list. novelList and the adapter keep the previous novels until a page-1
        // reply replaces or clears them.
        showEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishCreateWritingActivityNotify notify) {
        // Reloads from page 1 after a creation, so the whole list is rebuilt rather than appended
        // to.
        loadData();
    }

    /**
     * Shared entry point for initData, pull-to-refresh and the login and creation events; when
     * signed out it returns without a request.
     */
    @Override
    public void loadData() {
        if (CommonUtil.isLogin() && !TextUtils.isEmpty(CommonUtil.getToken())) {
            // Setting page back to 1 is what makes onModelResult() replace novelList rather than
            // append to it.
            page = 1;
            presenter.loadMyNovels(page);
        }
    }

    /**
     * Handles presenter responses. A non-zero code only passes model.msg to ToastUtil.show and leaves the
     * list unchanged. A code-0 model of another type is ignored. finishRefresh() runs on every path.
     */
    @Override
    public void onModelResult(BaseModel model) {
        if (model.code == 0) {
            if (model instanceof AuthorNovelListModel) {
                AuthorNovelListModel novelListModel = (AuthorNovelListModel) model;
                // When a page has items, the first page replaces the list and keeps the response's
                // total in total, and later pages append. When a page is empty, total is set to page,
                // so if page 3 comes back empty, total becomes 3.
                if (novelListModel.data.novels.data.size() > 0) {
                    if (page == 1) {
                        total = novelListModel.data.novels.total;
                        novelList = novelListModel.data.novels.data;
                        refreshNovelList();
                        showNovelList();
                    } else {
                        // The new items go into novelList and are also passed separately to
                        // novelAdapter.appendList.
                        novelList.addAll(novelListModel.data.novels.data);
                        // A later page that arrives before any adapter exists only extends
                        // novelList.
                        if (novelAdapter != null) {
                            novelAdapter.appendList(novelListModel.data.novels.data);
                        }
                    }
                } else {
                    // A later page that comes back empty leaves the list and views as they are and
                    // only sets total.
                    if (page == 1) {
                        // Example: page 1 returns no novels. The list is cleared, refreshNovelList
                        // creates the adapter if none exists yet, the empty view shows, and total
                        // becomes 1.
                        novelList.clear();
                        refreshNovelList();
                        showEmptyView();
                    }
                    total = page;
                }
            }
        } else {
            ToastUtil.show(model.msg);
        }
        finishRefresh();
    }

    /**
     * Turns load-more back on after showEmptyView turned it off, so paging only runs while the
     * list is on screen.
     */
    private void showNovelList() {
        noNovelLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        setEnableLoadMore(true);
    }

    /**
     * Inflates a new popup view on each call and shows it through the shared PopupManager
     * instance, whose dismiss() each row calls before it starts its screen.
     */
    private void showMorePopup(View v, final NovelBean bean, int pos) {
        View window = LayoutInflater.from(getActivity()).inflate(R.layout.pop_my_writing_list_page_more_three_item, null);
        // The position from PopupUtil.getPopupLocation is shifted by CommonUtil.dp2px(5f) subtracted
        // on the first coordinate and CommonUtil.dp2px(13f) added on the second before the popup
        // opens.
        final int[] location = PopupUtil.getPopupLocation(v, window);
        int moveX = CommonUtil.dp2px(5f);
        int moveY = CommonUtil.dp2px(13f);
        location[0] = location[0] - moveX;
        location[1] = location[1] + moveY;

        PopupManager.getInstance().show(window, v, location[0], location[1]);
        RelativeLayout leftLayout = window.findViewById(R.id.rl_apply_sign_up);
        RelativeLayout midLayout = window.findViewById(R.id.rl_apply_welfare);
        //0 为申请签约
        if (bean.is_sign == 0) {
            // Only novels whose is_sign is 0 show the sign-up row; this method never changes the
            // welfare row's visibility.
            leftLayout.setVisibility(View.VISIBLE);
        }else {
            leftLayout.setVisibility(View.GONE);
        }
        ClickUtil.setOnSingleClickListener(leftLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupManager.getInstance().dismiss();
                openApplySignUp(bean);
            }
        });
        ClickUtil.setOnSingleClickListener(midLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupManager.getInstance().dismiss();
                openApplyWelfare(bean);
            }
        });
    }

    private void showEmptyView() {
        noNovelLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        setEnableLoadMore(false);
    }

    /**
     *生成申请签约
     */
    private void openApplySignUp(final NovelBean bean) {
        // Sends four NovelBean fields under the novel_ keys; openApplyWelfare sends the same keys
        // to ApplyWelfareActivity.
        Intent intent = new Intent(getActivity(), ApplySignUpActivity.class);
        intent.putExtra("novel_id", bean.id);
        intent.putExtra("novel_cover", bean.cover);
        intent.putExtra("novel_title", bean.title);
        intent.putExtra("novel_length", bean.length);
        startActivity(intent);
    }

    /**
     *申请福利
     */
    private void openApplyWelfare(NovelBean bean) {
        Intent intent = new Intent(getActivity(), ApplyWelfareActivity.class);
        intent.putExtra("novel_id", bean.id);
        intent.putExtra("novel_cover", bean.cover);
        intent.putExtra("novel_title", bean.title);
        intent.putExtra("novel_length", bean.length);
        startActivity(intent);
    }

    /**
     * The adapter and its listener are built only once, around whatever novelList is at that
     * moment. Later calls just hand the current list to replaceList().
     */
    private void refreshNovelList() {
        if (novelAdapter == null) {
            novelAdapter = new MyWritingListAdapter(novelList);
            recyclerView.setAdapter(novelAdapter);
            // Registered once with the adapter; each callback starts a screen from the fragment's
            // current activity.
            novelAdapter.setOnWritingActionListener(new MyWritingListAdapter.OnWritingActionListener() {
                @Override
                public void onMoreClick(View v, NovelBean bean, int pos) {
                    showMorePopup(v, bean, pos);
                }

                @Override
                public void onChapterListClick(int novelId, int can_delete) {
                    // novelId and can_delete are passed on exactly as the adapter supplies them.
                    Intent intent = new Intent(getActivity(), ChapterListActivity.class);
                    intent.putExtra("novel_id", novelId);
                    intent.putExtra("can_delete", can_delete);
                    startActivity(intent);
                }

                @Override
                public void onEditClick(NovelBean bean) {
                    Intent intent = new Intent(getActivity(), UpdateWritingInfoActivity.class);
                    intent.putExtra("novel_id", bean.id);
                    intent.putExtra("novel_title", bean.title);
                    // This screen gets the cover under "cover", not under the "novel_cover" key
                    // that the apply screens use.
                    intent.putExtra("cover", bean.cover);
                    // Only the first category is sent; with an empty categories list both category
                    // extras are left out.
                    if (bean.categories.size() > 0) {
                        intent.putExtra("category_id", bean.categories.get(0).id);
                        intent.putExtra("category_name", bean.categories.get(0).name);
                    }
                    startActivity(intent);
                }
            });
        } else {
            // Passes the current novelList, which after a non-empty page 1 is the response's list
            // and not the one the adapter was built with.
            novelAdapter.replaceList(novelList);
        }
    }
}
