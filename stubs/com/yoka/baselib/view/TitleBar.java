package com.yoka.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's title bar: an image on the left, the title in the middle and an action
 * text on the right, hidden until asked for.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new ImageView(context);
        titleView = new TextView(context);
        rightView = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(leftView);
        addView(titleView, titleParams);
        addView(rightView, rightParams);
        rightView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightTextResource(String text) {
        rightView.setText(text);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setTitleBackgroudColor(int color) {
        setBackgroundColor(color);
    }
}
