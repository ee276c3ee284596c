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
 * Stand-in for the maker's base fragment, under the names its callers use: a header (h()) above a
 * body (j()) that pulls to refresh and loads more. f is the page being shown, g the total.
 * Registered on EventBus while it lives.
 */
public abstract class BaseCustomHeaderRefreshFragment extends Fragment {
    protected int f = 1;
    protected int g;
    private SmartRefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(h(), root, true);
        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setRefreshContent(inflater.inflate(j(), refreshLayout, false));
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        o(view);
        n();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The body's layout. */
    public abstract int j();

    /** The header's layout. */
    public abstract int h();

    /** Binds the views. */
    protected abstract void o(View view);

    /** Runs once the views are bound. */
    protected abstract void n();

    /** Loads the first page. */
    public abstract void p();

    /** A presenter's answer. */
    public abstract void t(BaseModel model);

    /** Ends the refresh and the load-more. */
    public void g() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public void r(boolean enableLoadMore) {
        refreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void w(OnRefreshLoadMoreListener listener) {
        refreshLayout.setOnRefreshLoadMoreListener(listener);
    }
}
