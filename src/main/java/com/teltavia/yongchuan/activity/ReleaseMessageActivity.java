/*
 * Publishes a short post with an optional location. Tapping the place field opens a location
 * picker for a result, and onActivityResult stores the returned address text and coordinates. The
 * publish button requires non-empty trimmed content. release then posts the content, place and
 * coordinates with the stored user's session and token, and finishes with RESULT_OK when the
 * server returns code "0".
 */
package com.teltavia.yongchuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.DataClass;
import com.teltavia.yongchuan.dataclass.UserClass;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发布随手拍：内容和所在位置，成功后返回 RESULT_OK
 */
public class ReleaseMessageActivity extends BaseActivity implements View.OnClickListener {
    private static final int CHOOSE_PLACE = 1;
    @ID("et_release_content")
    private EditText etContent;
    @ID("tv_release_place")
    private TextView tvPlace;
    /**
     * Empty until a location is picked. release treats an empty latitude as meaning no place was
     * chosen.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_message);
        ((TextView) findViewById(R.id.tv_top_title)).setText("随手拍");
        ((TextView) findViewById(R.id.tv_right)).setText("发布");
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvPlace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_release_place:
                startActivityForResult(new Intent(mContext, BaiduMapLocationActivity.class), CHOOSE_PLACE);
                break;
            case R.id.tv_right:
                // Only the content is required; the location is optional.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    showToast("请输入内容");
                } else {
                    release();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the "address" extra, so a result without it leaves any earlier pick in place.
        if (requestCode == CHOOSE_PLACE && resultCode == RESULT_OK && data != null && data.hasExtra("address")) {
            tvPlace.setText(data.getStringExtra("address"));
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
        }
    }

    private void release() {
        showProgressDialog();
        // The user row with id 1 is read each time a post is sent, not once when the screen opens.
        UserClass user = new UserDao(mContext).queryForId(1);
        RequestParams requestParams = new RequestParams("https://api.readily-shoot.example/shootSave.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user.getSessionId());
        requestParams.addBodyParameter("token", user.getToken());
        requestParams.addBodyParameter("content", etContent.getText().toString().trim());
        // The place text is sent only when a latitude was stored, so the field's text from before
        // any pick is never sent. With no pick, place, lat and lng all go out as "".
        requestParams.addBodyParameter("place", latitude.isEmpty() ? "" : tvPlace.getText().toString());
        requestParams.addBodyParameter("lat", latitude);
        requestParams.addBodyParameter("lng", longitude);
        x.http().post(requestParams, new CallBack() {
            @Override
            public void onSuccess(String result) {
                DataClass dc = new DataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" is success. Otherwise the server message is shown, or a default
                // failure text when the message is empty.
                if ("0".equals(dc.code)) {
                    showToast("发布成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(TextUtils.isEmpty(dc.msg) ? "发布失败" : dc.msg);
                }
            }
        });
    }
}
