/*
 * Screen for the user's own politics questions. The list lives in MyPolictsFragment, which
 * registers itself through setFragmentDataInterface. The search button and a successful return
 * from the ask screen both push changes to it through that interface.
 */
package com.teltavia.yongchuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.fragement.MyPolictsFragment;
import com.teltavia.yongchuan.interfacer.FmToAcDataInterface;

/**
 * 我的问政：搜索、提问和列表
 */
public class MyPoliticsPlfActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used for the ask screen and checked in onActivityResult.
     */
    private static final int WANTPOLIT_BACK_SUCESS = 0x123;
    /**
     * Null until the fragment registers; the search click uses it without a check.
     */
    private FmToAcDataInterface fragmentData;
    @ID("et_politics_search")
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_politics);
        ((TextView) findViewById(R.id.tv_top_title)).setText("我的问政");
        ((TextView) findViewById(R.id.tv_right)).setText("提问");
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_politics_search).setOnClickListener(this);
        // Added only on first creation; after recreation the fragment manager restores it, so a
        // second copy is never added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_politics_content, new MyPolictsFragment()).commit();
        }
    }

    public void setFragmentDataInterface(FmToAcDataInterface fragmentData) {
        this.fragmentData = fragmentData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                startActivityForResult(new Intent(mContext, PoliticsIssueActivity.class), WANTPOLIT_BACK_SUCESS);
                break;
            case R.id.tv_politics_search:
                // The trimmed keyword is handed over before isChange(true) signals a change.
                fragmentData.transmitData(etSearch.getText().toString().trim());
                fragmentData.isChange(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the ask screen refreshes the list.
        if (requestCode == WANTPOLIT_BACK_SUCESS && resultCode == RESULT_OK && fragmentData != null) {
            fragmentData.isChange(true);
        }
    }
}
