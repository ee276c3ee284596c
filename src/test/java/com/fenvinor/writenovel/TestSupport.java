package com.fenvinor.writenovel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.imread.corelibrary.utils.CommonUtil;
import com.yoka.baselib.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts screens as a tap would, waits for the server stand-in's answers on the main looper, and
 * closes every screen it started after each test.
 */
public abstract class TestSupport {
    private final List<ActivityController<?>> started = new ArrayList<>();

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Every test's clock starts anew: so does the guard against repeated taps. */
    @Before
    public void forgetLastTap() {
        ReflectionHelpers.setStaticField(CommonUtil.class, "lastClickTime", -500L);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Signs in through the sign-in stand-in as the user with this phone number. */
    protected void signIn(String phone) {
        ViewGroup form = (ViewGroup) start(SignInActivity.class, new Intent()).findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) form.getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(phone);
        layout.getChildAt(1).performClick();
        await(CommonUtil::isLogin);
    }

    /** The content of the popup shown last. */
    protected static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view half a second after anything before, as a person would. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
