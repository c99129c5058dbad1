/*
 * Builds the readily-shoot feed rows and handles their two actions. Binding fills the text,
 * counts, avatar and first picture of a NewListInfo. Tapping a row records the index in
 * SPreferencesmyy and publishes the whole list to
 * HomePagerReadilyShootFragement.mListArticleListInfoTemp. It then opens CommentListActivity with
 * the item and its index. The report icon opens a one-item popup whose tap posts a report for the
 * item, and the popup is also exposed so the host screen can close it through clostPopWin.
 */
package com.teltavia.yongchuan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.CommentListActivity;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.CollectedDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.fragement.HomePagerReadilyShootFragement;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.SPreferencesmyy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 随手拍列表：昵称、头像、时间、地点、内容、图片、点赞数和评论数；点击打开详情和评论
 */
public class ReadilyShootAdapter extends CommonAdapter {
    /**
     * Kept as an Activity because it is used to start activities, inflate the popup, open the user
     * table and show toasts.
     */
    private final Activity mContext;
    /**
     * Kept as the concrete ArrayList so it can be handed to the fragment's static field when a row
     * is tapped.
     */
    private final ArrayList<NewListInfo> mList;
    /**
     * 举报弹窗
     */
    public PopupWindow mPopuwindowReport;

    /**
     * @param columnName 栏目名，目前未用
     */
    public ReadilyShootAdapter(Activity context, ArrayList<NewListInfo> list, String columnName) {
        // The columnName argument is not read anywhere in this class.
        super(context, list, R.layout.item_shoot, ViewHolder.class, null);
        mContext = context;
        mList = list;
    }

    static class ViewHolder {
        ImageView iv_shoot_avatar;
        TextView tv_shoot_nickname;
        TextView tv_shoot_time;
        TextView tv_shoot_place;
        TextView tv_shoot_content;
        ImageView iv_shoot_picture;
        TextView tv_shoot_praise;
        TextView tv_shoot_reply;
        ImageView iv_shoot_report;
    }

    @Override
    protected void handle(final int position, View convertView, ViewGroup parent, Object viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final NewListInfo info = (NewListInfo) item;
        holder.tv_shoot_nickname.setText(info.nickname);
        holder.tv_shoot_time.setText(info.createTime);
        holder.tv_shoot_place.setText(info.place);
        // Empty or null places hide the label, so a recycled row never shows an old place.
        holder.tv_shoot_place.setVisibility(TextUtils.isEmpty(info.place) ? View.GONE : View.VISIBLE);
        holder.tv_shoot_content.setText(info.content);
        // Empty or null counts are shown as "0".
        holder.tv_shoot_praise.setText(TextUtils.isEmpty(info.priseCount) ? "0" : info.priseCount);
        holder.tv_shoot_reply.setText(TextUtils.isEmpty(info.replyCount) ? "0" : info.replyCount);
        // An empty userImg falls back to a fixed drawable URI understood by the image loader.
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(info.userImg) ? "drawable://2130837916" : info.userImg, holder.iv_shoot_avatar);
        // Every bind sets visibility explicitly, because rows are recycled.
        if (TextUtils.isEmpty(info.images)) {
            holder.iv_shoot_picture.setVisibility(View.GONE);
        } else {
            holder.iv_shoot_picture.setVisibility(View.VISIBLE);
            // images is a comma-separated list and only its first entry is shown; for example,
            // "a.jpg,b.jpg" shows a.jpg.
            ImageLoader.getInstance().displayImage(info.images.split(",")[0], holder.iv_shoot_picture);
        }
        // Listeners are replaced on every bind so that they capture this row's info and position,
        // not the previous ones.
        holder.iv_shoot_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReport(v, info);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPreferencesmyy.setData(mContext, "ischangereplycount", true);
                SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
                // The list is passed through a static field rather than the intent; the detail
                // screen can only read it if it runs after this assignment.
                HomePagerReadilyShootFragement.mListArticleListInfoTemp = mList;
                Intent intent = new Intent(mContext, CommentListActivity.class);
                intent.putExtra("fromType", "myshoot");
                intent.putExtra("newsIndex", position);
                // The intent carries info as an extra, so NewListInfo must be Serializable or
                // Parcelable.
                intent.putExtra("newscontent", info);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Each call creates a new PopupWindow and overwrites mPopuwindowReport, so clostPopWin only
     * reaches the latest one.
     */
    private void showReport(View anchor, final NewListInfo info) {
        TextView report = (TextView) LayoutInflater.from(mContext).inflate(R.layout.popup_report, null);
        // The final true makes the popup focusable.
        mPopuwindowReport = new PopupWindow(report, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request starts; the result is reported only by a
                // toast.
                clostPopWin();
                report(info);
            }
        });
        mPopuwindowReport.showAsDropDown(anchor);
    }

    /**
     * 关闭举报弹窗
     */
    public void clostPopWin() {
        if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
            mPopuwindowReport.dismiss();
        }
    }

    private void report(NewListInfo info) {
        // The user row with id 1 supplies the session; when it is missing, empty strings are sent
        // for sessionId and token.
        UserClass user = new UserDao(mContext).queryForId(1);
        RequestParams requestParams = new RequestParams("https://api.readily-shoot.example/commentReport.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user == null ? "" : user.getSessionId());
        requestParams.addBodyParameter("token", user == null ? "" : user.getToken());
        requestParams.addBodyParameter("sourceId", info.id);
        requestParams.addBodyParameter("sourceType", info.sourceType);
        requestParams.addBodyParameter("type", "2");
        // type and reportCodes are fixed, so every report from this screen sends the same reason.
        requestParams.addBodyParameter("reportCodes", "1,");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // Only a code of "0" counts as success; any other code, including a missing one,
                // shows the failure toast.
                BaseTools.getInstance().showToast(mContext, "0".equals(dc.code) ? "举报成功" : "举报失败");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
