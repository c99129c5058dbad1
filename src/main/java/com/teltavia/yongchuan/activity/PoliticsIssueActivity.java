/*
 * Lets a logged-in user file a question, or resubmit an earlier one, by choosing a type and
 * entering a title and content. onCreate picks the mode from the "update_issue" extra. In update
 * mode it prefills the form from a JSON list passed as "collectUserString", using the entry whose
 * id matches "politics_id". getTypes loads the type list into types; tapping the type field hands
 * that list to a chooser, and onActivityResult copies the chosen code and name back. submit checks
 * login and the three fields in order, then posts the form and closes with RESULT_OK and a
 * broadcast when the server answers code "0".
 */
package com.teltavia.yongchuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.BasicDataByTypeDataClass;
import com.teltavia.yongchuan.dataclass.PoliticsHomeVo;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.dataclass.WzSaveDataClass;
import com.teltavia.yongchuan.response.WzAdd_back;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 提问（或重新提交被拒绝的问政）：类型、标题、内容
 */
public class PoliticsIssueActivity extends BaseActivity implements View.OnClickListener {
    private static final int CHOOSE_TYPE = 1;
    @ID("tv_issue_type")
    private TextView tvType;
    @ID("et_issue_title")
    private EditText etTitle;
    @ID("et_issue_content")
    private EditText etContent;
    /**
     * Filled only after getTypes succeeds; until then the chooser receives an empty list.
     */
    private ArrayList<BasicDataByTypeDataClass.DataListUpdateProblem> types = new ArrayList<BasicDataByTypeDataClass.DataListUpdateProblem>();
    /**
     * -1 means nothing has been chosen on this screen yet; onClick clamps it to 0 when it passes
     * the starting selection to the chooser.
     */
    private int typeIndex = -1;
    /**
     * Server code of the chosen type. While it is empty, submit is blocked. In update mode it
     * starts as the saved item's type.
     */
    private String typeCode = "";
    /**
     * 0 means a new question, and submit then sends an empty id instead of "0".
     */
    private long politicsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politics_issue);
        // Update mode applies only when the extra's value is exactly "update_issue". A missing
        // extra gives null and plain question mode.
        boolean update = "update_issue".equals(getIntent().getStringExtra("update_issue"));
        ((TextView) findViewById(R.id.tv_top_title)).setText(update ? "重新提交" : "提问");
        ((TextView) findViewById(R.id.tv_right)).setText("提交");
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tvType.setOnClickListener(this);
        if (update) {
            // Defaults to 0 when the extra is missing, which makes submit treat the form as a new
            // question.
            politicsId = getIntent().getLongExtra("politics_id", 0);
            String saved = getIntent().getStringExtra("collectUserString");
            if (saved != null) {
                // Every entry with a matching id overwrites the form, so with duplicate ids the
                // last one wins. If nothing matches, the form stays empty.
                for (PoliticsHomeVo vo : new Gson().fromJson(saved, WzAdd_back.class).data) {
                    if (vo.getId() == politicsId) {
                        typeCode = vo.getTypes();
                        tvType.setText(vo.getTypeName());
                        etTitle.setText(vo.getTitle());
                        etContent.setText(vo.getContent());
                    }
                }
            }
        }
        // Types are loaded in both modes. The prefilled type name in update mode is not checked
        // against this list.
        getTypes();
    }

    private void getTypes() {
        RequestParams requestParams = new RequestParams("https://api.newsapp.example/basic/getBasicDataByType.html");
        requestParams.addBodyParameter("type", "WZ_TYPE");
        x.http().post(requestParams, new CallBack() {
            @Override
            public void onSuccess(String result) {
                BasicDataByTypeDataClass dc = new BasicDataByTypeDataClass();
                dc.getDataClassFromStr(result);
                // A response without data or dataList leaves types unchanged, so the chooser still
                // opens with whatever was loaded before.
                if (dc.data != null && dc.data.dataList != null) {
                    types.addAll(dc.data.dataList);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_issue_type:
                Intent intent = new Intent(mContext, ChooseColumnUpdateProblemActivity.class);
                intent.putExtra("typeUpdateProblem", types);
                intent.putExtra("selectorIndex", Math.max(typeIndex, 0));
                startActivityForResult(intent, CHOOSE_TYPE);
                break;
            case R.id.tv_right:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_TYPE && resultCode == RESULT_OK && data != null) {
            typeIndex = data.getIntExtra("indexSelected", 0);
            // The returned index is used directly on types, so it must lie within the list handed
            // to the chooser. A missing extra means index 0.
            typeCode = types.get(typeIndex).code;
            tvType.setText(types.get(typeIndex).name);
        }
    }

    private void submit() {
        UserClass user = new UserDao(mContext).queryForId(1);
        // Checks run in order: login, then type, then title, then content. Only the first failure
        // is reported.
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            Configs.gotoLogin(mContext);
        } else if (TextUtils.isEmpty(typeCode)) {
            showToast("请选择问政类型");
        } else if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入标题");
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            showToast("请输入内容");
        } else {
            showProgressDialog();
            RequestParams requestParams = new RequestParams("http://api.news-portal.example/wz/save.html");
            requestParams.addBodyParameter("appId", Configs.appId);
            requestParams.addBodyParameter("sessionId", user.getSessionId());
            requestParams.addBodyParameter("token", user.getToken());
            // New questions send an empty id: politicsId 0 sends "", while 1024 sends "1024".
            requestParams.addBodyParameter("id", politicsId == 0 ? "" : String.valueOf(politicsId));
            requestParams.addBodyParameter("types", typeCode);
            // Trimmed text is sent, the same text the emptiness checks above tested.
            requestParams.addBodyParameter("title", etTitle.getText().toString().trim());
            requestParams.addBodyParameter("content", etContent.getText().toString().trim());
            x.http().post(requestParams, new CallBack() {
                @Override
                public void onSuccess(String result) {
                    WzSaveDataClass dc = new WzSaveDataClass();
                    dc.getDataClassFromStr(result);
                    // Only code "0" counts as success. Any other code shows the server message, or
                    // the shared Configs.INTENT_ERROR text when that message is empty.
                    if ("0".equals(dc.code)) {
                        showToast("提交成功");
                        // Announces the save under a fixed action string before setting the result
                        // and closing.
                        sendBroadcast(new Intent("politicsissue.activity.dazu.teltavia.com"));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg);
                    }
                }
            });
        }
    }
}
