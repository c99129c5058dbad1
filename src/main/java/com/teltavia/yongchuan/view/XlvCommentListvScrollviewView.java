/*
 * Shows the first page of comments for one news item inside a scroll view, and lets the user
 * praise a comment, reply to it, copy it, report it or toggle the item's collect state.
 * setCommentListData stores the session, token and item ids. getDataFromNet, sendCommentRefresh
 * and pull-to-refresh then post a comments request, followed by a detail request chosen by
 * fromType. Every response goes through CallBack, whose flag picks the parsing branch, except
 * shoot-info, which goes through CallBackShootInfo. The adapter's row callback binds each
 * CommentsInfo and wires per-row clicks that either start further requests or hand off to the
 * CommentListInterface host. Report choices live in mListrReportCode, capped at three, and are
 * shared by the row dialog and the report dialog.
 */
package com.teltavia.yongchuan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.activity.BigPicActivity2;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.adapter.CommonAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.CollectedDataClass;
import com.teltavia.yongchuan.dataclass.DoPraiseDataClass;
import com.teltavia.yongchuan.dataclass.GetCommentsDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SatinDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.interfacer.CommentListInterface;
import com.teltavia.yongchuan.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XlvCommentListvScrollviewView extends LinearLayout implements View.OnClickListener {


    /**
     * Used for inflating, toasts, broadcasts and starting activities; ItemOnClick casts it to
     * Activity, so this view must be created with an Activity context.
     */
    private Context mContext;
    /**
     * Set by setCommentListData; getReportNews, getDataDoPraise and getDataCollect read its
     * sourceType directly, so it must be non-null before any of them runs.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private XListViewScrollview xlvnewsdetailcomments;
    private CommonAdapter mCommonAdapter;
    /**
     * The same list instance is handed to the adapter in initView; responses clear and refill it
     * in place and then call notifyDataSetChanged, so it should not be reassigned.
     */
    private List<GetCommentsDataClass.CommentsInfo> mListMyComment;

    private TextView tvcommentmore;
    private DialogView mDialogReport;
    private Button btreportsubmit;
    private RelativeLayout rlclosedialog;
    private RelativeLayout rladvertisement;
    private RelativeLayout rlobsolete;
    private RelativeLayout rlrepeat;
    private RelativeLayout rlTypos;
    private RelativeLayout rlObscene;
    private RelativeLayout rlTitleexaggeration;
    private RelativeLayout rlErropointview;
    private RelativeLayout rlopposedfact;
    private RelativeLayout rlContentformaterror;
    private RelativeLayout rlArticlesuspectedplagiarism;
    private RelativeLayout rlArticlequalitydifference;
    private ImageView ivcollect;
    private ImageView ivcollectpop;
    private String replyId;                          //被回复的评论id
    private String passiveReplyName;                 //被回复人的名字
    private String passiveReplyId;                   //被回复人的id
    private String token;                            //token
    private String sessionId;                        //sessionId
    private String newsid;                           //当前新闻id
    private String informationId;                    //当前新闻informationid
    private String fromType;
    private String title;
    /**
     * Filled in initView with the theme color as a single-quoted integer, for example '-65536', so
     * it can sit as the color attribute value of the font tag built for reply rows.
     */
    private String replayColor = "";
    private BottomDiaogThreeButton dialog;
    private String columnsId;
    /**
     * "0" after the server reports the item as collected and "1" when it is not; flag 3 and flag 4
     * responses keep it current, and getDataCollect sends it as the request type.
     */
    private String typecollect;
    private CommentListInterface mCommentListInterface;
    /**
     * Incremented as a decimal string by a successful comment post that returns a message; if it
     * does not parse, the NumberFormatException is caught and the value is left as it was.
     */
    private String replycount;

    /**
     * Calls initView at once, so both dialogs and the list exist before setCommentListData or any
     * request; field initializers have already run by then because they execute before the
     * constructor body.
     */
    public XlvCommentListvScrollviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }


    /**
     * 设置列表内容
     */
    public void setCommentListData(String fromType, String sessionId, String token, NewListItemDataClass.NewListInfo mNewListInfo,
                                   String columnsId, long politicsId, int position, CommentListInterface mCommentListInterface) {
        // Only stores the arguments; no request is sent here, so a caller must follow with
        // getDataFromNet.
        this.fromType = fromType;
        this.sessionId = sessionId;
        this.token = token;
        this.mNewListInfo = mNewListInfo;
        this.columnsId = columnsId;
        this.politicsId = politicsId;
        this.position = position;
        this.mCommentListInterface = mCommentListInterface;
        // With a null info, newsid, informationId, title and sourceType keep whatever values they
        // had before.
        if (mNewListInfo != null) {
            newsid = mNewListInfo.id;
            informationId = mNewListInfo.informationId;
            title = mNewListInfo.title;
            sourceType = mNewListInfo.sourceType;
        }
    }

    /**
     * 加载评论数据
     */
    public void getDataFromNet() {
        // First loads the comment page from the start (empty cursor, not appending), then one
        // detail request chosen by fromType: "myshoot" asks for shoot info with type "3",
        // "SatinDetailActivity" asks for joke info, and anything else, including null, asks for
        // business detail.
        getDataComments(false, "");
        //for  myshoot
        /**
         * 评论刷新参数
         sessionId          会话ID
         token              用户token
         */
        if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
            getShootInfo(false, Configs.appId, sessionId, token, "", "3", "");

        } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SatinDetailActivity")) {
            getJokeInfo(false, "", "");
        } else {
            getBusinessDetail();
        }
    }

    /**
     * 重新拉去数据  并且刷新回复  评论的条数
     */
    public void sendCommentRefresh() {
        // Runs the same request pair as getDataFromNet, so the comment list and the detail counts
        // are reloaded together after the host posts a comment.
        getDataComments(false, "");
        if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
            getShootInfo(false, Configs.appId, sessionId, token, "", "3", "");

        } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SatinDetailActivity")) {
            getJokeInfo(false, "", "");
        } else {
            getBusinessDetail();
        }
    }

    private void initView() {
        // Created before any listener can fire, because both the adapter and the report clicks use
        // these lists.
        mListMyComment = new ArrayList<>();
        // getColor returns a packed ARGB int, so the quoted value is a signed decimal rather than
        // a hex string.
        replayColor = "'" + getResources().getColor(R.color.app_theme_color) + "'";
        // Must exist before the report rows receive clicks, since every toggle and the submit
        // button read it.
        mListrReportCode = new ArrayList<>();
        // Inflated without a parent and wrapped in DialogView, so the eleven report rows, close
        // and submit live in a dialog rather than in this layout.
        mReportView = LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);
        rladvertisement = (RelativeLayout) mReportView.findViewById(R.id.rladvertisement);
        rladvertisement.setOnClickListener(this);
        rlobsolete = (RelativeLayout) mReportView.findViewById(R.id.rlobsolete);
        rlobsolete.setOnClickListener(this);
        rlrepeat = (RelativeLayout) mReportView.findViewById(R.id.rlrepeat);
        rlrepeat.setOnClickListener(this);
        rlTypos = (RelativeLayout) mReportView.findViewById(R.id.rlTypos);
        rlTypos.setOnClickListener(this);
        rlObscene = (RelativeLayout) mReportView.findViewById(R.id.rlObscene);
        rlObscene.setOnClickListener(this);
        rlTitleexaggeration = (RelativeLayout) mReportView.findViewById(R.id.rlTitleexaggeration);
        rlTitleexaggeration.setOnClickListener(this);
        rlErropointview = (RelativeLayout) mReportView.findViewById(R.id.rlErropointview);
        rlErropointview.setOnClickListener(this);
        rlopposedfact = (RelativeLayout) mReportView.findViewById(R.id.rlopposedfact);
        rlopposedfact.setOnClickListener(this);
        rlContentformaterror = (RelativeLayout) mReportView.findViewById(R.id.rlContentformaterror);
        rlContentformaterror.setOnClickListener(this);
        rlArticlesuspectedplagiarism = (RelativeLayout) mReportView.findViewById(R.id.rlArticlesuspectedplagiarism);
        rlArticlesuspectedplagiarism.setOnClickListener(this);
        rlArticlequalitydifference = (RelativeLayout) mReportView.findViewById(R.id.rlArticlequalitydifference);
        rlArticlequalitydifference.setOnClickListener(this);
        rlclosedialog = (RelativeLayout) mReportView.findViewById(R.id.rlclosedialog);
        rlclosedialog.setOnClickListener(this);
        btreportsubmit = (Button) mReportView.findViewById(R.id.btreportsubmit);
        btreportsubmit.setOnClickListener(this);
        // The report dialog is built once and reused; opening it goes through setReportSelectFalse
        // and a clear of mListrReportCode so earlier picks do not carry over.
        mDialogReport = new DialogView(mContext, mReportView);

        //评论列表  data
        mCommentListView = LayoutInflater.from(mContext).inflate(R.layout.item_conmentviewlistscrollview, null);
        xlvnewsdetailcomments = (XListViewScrollview) mCommentListView.findViewById(R.id.xlvnewsdetailcomments);
        tvcommentmore = (TextView) mCommentListView.findViewById(R.id.tvcommentmore);
        tvcommentmore.setOnClickListener(this);
        addView(mCommentListView);

        // Rows use item_deliciouscomment and ViewHolderListComment and are bound by
        // mHandleCallBackListComment, which as a field initializer is already set when this line
        // runs.
        mCommonAdapter = new CommonAdapter(mContext, mListMyComment, R.layout.item_deliciouscomment, ViewHolderListComment.class, mHandleCallBackListComment);

        // Both pull directions are enabled, but load-more is stopped and the footer hidden right
        // away so no footer shows before any data arrives.
        xlvnewsdetailcomments.setPullLoadEnable(true);
        xlvnewsdetailcomments.setPullRefreshEnable(true);
        xlvnewsdetailcomments.stopLoadMore();
        xlvnewsdetailcomments.mFooterView.hide();
        // Pull-to-refresh repeats the getDataFromNet sequence; the indicators are stopped in
        // CallBack.onFinished.
        xlvnewsdetailcomments.setXListViewListener(new XListViewScrollview.IXListViewListener() {
            @Override
            public void onRefresh() {
                //list加载第一页的数据
                getDataComments(false, "");
                if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
                    getShootInfo(false, Configs.appId, sessionId, token, "", "3", "");

                } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SatinDetailActivity")) {
                    getJokeInfo(false, "", "");
                } else {
                    getBusinessDetail();
                }
            }

            @Override
            public void onLoadMore() {
                //到后请求下一页数据
                if (mListMyComment != null && mListMyComment.size() > 0 && !TextUtils.isEmpty(mListMyComment.get(mListMyComment.size() - 1).replyId)) {
                    getDataComments(true, mListMyComment.get(mListMyComment.size() - 1).replyId);
                } else {
                    xlvnewsdetailcomments.stopLoadMore();
                }
            }
        });
        xlvnewsdetailcomments.setAdapter(mCommonAdapter);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the "more" link, the collect icons, the report dialog rows and the
        // report-open entry; the report rows come from mReportView, the rest from host layouts.
        switch (v.getId()) {
            case R.id.tvcommentmore:
                //评论列表界面
                mCommentListInterface.goToCommentList();
                break;
            case R.id.ivcollect:
                // Collecting needs a login; with no token only a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(token)) {
                    BaseTools.getInstance().showToast(mContext, "请登录后收藏");
                } else {
                    getDataCollect(false, title, newsid, ivcollect, columnsId);
                }
                break;
            case R.id.rlclosedialog:
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                break;
            case R.id.rladvertisement:
                // Report rows share one rule: at most three codes may be chosen. If three are
                // already held and this row is not selected, the tap is ignored; otherwise the row
                // toggles and its code is added or removed. For example, with ["1","4","7"],
                // tapping this unselected row does nothing, while tapping the selected typos row
                // removes "4".
                if (mListrReportCode.size() == 3 && !rladvertisement.isSelected()) {
                } else {
                    if (rladvertisement.isSelected()) {
                        rladvertisement.setSelected(false);
                        // remove(Object) drops the matching string by equals, not by index, so the
                        // order of the other codes is kept.
                        mListrReportCode.remove("1");
                    } else {
                        rladvertisement.setSelected(true);
                        mListrReportCode.add("1");
                    }
                }
                break;
            case R.id.rlobsolete:
                // Same three-code rule; this row maps to code "2".
                if (mListrReportCode.size() == 3 && !rlobsolete.isSelected()) {
                } else {
                    if (rlobsolete.isSelected()) {
                        rlobsolete.setSelected(false);
                        mListrReportCode.remove("2");
                    } else {
                        rlobsolete.setSelected(true);
                        mListrReportCode.add("2");
                    }
                }
                break;
            case R.id.rlrepeat:
                if (mListrReportCode.size() == 3 && !rlrepeat.isSelected()) {
                } else {
                    if (rlrepeat.isSelected()) {
                        rlrepeat.setSelected(false);
                        mListrReportCode.remove("3");
                    } else {
                        rlrepeat.setSelected(true);
                        mListrReportCode.add("3");
                    }
                }
                break;
            case R.id.rlTypos:
                // Same rule with code "4"; the rows map in order to the codes "1" through "11".
                if (mListrReportCode.size() == 3 && !rlTypos.isSelected()) {
                } else {
                    if (rlTypos.isSelected()) {
                        rlTypos.setSelected(false);
                        mListrReportCode.remove("4");
                    } else {
                        rlTypos.setSelected(true);
                        mListrReportCode.add("4");
                    }
                }
                break;
            case R.id.rlObscene:
                if (mListrReportCode.size() == 3 && !rlObscene.isSelected()) {
                } else {
                    if (rlObscene.isSelected()) {
                        rlObscene.setSelected(false);
                        mListrReportCode.remove("5");
                    } else {
                        rlObscene.setSelected(true);
                        mListrReportCode.add("5");
                    }
                }
                break;
            case R.id.rlTitleexaggeration:
                if (mListrReportCode.size() == 3 && !rlTitleexaggeration.isSelected()) {
                } else {
                    if (rlTitleexaggeration.isSelected()) {
                        rlTitleexaggeration.setSelected(false);
                        mListrReportCode.remove("6");
                    } else {
                        rlTitleexaggeration.setSelected(true);
                        mListrReportCode.add("6");
                    }
                }
                break;
            case R.id.rlErropointview:
                if (mListrReportCode.size() == 3 && !rlErropointview.isSelected()) {
                } else {
                    if (rlErropointview.isSelected()) {
                        rlErropointview.setSelected(false);
                        mListrReportCode.remove("7");
                    } else {
                        rlErropointview.setSelected(true);
                        mListrReportCode.add("7");
                    }
                }
                break;
            case R.id.rlopposedfact:
                if (mListrReportCode.size() == 3 && !rlopposedfact.isSelected()) {
                } else {
                    if (rlopposedfact.isSelected()) {
                        rlopposedfact.setSelected(false);
                        mListrReportCode.remove("8");
                    } else {
                        rlopposedfact.setSelected(true);
                        mListrReportCode.add("8");
                    }
                }
                break;
            case R.id.rlContentformaterror:
                if (mListrReportCode.size() == 3 && !rlContentformaterror.isSelected()) {
                } else {
                    if (rlContentformaterror.isSelected()) {
                        rlContentformaterror.setSelected(false);
                        mListrReportCode.remove("9");
                    } else {
                        rlContentformaterror.setSelected(true);
                        mListrReportCode.add("9");
                    }
                }
                break;
            case R.id.rlArticlesuspectedplagiarism:
                if (mListrReportCode.size() == 3 && !rlArticlesuspectedplagiarism.isSelected()) {
                } else {
                    if (rlArticlesuspectedplagiarism.isSelected()) {
                        rlArticlesuspectedplagiarism.setSelected(false);
                        mListrReportCode.remove("10");
                    } else {
                        rlArticlesuspectedplagiarism.setSelected(true);
                        mListrReportCode.add("10");
                    }
                }
                break;
            case R.id.rlArticlequalitydifference:
                if (mListrReportCode.size() == 3 && !rlArticlequalitydifference.isSelected()) {
                } else {
                    if (rlArticlequalitydifference.isSelected()) {
                        rlArticlequalitydifference.setSelected(false);
                        mListrReportCode.remove("11");
                    } else {
                        rlArticlequalitydifference.setSelected(true);
                        mListrReportCode.add("11");
                    }
                }
                break;
            case R.id.btreportsubmit:
                // Submitting with no code chosen only shows a toast; the dialog stays open.
                if (mListrReportCode.size() == 0) {
                    BaseTools.getInstance().showToast(mContext, "至少选择一个举报类型才可以提交");
                } else {
                    // Codes are joined in the order chosen, each followed by a comma, so ["1","5"]
                    // becomes "1,5,".
                    String reportCode = "";
                    for (int i = 0; i < mListrReportCode.size(); i++) {
                        reportCode += mListrReportCode.get(i) + ",";
                    }
                    // Sends type "1" with replyId as the source id; replyId is whatever was last
                    // set by a row's report or reply action.
                    getReportNews(reportCode, "1", replyId);
                }
                break;
            case R.id.llcollect:
                if (TextUtils.isEmpty(token)) {
                    BaseTools.getInstance().showToast(mContext, "请登录后收藏");
                } else {
                    // Same as the ivcollect case but flips ivcollectpop, so the icon in the popup
                    // reflects the new state.
                    getDataCollect(false, title, newsid, ivcollectpop, columnsId);
                }
                break;
            case R.id.llrepoetnewsdetail:
                //举报接口
                setReportSelectFalse();
                mListrReportCode.clear();
                mDialogReport.show();
                break;
        }
    }

    private void getReportNews(String reportCode, String type, String sourceId) {
        // noNetNote only warns; the request is posted anyway and a failure ends in onError or
        // onFinished.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.app.example//commentReport.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("content", "");
        requestParamCom.addBodyParameter("sourceId", sourceId);
        // Takes sourceType from mNewListInfo instead of the sourceType field, so mNewListInfo must
        // be non-null here.
        requestParamCom.addBodyParameter("sourceType", mNewListInfo.sourceType);
        requestParamCom.addBodyParameter("type", type);
        requestParamCom.addBodyParameter("reportCodes", reportCode);
        // Flag 5: the callback closes both dialogs and toasts the outcome.
        x.http().post(requestParamCom, new CallBack(false, 5, null, null, null));
    }

    /**
     * 笑话详情
     */
    private void getJokeInfo(boolean isAdd, String lastOnlineTime, String lastId) {
        // The response is handled as flag 9, which only shows a toast on failure.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.app.example/jokeInfo.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("id", newsid);
        requestParamCom.addBodyParameter("lastOnlineTime", lastOnlineTime);
        requestParamCom.addBodyParameter("lastId", lastId);
        // CallBack gets isAdd as false whatever the argument; the joke response never touches the
        // comment list.
        x.http().post(requestParamCom, new CallBack(false, 9, null, null, null));
    }

    /**
     * 区县间事业单位新闻详情
     */
    private void getBusinessDetail() {
        noNetNote();
        // The response is flag 8, whose success branch is empty; its only visible effect is
        // onFinished stopping the list indicators.
        RequestParams requestParamCom = new RequestParams("https://api.app.example//getBusinessDetail.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("sourceId", newsid);
        requestParamCom.addBodyParameter("sourceType", sourceType);
        x.http().post(requestParamCom, new CallBack(false, 8, null, null, null));
    }


    /**
     * 加载评论
     */
    private void getDataComments(boolean isAdd, String lastReplyId) {
        // Flag 1 response: with isAdd false the list is cleared before the new rows are added,
        // with true they are appended.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.app.example/comments.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        // The sourceType sent with it is the field copied from mNewListInfo in setCommentListData,
        // or "" if that was never given.
        requestParamCom.addBodyParameter("sourceId", informationId);    //应该用informationId  而不是新闻id
        requestParamCom.addBodyParameter("sourceType", sourceType);
        requestParamCom.addBodyParameter("lastReplyId", lastReplyId);
        x.http().post(requestParamCom, new CallBack(isAdd, 1, null, null, null));
    }


    /**
     * 发送广播更新评论数量
     */
    private void sendBroadcastComment(String commoentNum) {
        // Receivers of UPDATE_COMMENT_NUM get the new count as a string plus the list position set
        // in setCommentListData, so they can update the matching row.
        Intent intent = new Intent(Configs.UPDATE_COMMENT_NUM);
        intent.putExtra("commoentNum", commoentNum);
        intent.putExtra("position", position);
        mContext.sendBroadcast(intent);
    }

    /**
     * 无网络时提示
     */
    private void noNetNote() {
        // Only a warning toast; callers still go on to send their request.
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            BaseTools.getInstance().showToast(mContext, "网络不可用");
        }
    }


    /**
     * 点赞
     * <p>
     * appId	应用id
     * sessionId	会话id
     * token	用户token
     * userId	用户id
     * type	1、点赞2、收藏
     * sourceId	资源id(例如：评论id、热词id等)
     * sourceType	资源类型如：评论、资源表。。。
     */
    private void getDataDoPraise(boolean isAdd, String userId, String title, String sourceId, ImageView imageView, TextView textView, LinearLayout linearLayout) {
        // Sends type "1" (praise) for a comment id; the ImageView, TextView and LinearLayout go to
        // flag 2 so the row can be updated and re-enabled when the answer comes.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.app.example//doPraise.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("userId", userId);
        requestParamCom.addBodyParameter("title", title);
        requestParamCom.addBodyParameter("type", "1");
        requestParamCom.addBodyParameter("sourceId", sourceId);
        requestParamCom.addBodyParameter("sourceType", mNewListInfo.sourceType);
        x.http().post(requestParamCom, new CallBack(isAdd, 2, imageView, textView, linearLayout));
    }

    /**
     * 有图有真相
     *
     * @param isAdd
     * @param appId
     * @param sessionId
     * @param token
     * @param shootInfoId 有图有真相id
     * @param type        获取方式（1、上拉2、下拉3、第一页）
     * @param lastId
     */
    private void getShootInfo(boolean isAdd, String appId, String sessionId, String token, String shootInfoId, String type, String lastId) {
        // Sent without noNetNote and answered by CallBackShootInfo, which does not stop the list
        // indicators.
        RequestParams requestParamCom = new RequestParams("https://api.app.example//shootInfo.html");
        requestParamCom.addBodyParameter("v", "1");
        // The body uses Configs.appId and the field newsid, not the appId and shootInfoId
        // arguments; type "3" is the first page as documented above.
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("shootInfoId", newsid);
        requestParamCom.addBodyParameter("type", type);
        requestParamCom.addBodyParameter("lastId", lastId);
        x.http().post(requestParamCom, new CallBackShootInfo());

    }

    /**
     * Report codes "1" to "11" in the order picked, at most three; cleared whenever the report
     * dialog opens and after a successful report.
     */
    private ArrayList<String> mListrReportCode;
    private View mCommentListView;
    private View mReportView;

    ///////////////////////////////////////////////////////////回调部分////////////////////////////////////////////////////////

    /**
     * 发送广播给政务页面  告诉他评论成功了
     *
     * @param id
     */
    private void sendBoradCastComment(long id) {
        // Tells the politics detail screen that a comment was posted, using flag "BrowseComment"
        // and its id; it is sent only after a successful comment when fromType is "polotocs".
        Intent mIntent = new Intent(Configs.POLITICS_VIEW_DETAIL);
        mIntent.putExtra("politicsFlag", "BrowseComment");
        mIntent.putExtra("politicsId", id);
        mContext.sendBroadcast(mIntent);
    }

    /**
     * 收藏 / 取消收藏
     */
    private void getDataCollect(boolean isAdd, String title, String sourceId, ImageView imageView, String columnsId) {
        // The type sent is typecollect, so a collected item ("0") is uncollected and otherwise
        // collected; the outcome comes back through flag 4, which flips the given icon.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.app.example/collect.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("type", typecollect);
        requestParamCom.addBodyParameter("columnsId", columnsId);
        requestParamCom.addBodyParameter("title", title);
        requestParamCom.addBodyParameter("sourceId", sourceId);
        requestParamCom.addBodyParameter("sourceType", mNewListInfo.sourceType);
        x.http().post(requestParamCom, new CallBack(isAdd, 4, imageView, null, null));
    }

    private class CallBackShootInfo implements Callback.ProgressCallback<String> {
        @Override
        public void onSuccess(String result) {
            // Only a server message is acted on: when the parsed list is empty and msg is set it
            // is toasted, otherwise nothing changes.
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(result);
            if (dc.data != null && dc.data.dataList != null && dc.data.dataList.size() > 0) {
            } else if (!TextUtils.isEmpty(dc.msg)) {
                BaseTools.getInstance().showToast(mContext, dc.msg);
            }
        }

        /**
         * The remaining callbacks are empty, so a shoot-info failure is silent and leaves the list
         * refresh indicators alone.
         */
        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException e) {
        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }
    }

    /**
     * Shared callback for the comment, praise, collect, report and detail requests; flag picks the
     * branch (1 comments, 2 praise, 3 collected state, 4 collect toggle, 5 report, 6 praise state,
     * 7 comment post, 8 business detail, 9 joke detail). The views are only used by flags 2, 3 and
     * 4.
     */
    private class CallBack implements Callback.ProgressCallback<String> {

        private int flag;
        private boolean isAdd;
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;

        public CallBack(boolean isAdd, int flag, ImageView imageView, TextView textView, LinearLayout linearLayout) {
            this.flag = flag;
            this.imageView = imageView;
            this.textView = textView;
            this.linearLayout = linearLayout;
            this.isAdd = isAdd;
        }

        @Override
        public void onSuccess(final String result) {   //请求成功回调

            // Flag 1 needs code "0" and a non-null list to touch the UI; any other response leaves
            // the current rows as they are.
            if (flag == 1) {
                GetCommentsDataClass dc = new GetCommentsDataClass();
                dc.getDataClassFromStr(result);
                if (dc.data != null && dc.data.dataList != null && dc.code != null && dc.code.equals("0")) {
                    // A first-page load replaces the rows; a load-more response is appended.
                    if (!isAdd) {
                        mListMyComment.clear();
                    }
                    // At most five comments are shown here. For example, eight returned rows add
                    // five and show the "more" link, while three returned rows add all three and
                    // hide it. On a load-more the five are added after the existing rows.
                    if (dc.data.dataList.size() > 5) {
                        tvcommentmore.setVisibility(VISIBLE);
                        for (int i = 0; i < 5; i++) {
                            mListMyComment.add(dc.data.dataList.get(i));
                        }
                    } else {
                        tvcommentmore.setVisibility(GONE);
                        mListMyComment.addAll(dc.data.dataList);
                    }
                    mCommonAdapter.notifyDataSetChanged();
                } else if ((dc.data != null && dc.code != null && dc.code.equals("0")) || TextUtils.isEmpty(dc.msg)) {
                }
            } else if (flag == 2) {
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(result);
                // On success the comments are reloaded from the first page, so the server's counts
                // replace the local increment once that reply arrives.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    BaseTools.getInstance().showToast(mContext, "点赞成功");
                    getDataComments(false, "");
                    if (linearLayout != null) {
                        linearLayout.setEnabled(true);
                        linearLayout.setClickable(true);
                    }
                    // Counts already shown in units of 万 are left alone; "9999" becomes "1万";
                    // anything else is parsed and incremented. For example, "12" becomes "13", and
                    // text that fails to parse ends as "1" because count starts at 1.
                    if (textView != null && !textView.getText().toString().contains("万")) {
                        if (textView.getText().toString().equals("9999")) {
                            textView.setText("1万");
                        } else {
                            int count = 1;
                            try {
                                count = Integer.parseInt(textView.getText().toString()) + 1;
                            } catch (Exception e) {

                            }
                            textView.setText(count + "");
                        }
                    }
                    // imageView is used without a null check, so praise requests must pass the
                    // row's icon.
                    imageView.setSelected(true);
                } else {
                    if (linearLayout != null) {
                        linearLayout.setEnabled(true);
                        linearLayout.setClickable(true);
                    }
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
                    }
                }
            } else if (flag == 3) {
                /**
                 * 是否收藏过
                 */
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // dc.data is the server's collected flag: true means collected, so typecollect
                // becomes "0" and the icon is selected; false or any failure leaves typecollect at
                // "1". imageView is dereferenced here, so it must be passed.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    if (dc.data) {
                        typecollect = "0";
                        imageView.setSelected(true);
                    } else {
                        imageView.setSelected(false);
                        typecollect = "1";
                    }
                } else {
                    typecollect = "1";
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                    }
                }
            } else if (flag == 4) {
                /**
                 * 是否收藏成功
                 */
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // On success with data true, the result depends on the previous typecollect. For
                // example, with "1" the icon is selected, typecollect becomes "0" and "收藏成功" is
                // shown; with "0" it becomes "1" and "取消收藏" is shown. data false always counts as
                // not collected.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    if (dc.data) {
                        if (!TextUtils.isEmpty(typecollect) && typecollect.equals("0")) {
                            if (imageView != null) {
                                imageView.setSelected(false);
                            }
                            typecollect = "1";
                            BaseTools.getInstance().showToast(mContext, "取消收藏");
                        } else {
                            if (imageView != null) {
                                imageView.setSelected(true);
                            }
                            typecollect = "0";
                            BaseTools.getInstance().showToast(mContext, "收藏成功");
                        }
                    } else {
                        if (imageView != null) {
                            imageView.setSelected(false);
                        }
                        BaseTools.getInstance().showToast(mContext, "取消收藏");
                        typecollect = "1";
                    }
                } else {
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext, Configs.INTENT_ERROR);
                    }
                }
            } else if (flag == 5) {
                // Both dialogs are closed before the result is parsed, so a failed report also
                // closes them and then shows the server message or "举报失败".
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                /**
                 * 举报是否成功
                 */
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    BaseTools.getInstance().showToast(mContext, "举报成功");
                    // After a successful report the codes and highlights are reset so the next
                    // report starts empty.
                    mListrReportCode.clear();
                    setReportSelectFalse();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext, "举报失败");
                    }
                }
            } else if (flag == 6) {
                //是否点赞
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // Praise-state results only surface a server message on failure; success changes
                // nothing.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    //成功
                } else {
                    //失败
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                    }
                }
            } else if (flag == 7) {
                //  评论接口
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                // A successful comment post notifies the politics screen when needed, shows the
                // server message (counting one more reply) or a default text, and then repeats the
                // sendCommentRefresh requests.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    //成功

                    if (!TextUtils.isEmpty(fromType) && fromType.equals("polotocs")) {
                        sendBoradCastComment(politicsId);
                    }
                    if (!TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);

                        try {
                            replycount = Integer.parseInt(replycount) + 1 + "";
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        BaseTools.getInstance().showToast(mContext, "评论成功");
                    }

                    //重新拉去数据  并且刷新回复  评论的条数
                    getDataComments(false, "");

                    if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
                        getShootInfo(false, Configs.appId, sessionId, token, "", "3", "");

                    } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SatinDetailActivity")) {

                        getJokeInfo(false, "", "");
                    } else {
                        getBusinessDetail();
                    }
                } else {
                    //失败
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext, "评论失败");
                    }
                }
            } else if (flag == 8) {
                //区县间事业单位新闻详情
            } else if (flag == 9) {
                //笑话详情
                SatinDataClass dc = new SatinDataClass();
                dc.getDataClassFromStr(result);
                // A successful joke detail changes nothing in this view; only failures produce a
                // toast.
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    //成功
                    if (dc.data != null && dc.data.dataList != null && dc.data.dataList.size() > 0) {
                    }

                } else {
                    //失败
                    if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                    } else {
                        BaseTools.getInstance().showToast(mContext, "获取数据失败");
                    }
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            // Only a praise failure needs handling here: the row was disabled on tap, so it is
            // re-enabled to allow a retry.
            if (flag == 2) {
                if (linearLayout != null) {
                    linearLayout.setEnabled(true);
                    linearLayout.setClickable(true);
                }
            }
        }

        @Override
        public void onCancelled(CancelledException e) {
            // A cancelled praise re-enables its row for the same reason as in onError.
            if (flag == 2) {
                if (linearLayout != null) {
                    linearLayout.setEnabled(true);
                    linearLayout.setClickable(true);
                }
            }
        }

        @Override
        public void onFinished() {
            // Runs at the end of every request that uses this callback, including praise and
            // report, so any of them ends an ongoing pull-to-refresh or load-more and hides the
            // footer.
            xlvnewsdetailcomments.stopLoadMore();
            xlvnewsdetailcomments.stopRefresh();
            xlvnewsdetailcomments.mFooterView.hide();
            if (flag == 1) {
            }


            if (flag == 1) {

            } else if (flag == 2) {
                // For a praise only enabled is restored here; onSuccess, onError and onCancelled
                // also set clickable.
                if (linearLayout != null) {
                    linearLayout.setEnabled(true);
                }
            }
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }
    }

    /**
     * Row view holder for item_deliciouscomment, passed to CommonAdapter by class in initView;
     * handle reads its fields when binding.
     */
    public static class ViewHolderListComment {
        CircleImageView ivheaderImg;
        TextView tvuserName;
        TextView tvcontent;
        TextView tvcommentTime;
        ImageView ivdoPraise;
        TextView tvpraise;
        TextView tvcommentlocation;
        TextView tvreplyCount;


        LinearLayout llcommentlocation;
        LinearLayout llReplyComment;
        LinearLayout llclickzan;
        ImageView ivCommentImage;

        LinearLayout llpassiveReplyview;
        ImageView ivCommentImageReply;
        TextView tvpassiveReplyContent;   //被回复内容
        LinearLayout llSeePicture;
    }

    /**
     * 评论列表项
     */
    private CommonAdapter.HandleCallBack mHandleCallBackListComment = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertview, ViewGroup parent, Object holder, Object obj) {
            // Binds one comment row; rows are recycled, so every view whose state depends on the
            // comment is set or hidden on each call.
            final ViewHolderListComment viewHolder = (ViewHolderListComment) holder;
            final GetCommentsDataClass.CommentsInfo info = (GetCommentsDataClass.CommentsInfo) obj;
            // The avatar falls back to a fixed drawable URI both when headerImg is empty and when
            // loading fails.
            if (!TextUtils.isEmpty(info.headerImg)) {
                ImageLoader.getInstance().displayImage(info.headerImg, viewHolder.ivheaderImg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        ImageLoader.getInstance().displayImage("drawable://2130837916", viewHolder.ivheaderImg);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        viewHolder.ivheaderImg.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {

                ImageLoader.getInstance().displayImage("drawable://2130837916", viewHolder.ivheaderImg);

            }
            viewHolder.tvuserName.setText(info.userName);
            viewHolder.tvcommentTime.setText(info.commentTime);
            viewHolder.tvpraise.setText(info.praise);
            viewHolder.tvcontent.setText(info.content);
            // tvpraise is set twice; this second call wins, so the row shows praiseCount.
            viewHolder.tvpraise.setText(info.praiseCount);
            viewHolder.tvreplyCount.setText(info.replyCount); //评论条数

            // Hidden first so a recycled row does not keep the previous comment's image.
            viewHolder.ivCommentImage.setVisibility(View.GONE);
            // Tapping anywhere on the row opens the copy, reply and report dialog for this
            // comment.
            convertview.setOnClickListener(new ItemOnClick(info.content,info));
            // A comment without passiveReplyName is top-level and may show its image inline; a
            // reply instead shows a "see picture" link and the quoted comment it answers.
            if (TextUtils.isEmpty(info.passiveReplyName)) {
                viewHolder.llpassiveReplyview.setVisibility(View.GONE);
                viewHolder.llSeePicture.setVisibility(View.GONE);
                if (info != null && !TextUtils.isEmpty(info.imageUrl)) {
                    // Kept hidden until the bitmap arrives; onLoadingComplete then shows it and
                    // makes it open the full-size viewer.
                    viewHolder.ivCommentImage.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(info.imageUrl, viewHolder.ivCommentImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                viewHolder.ivCommentImage.setVisibility(View.VISIBLE);
                                viewHolder.ivCommentImage.setImageBitmap(loadedImage);
                                viewHolder.ivCommentImage.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, BigPicActivity2.class);
                                        intent.putExtra("strImage", info.imageUrl);
                                        intent.putExtra("typeclass", "0");
                                        intent.putExtra("savedetail", "00");
                                        intent.putExtra("fromActivtiy", "newdetail");
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("newscontent", mNewListInfo);
                                        intent.putExtras(mBundle);
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    // Cancels any load still bound to this recycled ImageView, so a late bitmap
                    // from an earlier row cannot appear.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivCommentImage);
                    viewHolder.ivCommentImage.setVisibility(View.GONE);
                }

            } else {
                // In a reply row the inline image is never shown; its picture is reached through
                // llSeePicture.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivCommentImage);
                viewHolder.ivCommentImage.setVisibility(View.GONE);
                viewHolder.ivCommentImageReply.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(info.imageUrl)) {
                    viewHolder.llSeePicture.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llSeePicture.setVisibility(View.GONE);
                }
                // The listener is set even when the link is hidden; it opens the viewer with the
                // comment's imageUrl and the news info.
                viewHolder.llSeePicture.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigPicActivity2.class);
                        intent.putExtra("strImage", info.imageUrl);
                        intent.putExtra("typeclass", "0");
                        intent.putExtra("savedetail", "00");
                        intent.putExtra("fromActivtiy", "newdetail");
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("newscontent", mNewListInfo);
                        intent.putExtras(mBundle);
                        mContext.startActivity(intent);
                    }
                });

                if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
                    viewHolder.llpassiveReplyview.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llpassiveReplyview.setVisibility(View.VISIBLE);
                }
                if (info != null && !TextUtils.isEmpty(info.passiveReplyImageUrl)) {
                    // The quoted comment's image is revealed only after it loads, and tapping it
                    // opens the viewer with passiveReplyImageUrl.
                    ImageLoader.getInstance().displayImage(info.passiveReplyImageUrl, viewHolder.ivCommentImageReply, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                viewHolder.ivCommentImageReply.setVisibility(View.VISIBLE);
                                viewHolder.ivCommentImageReply.setImageBitmap(loadedImage);
                                viewHolder.ivCommentImageReply.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, BigPicActivity2.class);
                                        intent.putExtra("strImage", info.passiveReplyImageUrl);
                                        intent.putExtra("typeclass", "0");
                                        intent.putExtra("savedetail", "00");
                                        intent.putExtra("fromActivtiy", "newdetail");
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("newscontent", mNewListInfo);
                                        intent.putExtras(mBundle);
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    // Cancel and hide, so a recycled row cannot show another row's quoted image.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivCommentImageReply);
                    viewHolder.ivCommentImageReply.setVisibility(View.GONE);
                }
                // The quoted line reads "回复 name 的评论：content", with the name HTML-escaped (for
                // example "A&B" becomes "A&amp;B") and colored with replayColor.
                viewHolder.tvpassiveReplyContent.setText(Html.fromHtml("回复  <font color=" + replayColor + ">" + TextUtils.htmlEncode(String.valueOf(info.passiveReplyName)) + "</font>  的评论：" + XlvCommentListvView.htmlText(info.passiveReplyContent)));
            }
            //位置

            if (TextUtils.isEmpty(info.place)) {
                viewHolder.llcommentlocation.setVisibility(View.GONE);
            } else {
                viewHolder.llcommentlocation.setVisibility(View.VISIBLE);
                viewHolder.tvcommentlocation.setText(info.place);
            }
            //是否点赞


            if (!TextUtils.isEmpty(info.isPraised) && info.isPraised.equals("1")) {
                viewHolder.ivdoPraise.setSelected(true);
            } else {
                viewHolder.ivdoPraise.setSelected(false);
            }

            viewHolder.llclickzan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is disabled until the praise callback re-enables it, so repeated
                    // taps cannot send duplicate requests. The comment text goes as the title and
                    // replyId as the source id.
                    viewHolder.llclickzan.setEnabled(false);
                    viewHolder.llclickzan.setClickable(false);
                    getDataDoPraise(false, info.userId, info.content, info.replyId, viewHolder.ivdoPraise, viewHolder.tvpraise, viewHolder.llclickzan);
                }
            });
            viewHolder.llReplyComment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply target is kept in fields, the soft keyboard is toggled and the
                    // comment is passed to the host, which handles the actual input.
                    replyId = info.replyId;
                    passiveReplyName = info.userName;
                    passiveReplyId = info.userId;
                    ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                    mCommentListInterface.replyComment(info);
                }
            });
        }
    };

    /**
     * dialog弹框点击事件
     */
    private class ItemOnClick implements OnClickListener {
        /**
         * Text put on the clipboard by the "复制" button.
         */
        private String commentStr;
        private GetCommentsDataClass.CommentsInfo info;

        public ItemOnClick(String commentStr,GetCommentsDataClass.CommentsInfo info) {
            this.commentStr = commentStr;
            this.info=info;
        }

        @Override
        public void onClick(View v) {
            // A new dialog is made on each tap and stored in the dialog field, so flag 5 can
            // dismiss the one currently open.
            dialog = new BottomDiaogThreeButton((Activity) mContext);
            dialog.btn_cancel_Listener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            //获取dialog上面的按钮并设置文字和对应的单击事件
            Button button1 = (Button) dialog
                    .getButton1();
            Button button2 = (Button) dialog
                    .getButton2();
            Button button3 = (Button) dialog
                    .getButton3();
            Button buttonCancel = (Button) dialog
                    .getButtonCancel();
            button1.setText("复制");
            button2.setText("回复");
            button3.setText("举报");
            button1.setTextColor(Color.parseColor("#00a0e7"));
            button2.setTextColor(Color.parseColor("#00a0e7"));
            button3.setTextColor(Color.parseColor("#00a0e7"));
            buttonCancel.setTextColor(Color.parseColor("#FF4711"));
            dialog.btn_1_Listener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the android.text ClipboardManager; the copied text is the comment's
                    // content as given to this listener.
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.getText();
                    clip.setText(commentStr);
                    BaseTools.getInstance().showToast(mContext, "成功复制到剪贴板");
                    dialog.dismiss();
                }
            });
            dialog.btn_2_Listener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //评论
                    UserDao userDao = new UserDao(mContext);
                    //查询用户信息
                    if (userDao != null) {
                        // Reads the stored user with id 1 and, if it has a token, overwrites the
                        // token field, so a login made since setCommentListData is used by later
                        // requests.
                        UserClass userClass = userDao.queryForId(1);
                        if (userClass != null && !TextUtils.isEmpty(userClass.getToken())) {
                            token = userClass.getToken();
                        }
                    }
                    // Without a token the user is sent to LoginActivity; with one the reply target
                    // is recorded exactly as in the row's reply button.
                    if (TextUtils.isEmpty(token)) {
                        BaseTools.getInstance().showToast(mContext, "请登录后评论");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();

                        replyId = info.replyId;
                        passiveReplyName = info.userName;
                        passiveReplyId = info.userId;
                        ((InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                        mCommentListInterface.replyComment(info);

                    }
                }
            });
            dialog.btn_3_Listener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records this comment as the report target; the three-button dialog stays
                    // open until a report response dismisses it.
                    replyId = info.replyId;
                    //举报
                    setReportSelectFalse();
                    mListrReportCode.clear();
                    mDialogReport.show();
                }
            });

        }
    }

    /**
     * Removes the highlight from all eleven report rows; callers clear mListrReportCode as well,
     * so the highlights and the list stay in step.
     */
    private void setReportSelectFalse() {
        rladvertisement.setSelected(false);
        rlrepeat.setSelected(false);
        rlTypos.setSelected(false);
        rlObscene.setSelected(false);
        rlTitleexaggeration.setSelected(false);
        rlErropointview.setSelected(false);
        rlopposedfact.setSelected(false);
        rlContentformaterror.setSelected(false);
        rlArticlesuspectedplagiarism.setSelected(false);
        rlArticlequalitydifference.setSelected(false);
        rlobsolete.setSelected(false);
    }

    /**
     * Copied from mNewListInfo and sent by the comments and business-detail requests; "" until
     * setCommentListData gets a non-null info.
     */
    private String sourceType = "";
    /**
     * Sent in the politics broadcast after a successful comment when fromType is "polotocs".
     */
    private long politicsId = 0;
    /**
     * Sent with the UPDATE_COMMENT_NUM broadcast so receivers know which row's count to update.
     */
    private int position;                            //刷新第几个目录的帖子评论数量
}
