package com.yoka.baselib.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yoka.baselib.model.BaseModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the maker's base fragment: a header (getHeaderLayoutId()) above a body
 * (getBodyLayoutId()) that pulls to refresh and loads more. page is the page being shown.
 * Registered on EventBus while it lives.
 */
public abstract class BaseCustomHeaderRefreshFragment extends Fragment {
    protected int page = 1;
    protected int total;
    private SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(getHeaderLayoutId(), root, true);
        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setRefreshContent(inflater.inflate(getBodyLayoutId(), refreshLayout, false));
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The body's layout. */
    public abstract int getBodyLayoutId();

    /** The header's layout. */
    public abstract int getHeaderLayoutId();

    /** Binds the views. */
    protected abstract void initView(View view);

    /** Runs once the views are bound. */
    protected abstract void initData();

    /** Loads the first page. */
    public abstract void loadData();

    /** A presenter's answer. */
    public abstract void onModelResult(BaseModel model);

    /** Ends the refresh and the load-more. */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshLayout.setOnRefreshLoadMoreListener(listener);
    }
}
