package com.yoka.baselib.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yoka.baselib.model.BaseModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the maker's base screen with a fixed header above a body that pulls to refresh. It
 * registers the screen on EventBus while it lives.
 */
public abstract class BaseCustomHeaderRefreshActivity extends BaseFragmentActivity {
    protected LinearLayout rootView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(getHeaderLayoutId(), rootView, true);
        refreshLayout = new SmartRefreshLayout(this);
        refreshLayout.setRefreshContent(inflater.inflate(getBodyLayoutId(), refreshLayout, false));
        rootView.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(rootView);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract int getHeaderLayoutId();

    public abstract int getBodyLayoutId();

    public abstract void loadData();

    public abstract void onModelResult(BaseModel model);

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }
}
