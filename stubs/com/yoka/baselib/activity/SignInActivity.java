package com.yoka.baselib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenvinor.writenovel.model.eventbus.user.LoginSuccessNotify;
import com.imread.corelibrary.utils.CommonUtil;
import com.yoka.baselib.BaseConfig;
import com.yoka.baselib.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the sign-in service: the phone number of a user that the server stand-in knows
 * signs in; the session (token, area code) is saved, LoginSuccessNotify is posted and the screen
 * closes. An unknown number toasts the server's message.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText phoneView = new EditText(this);
        phoneView.setHint("手机号");
        Button button = new Button(this);
        button.setText("登录");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(phoneView.getText().toString());
            }
        });
        layout.addView(phoneView);
        layout.addView(button);
        setContentView(layout);
    }

    private void signIn(final String phone) {
        Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(BaseConfig.HOST + "/api/login")
                    .post(new FormBody.Builder().add("phone", phone).build()).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return new JSONObject(response.body().string());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(json -> {
            if (json.getInt("code") != 0) {
                ToastUtil.show(json.getString("msg"));
                return;
            }
            JSONObject data = json.getJSONObject("data");
            CommonUtil.saveSession(data.getInt("user_id"), data.getString("token"), data.getString("area_code"));
            EventBus.getDefault().post(new LoginSuccessNotify());
            finish();
        }, e -> ToastUtil.show(String.valueOf(e.getMessage())));
    }
}
