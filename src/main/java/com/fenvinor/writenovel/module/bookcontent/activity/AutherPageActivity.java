/*
 * Shows an author's profile screen with a two-kind tab pager under a header of author details.
 * onCreate inflates the layout, initViews binds the views, and loadData reads the author and user
 * ids from the launching intent, wires the pager to the tab strip and requests the author's info.
 * The pager adapter builds a works-list fragment for the first tab and a feed-list fragment for
 * every other tab, keeping them in a shared list. The author request runs on an IO thread and its
 * result fills the header views on the main thread.
 */
package com.fenvinor.writenovel.module.bookcontent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenvinor.writenovel.R;
import com.fenvinor.writenovel.model.AuthorInfoModel;
import com.fenvinor.writenovel.module.bookcontent.fragment.FeedListFragment;
import com.fenvinor.writenovel.module.bookcontent.fragment.WritingListFragment;
import com.fenvinor.writenovel.presenter.ApiManager;
import com.yoka.baselib.activity.BaseFragmentActivity;
import com.yoka.baselib.net.BaseObserver;
import com.yoka.baselib.view.TitleBar;
import com.yoka.baselib.view.ToastUtil;
import com.youkagames.gameplatform.support.image.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 作家主页
 */
public class AutherPageActivity extends BaseFragmentActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleBar titleBar;
    private TextView nicknameView;
    private TextView signUpTagView;
    private TextView writingNumView;
    private TextView novelLengthView;
    private ImageView headerView;
    private ImageView headFrameView;

    private String[] tabTitles;
    private String authorId;
    private String userId;

    /**
     * Filled in call order by getItem; an entry is reused only once the list size equals the tab
     * count.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Position 0 inflates the left-tab layout and any other position the right-tab layout, each
     * titled from tabTitles, so tabTitles must already be loaded.
     */
    private View createTabView(int position) {
        View view;
        if (position == 0) {
            view = LayoutInflater.from(this).inflate(R.layout.layout_index_fragment_tab_left, tabLayout, false);
            TextView textView = view.findViewById(R.id.tv_fragment_tab_left);
            textView.setText(tabTitles[position]);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.layout_index_fragment_tab_right, tabLayout, false);
            TextView textView = view.findViewById(R.id.tv_fragment_tab_right);
            textView.setText(tabTitles[position]);
        }
        return view;
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The tab count comes from the author_page_array resource, so the array length decides
            // how many pages exist.
            return tabTitles.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A cached fragment is returned only when the list holds exactly one fragment per tab;
            // otherwise a new one is built, given its id argument and appended.
            if (fragments.size() == getCount() && fragments.get(position) != null) {
                return fragments.get(position);
            }
            Fragment fragment;
            Bundle bundle = new Bundle();
            if (position == 0) {//作品
                bundle.putString("author_id", authorId);
                fragment = new WritingListFragment();
            } else {//动态
                bundle.putString("user_id", userId);
                fragment = new FeedListFragment();
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
            return fragment;
        }
    }

    private void loadData() {
        // getStringExtra yields null for a missing extra, and these values go unchanged into the
        // fragment arguments and the author request.
        authorId = getIntent().getStringExtra("author_id");
        userId = getIntent().getStringExtra("user_id");
        tabTitles = getResources().getStringArray(R.array.author_page_array);

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // Keeping as many offscreen pages as there are tabs keeps every page alive while swiping,
        // so the fragments are not torn down and rebuilt.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // This creates one tab per adapter page, so the custom-view loop below must run after it
        // to find the tabs.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(createTabView(i));
        }

        ApiManager.getInstance().getApiService().authorInfo(authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AuthorInfoModel>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AuthorInfoModel model) {
                        // A code of 0 marks success; any other code shows the server's message and
                        // leaves the header unchanged.
                        if (model.code == 0) {
                            nicknameView.setText(model.data.author_name);
                            signUpTagView.setVisibility(model.data.author_is_sign == 1 ?
                                    View.VISIBLE : View.GONE);
                            writingNumView.setText("作品数 " + model.data.author_novel_count);
                            int lengthCount = model.data.author_length_count;
                            // Below 10000 the raw count is shown, e.g. 9999 gives 累计字数 9999.
                            if (lengthCount < 10000) {
                                novelLengthView.setText("累计字数 " + model.data.author_length_count);
                            } else {
                                // Locale.US keeps a '.' decimal separator so parseDouble can read it back
                                String lengthInWan = String.format(Locale.US, "%.1f", lengthCount / 10000f);
                                // Example: 12345 gives 1.2345, formatted as "1.2", shown as 1.2万;
                                // 20000 gives "2.0", whose parsed text contains ".0", so it is
                                // cast to int and shown as 2万.
                                if (!("" + Double.parseDouble(lengthInWan)).contains(".0")) {
                                    novelLengthView.setText("累计字数 " + Double.parseDouble(lengthInWan) + "万");
                                } else {
                                    novelLengthView.setText("累计字数 " + (int) Double.parseDouble(lengthInWan) + "万");
                                }
                            }
                            ImageLoader.loadImage(AutherPageActivity.this, model.data.headimgurl, headerView);
                        } else {
                            ToastUtil.show(model.msg);
                        }
                    }
                });
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        // Tapping the title bar's left area closes this screen.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("作家主页");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        nicknameView = findViewById(R.id.tv_nickname);
        signUpTagView = findViewById(R.id.tv_sign_up_tag);
        writingNumView = findViewById(R.id.tv_writing_num);
        novelLengthView = findViewById(R.id.tv_novel_length);
        headerView = findViewById(R.id.iv_header);
        headFrameView = findViewById(R.id.iv_head_frame);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_page);
        initViews();

        // Runs after initViews because it uses the pager, tab strip and header views that
        // initViews binds.
        loadData();
    }

}
