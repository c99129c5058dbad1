/*
 * Custom LinearLayout that shows a paged, pull-to-refresh comment list for one news, joke, shoot
 * or politics item, and handles every action on those comments: praise, copy, reply and report,
 * plus collecting the item. A host first calls setCommentListData to supply the session, token,
 * item and a CommentListInterface, then calls getDataFromNet. Each refresh posts the comment list
 * request plus one detail request, picked by fromType, that fills the "评论(n)" header. The xUtils
 * replies land in the inner CallBack, whose flag picks how a result is parsed and which shared
 * state (comment list, typecollect, replycount, report selection) it changes.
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
import com.teltavia.yongchuan.adapter.CommonAdapter;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.CollectedDataClass;
import com.teltavia.yongchuan.dataclass.DoPraiseDataClass;
import com.teltavia.yongchuan.dataclass.GetCommentsDataClass;
import com.teltavia.yongchuan.dataclass.GetCommentsDataClass.CommentsInfo;
import com.teltavia.yongchuan.dataclass.InfomationDetailDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SatinDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.interfacer.CommentListInterface;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener itself, so the report reason rows, the submit and close buttons, and
 * the collect and report-news views all go through one switch on view id.
 */
public class XlvCommentListvView extends LinearLayout implements View.OnClickListener{
    private Context mContext;
    /**
     * Caller tag that picks the detail request. "myshoot" uses the shoot-info request and
     * "SatinDetailActivity" the joke-info request. "polotocs" also sends the politics broadcast.
     * Any other value, or null, uses the business-detail request.
     */
    private String fromType;
    /**
     * Id of the comment last chosen for reply or report. The report submit sends it as sourceId,
     * so the report option of the item dialog sets it before the dialog opens.
     */
    private String replyId;
    /**
     * Name and user id of the comment being replied to. Both are stored together with replyId
     * whenever a reply is started from a row or from the item dialog.
     */
    private String passiveReplyName;
    private String passiveReplyId;
    /**
     * Report reason codes currently selected in the report dialog, as the strings "1" to "11".
     * onClick keeps at most three entries, in the order they were tapped.
     */
    private ArrayList<String> mListrReportCode;
    /**
     * Backing list handed to CommonAdapter in initView. The comment callback clears or appends to
     * this same instance and then notifies the adapter, so the field must not be reassigned.
     */
    private List<CommentsInfo> mListMyComment;
    private CommonAdapter mCommonAdapter;
    /**
     * Position of the item in the caller's list. It is echoed in the UPDATE_COMMENT_NUM broadcast
     * so a receiver can match the count to a row.
     */
    private int position;
    /**
     * Theme color wrapped in single quotes, used as the font color attribute in the reply quote;
     * initView fills it in.
     */
    private String replayColor="";
    /**
     * Collect state that the collect request sends as its type. It is "0" after the server reports
     * the item as collected and "1" when it is not. It stays null until a detail or collect reply
     * arrives.
     */
    private String typecollect;
    /**
     * Login token sent with every request. The collect taps check only that it is non-empty before
     * posting.
     */
    private String token;
    /**
     * Item whose comments are shown. setCommentListData copies its ids, title and sourceType, and
     * the praise, collect and report requests read sourceType from it directly, so it must be
     * non-null before those actions.
     */
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private String columnsId;
    /**
     * Key of the comment list request (sourceId). The detail, collect, joke and shoot requests use
     * newsid instead.
     */
    private String informationId;
    private String title;
    /**
     * Copied from NewListInfo.id. It is the sourceId for the business detail and collect requests,
     * the id for the joke request and the shootInfoId for the shoot request.
     */
    private String newsid;
    private String sourceType = "";
    /**
     * Politics item id carried in the POLITICS_VIEW_DETAIL broadcast; it stays 0 unless the caller
     * passes one.
     */
    private long politicsId=0;
    private String sessionId;
    /**
     * Reply count as text. The joke detail sets it, and a successful comment post bumps it by one
     * when it parses as a number.
     */
    private String replycount;
    /**
     * Host callbacks for showing and hiding progress and for opening the reply input. It must be
     * set through setCommentListData before getDataFromNet or any pull, because those call it
     * directly.
     */
    private CommentListInterface mCommentListInterface;

    /**
     * Pull-down reloads page one and the detail. Pull-up pages on, using the last comment's
     * replyId as the cursor.
     */
    private XListView xlvnewsdetailcomments;

    //View对象：
    private View mCommentListView;
    private View mReportView;
    private ImageView ivcollect;
    private ImageView ivcollectpop;
    private TextView tvlistcommont;
    /**
     * Bottom action dialog of the last tapped comment. It is kept in a field so that the report
     * reply (flag 5) can dismiss it.
     */
    private BottomDiaogThreeButton dialog;

    //举报
    private DialogView mDialogReport;
    private Button btreportsubmit;
    private RelativeLayout rladvertisement, rlobsolete, rlrepeat, rlTypos, rlObscene, rlTitleexaggeration,
            rlErropointview, rlopposedfact, rlContentformaterror, rlArticlesuspectedplagiarism,
            rlArticlequalitydifference, rlclosedialog;


    /**
     * Two-argument constructor used when the view is inflated from layout XML. It builds the whole
     * view tree and both dialogs at once, but sends no request until the host supplies data.
     */
    public XlvCommentListvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Stores everything the requests need and copies id, informationId, title and sourceType out
     * of the item. When mNewListInfo is null those four keep their previous values; sourceType
     * starts as an empty string and the others as null. Call it before getDataFromNet.
     */
    public void setCommentListData(String fromType, String sessionId, String token, NewListItemDataClass.NewListInfo mNewListInfo,
                                   String columnsId, long politicsId, int position, CommentListInterface mCommentListInterface) {

        this.fromType = fromType;
        this.sessionId = sessionId;
        this.token = token;
        this.mNewListInfo = mNewListInfo;
        this.columnsId = columnsId;
        this.politicsId = politicsId;
        this.position = position;
        this.mCommentListInterface = mCommentListInterface;

        if (mNewListInfo != null) {
            newsid = mNewListInfo.id;
            informationId = mNewListInfo.informationId;
            title = mNewListInfo.title;
            sourceType = mNewListInfo.sourceType;
        }

    }

    /**
     * Initial load: shows progress, asks for the first comment page with an empty lastReplyId,
     * then sends one detail request chosen by fromType. Both run in parallel, and
     * CallBack.onFinished hides the progress, which the comment reply reaches whatever its
     * outcome.
     */
    public void getDataFromNet() {
        mCommentListInterface.showProgress();
        getDataComments(false, "");
        // The isEmpty test keeps a null fromType away from equals. Null and unknown values fall
        // through to the business-detail branch.
        if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
            getShootInfo(false, Configs.appId, sessionId, token, "", "3", "");
        } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SatinDetailActivity")) {
            getJokeInfo(false, "", "");
        } else {
            getBusinessDetail();
        }

    }

    /** 此刷新方法已供外部调用*/
    public void sendCommentRefresh() {
        //发送广播告诉时政栏目跟新
        if (!TextUtils.isEmpty(fromType) && fromType.equals("polotocs")) {
            sendBoradCastComment(politicsId);
        }
        // Unlike getDataFromNet, this refresh shows no progress first, though the comment reply's
        // onFinished still calls dismissProgress.
        getDataComments(false, "");
        if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
            getShootInfo(false, Configs.appId, sessionId, token, "", "3", "");
        } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SatinDetailActivity")) {
            getJokeInfo(false, "", "");
        } else {
            getBusinessDetail();
        }
    }

//------------------------------------------------------------------------------------------------

    private void initView() {
        // The list object is created once here and passed to the adapter below; every later change
        // goes through this instance.
        mListMyComment = new ArrayList<>();
        // getColor returns an int ARGB value. Its decimal text in quotes is placed directly inside
        // the font tag's color attribute when reply quotes are built.
        replayColor = "'" + getResources().getColor(R.color.app_theme_color) + "'";
        mListrReportCode = new ArrayList<String>();

        /*******************************举报dialog**********************************************/
        mReportView =  LayoutInflater.from(mContext).inflate(R.layout.item_report_view, null);

        // Every reason row and both buttons route to this view's onClick. A row's selected state
        // mirrors whether its code is in mListrReportCode.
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
        btreportsubmit=(Button)mReportView.findViewById(R.id.btreportsubmit);
        btreportsubmit.setOnClickListener(this);
        // The report dialog is built once and reused. Each way of opening it first clears the row
        // selections and the codes.
        mDialogReport=new DialogView(mContext,mReportView);

        /*****************************评论***********************************************/
        mCommentListView =  LayoutInflater.from(mContext).inflate(R.layout.item_conmentviewlist, null);
        // The list and its "评论(n)" header come from the inflated item_conmentviewlist layout,
        // which is then added as a child of this layout.
        xlvnewsdetailcomments=(XListView)mCommentListView.findViewById(R.id.xlvnewsdetailcomments);
        tvlistcommont=(TextView)mCommentListView.findViewById(R.id.tvlistcommont);
        addView(mCommentListView);

        // CommonAdapter receives the row layout, the holder class and the row-binding callback.
        // That callback field is already set, because Java runs field initializers before the
        // constructor body calls initView.
        mCommonAdapter=new CommonAdapter(mContext,mListMyComment,R.layout.item_deliciouscomment,ViewHolderListComment.class,mHandleCallBackListComment);
        // Both pulls are enabled, but stopLoadMore and hiding the footer leave the list idle, with
        // no footer, until the user pulls.
        xlvnewsdetailcomments.setPullLoadEnable(true);
        xlvnewsdetailcomments.setPullRefreshEnable(true);
        xlvnewsdetailcomments.stopLoadMore();
        xlvnewsdetailcomments.mFooterView.hide();
        //设置监听事件
        xlvnewsdetailcomments.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down repeats the getDataFromNet sequence: progress, then the first page
                // with an empty lastReplyId (replacing the list), then the detail request for
                // fromType.
                mCommentListInterface.showProgress();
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
                // The paging cursor is the replyId of the last loaded comment. With A, B and C
                // loaded, the request carries C's replyId and isAdd true, so the new page is
                // appended. An empty list or an empty id just ends the load animation.
                if (mListMyComment != null && mListMyComment.size() > 0 && !TextUtils.isEmpty(mListMyComment.get(mListMyComment.size() - 1).replyId)) {
                    getDataComments(true, mListMyComment.get(mListMyComment.size() - 1).replyId);
                } else {
                    xlvnewsdetailcomments.stopLoadMore();
                }
            }
        });
        xlvnewsdetailcomments.setAdapter(mCommonAdapter);
    }

    /*************************************评论列表数据******************************************/
    private CommonAdapter.HandleCallBack mHandleCallBackListComment=new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
            // The casts rely on the holder class and the CommentsInfo list given to CommonAdapter
            // in initView.
            final XlvCommentListvView.ViewHolderListComment viewHolder = (XlvCommentListvView.ViewHolderListComment) holder;
            final CommentsInfo info=(CommentsInfo)item;

            // Avatar: a failed load or an empty headerImg shows a fixed packaged drawable through
            // the same loader, so the row does not keep an earlier user's avatar.
            if (!TextUtils.isEmpty(info.headerImg)) {
                ImageLoader.getInstance().displayImage(info.headerImg, viewHolder.ivheaderImg, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        ImageLoader.getInstance().displayImage("drawable://2130837916", viewHolder.ivheaderImg);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        viewHolder.ivheaderImg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                ImageLoader.getInstance().displayImage("drawable://2130837916", viewHolder.ivheaderImg);
            }
            viewHolder.tvuserName.setText(info.userName);
            viewHolder.tvcommentTime.setText(info.commentTime);
            viewHolder.tvpraise.setText(info.praise);
            viewHolder.tvcontent.setText(info.content);
            viewHolder.tvpraise.setText(info.praiseCount);
            viewHolder.tvreplyCount.setText(info.replyCount);

            // Tapping anywhere on the row opens the copy, reply and report dialog for this
            // comment.
            convertView.setOnClickListener(new ItemOnClick(info.content, info));

            // An empty passiveReplyName marks a top-level comment, whose own image shows inline.
            // Otherwise the row is a reply: its own image is reached only through the see-picture
            // link, while the quoted comment's image shows inline.
            if (TextUtils.isEmpty(info.passiveReplyName)) {
                viewHolder.llpassiveReplyview.setVisibility(View.GONE);
                viewHolder.llSeePicture.setVisibility(View.GONE);
                if (info != null && !TextUtils.isEmpty(info.imageUrl)) {
                    // The image view stays hidden until a bitmap arrives, so a failed load leaves
                    // no empty gap. The click into BigPicActivity2 is attached only at that point.
                    viewHolder.ivCommentImage.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(info.imageUrl, viewHolder.ivCommentImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap != null) {
                                viewHolder.ivCommentImage.setVisibility(View.VISIBLE);
                                viewHolder.ivCommentImage.setImageBitmap(bitmap);

                                viewHolder.ivCommentImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The full-screen viewer receives the image URL, fixed
                                        // typeclass, savedetail and fromActivtiy extras, and the
                                        // serialized item.
                                        Intent intent = new Intent(mContext, BigPicActivity2.class);
                                        intent.putExtra("strImage", info.imageUrl);
                                        intent.putExtra("typeclass", "0");
                                        intent.putExtra("savedetail", "00");
                                        intent.putExtra("fromActivtiy", "newdetail");
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("newscontent", mNewListInfo);  //新闻详情
                                        intent.putExtras(mBundle); //新闻详情
                                        mContext.startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                } else {
                    // Rows are recycled, so any load still running for the view's previous item is
                    // cancelled before the view is hidden; otherwise that load could later put an
                    // old image here.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivCommentImage);
                    viewHolder.ivCommentImage.setVisibility(View.GONE);
                }
            } else {
                // Same recycling guard, applied to both image views before the reply layout is set
                // up.
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivCommentImage);
                viewHolder.ivCommentImage.setVisibility(View.GONE);
                viewHolder.ivCommentImageReply.setVisibility(View.GONE);
                // The see-picture link appears only when the reply carries its own imageUrl. A
                // reply without an image shows the quote but no link.
                if (!TextUtils.isEmpty(info.imageUrl))
                    viewHolder.llSeePicture.setVisibility(View.VISIBLE);
                else
                    viewHolder.llSeePicture.setVisibility(View.GONE);
                //查看图片
                viewHolder.llSeePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigPicActivity2.class);
                        intent.putExtra("strImage", info.imageUrl);
                        intent.putExtra("typeclass", "0");
                        intent.putExtra("savedetail", "00");
                        intent.putExtra("fromActivtiy", "newdetail");
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("newscontent", mNewListInfo);  //新闻详情
                        intent.putExtras(mBundle); //新闻详情
                        mContext.startActivity(intent);
                    }
                });

                if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
                    viewHolder.llpassiveReplyview.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.llpassiveReplyview.setVisibility(View.VISIBLE);
                }

                // The quoted comment's image follows the same rule: it is hidden until its bitmap
                // loads, then opens BigPicActivity2 with passiveReplyImageUrl.
                if (info != null && !TextUtils.isEmpty(info.passiveReplyImageUrl)) {
                    ImageLoader.getInstance().displayImage(info.passiveReplyImageUrl, viewHolder.ivCommentImageReply, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            if (bitmap != null) {
                                viewHolder.ivCommentImageReply.setVisibility(View.VISIBLE);
                                viewHolder.ivCommentImageReply.setImageBitmap(bitmap);

                                viewHolder.ivCommentImageReply.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, BigPicActivity2.class);
                                        intent.putExtra("strImage", info.passiveReplyImageUrl);
                                        intent.putExtra("typeclass", "0");
                                        intent.putExtra("savedetail", "00");
                                        intent.putExtra("fromActivtiy", "newdetail");
                                        Bundle mBundle = new Bundle();
                                        mBundle.putSerializable("newscontent", mNewListInfo);  //新闻详情
                                        intent.putExtras(mBundle); //新闻详情
                                        mContext.startActivity(intent);
                                    }
                                });

                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivCommentImageReply);
                    viewHolder.ivCommentImageReply.setVisibility(View.GONE);
                }

                // The name and the quoted content go through htmlText before entering the markup,
                // so a name typed as a<b> shows literally instead of being parsed as a tag. Only
                // the name gets the theme color.
                viewHolder.tvpassiveReplyContent.setText(Html.fromHtml("回复  <font color=" + replayColor + ">" + htmlText(info.passiveReplyName) + "</font>  的评论：" + htmlText(info.passiveReplyContent)));
            }

            // The location line shows only when the comment has a place.
            if (TextUtils.isEmpty(info.place)) {
                viewHolder.llcommentlocation.setVisibility(GONE);
            } else {
                viewHolder.llcommentlocation.setVisibility(VISIBLE);
                viewHolder.tvcommentlocation.setText(info.place);

            }

            // The praise icon uses the selected state. Only isPraised "1" counts as praised; any
            // other or empty value clears the state, so a recycled row does not keep the previous
            // comment's state.
            if (!TextUtils.isEmpty(info.isPraised) &&  info.isPraised.equals("1")) {
                viewHolder.ivdoPraise.setSelected(true);
            }else {
                viewHolder.ivdoPraise.setSelected(false);
            }

            // The row is disabled before the request so repeated taps cannot send more praises.
            // CallBack re-enables it on success, error, cancel or finish.
            viewHolder.llclickzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.llclickzan.setEnabled(false);
                    viewHolder.llclickzan.setClickable(false);
                    getDataDoPraise(false, info.userId, info.content, info.replyId, viewHolder.ivdoPraise, viewHolder.tvpraise,viewHolder.llclickzan);
                }
            });
            // The reply button stores the target fields and toggles the keyboard before asking the
            // host to show the reply input for this comment.
            viewHolder.llReplyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    replyId = info.replyId;
                    passiveReplyName = info.userName;
                    passiveReplyId = info.userId;
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current state rather than forcing it
                    // open.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mCommentListInterface.replyComment(info);
                }
            });
        }
    };

    /**
     * Returns the text HTML-escaped, or an empty string for null, so the built markup never
     * contains the word null.
     */
    static String htmlText(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /*************************Item的监听事件********************************/
    private class ItemOnClick implements OnClickListener {
        /**
         * The row's comment content and its CommentsInfo, captured when the row was bound; they
         * are used by the copy, reply and report actions.
         */
        private String commentStr;
        private CommentsInfo info;

        public ItemOnClick(String commentStr, CommentsInfo info) {
            this.commentStr = commentStr;
            this.info = info;
        }

        @Override
        public void onClick(View v) {

            // A new BottomDiaogThreeButton is built on every tap and stored in dialog, replacing
            // any earlier reference. The cast requires mContext to be an Activity.
            dialog = new BottomDiaogThreeButton((Activity) mContext);
            dialog.btn_cancel_Listener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // The three action buttons of this generic dialog are relabelled copy, reply and
            // report and recolored here.
            Button button1 = (Button) dialog.getButton1();
            Button button2 = (Button) dialog.getButton2();
            Button button3 = (Button) dialog.getButton3();
            Button buttonCancel = (Button) dialog.getButtonCancel();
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
                    // 得到剪贴板管理器
                    ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    CharSequence text = clip.getText();   // 粘贴
                    // Uses the older android.text.ClipboardManager; setText replaces the clipboard
                    // contents with the comment's plain content.
                    clip.setText(commentStr);
                    BaseTools.getInstance().showToast(mContext, "成功复制到剪贴板");
                    dialog.dismiss();
                }
            });

            dialog.btn_2_Listener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, so it does not sit over the login screen or
                    // the keyboard.
                    dialog.dismiss();
                    //判断我是登录的，是的话进行回复，否则去登录界面去登录：
                    UserDao mUserDao = new UserDao(mContext);
                    // Login is judged by the stored user row with id 1 having a non-empty token.
                    // Without one, the user gets a toast and the login screen, and the reply
                    // target fields keep their earlier values.
                    UserClass mUserClass = mUserDao.queryForId(1);
                    if (mUserClass == null || TextUtils.isEmpty(mUserClass.getToken())) {
                        BaseTools.getInstance().showToast(mContext, "请登录后评论");
                        Configs.gotoLogin((Activity) mContext);
                    } else {
                        replyId = info.replyId;
                        passiveReplyName = info.userName;
                        passiveReplyId = info.userId;

                        //调起键盘：
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                        mCommentListInterface.replyComment(info);
                    }
                }
            });

            dialog.btn_3_Listener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which comment is being reported, then reopens the report dialog with
                    // every row deselected and no codes, so earlier picks do not carry over. The
                    // action dialog stays open until the report reply (flag 5) closes it.
                    replyId = info.replyId;
                    setReportSelectFalse();
                    mListrReportCode.clear();
                    mDialogReport.show();
                }
            });

        }


    }

    /**
     * Shared xUtils callback for every request except the shoot detail. flag picks the parser and
     * UI update. isAdd says whether comments are appended (load more) or replace the list. The
     * views are passed only by the praise and collect requests.
     */
    private class CallBack implements Callback.ProgressCallback<String> {
        private int flag;   //flag = 1 是请求新闻评论数据  2点赞 3请求收藏  4 请求收藏 5 举报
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

        /**
         * For a praise request, a cancel re-enables the row that was disabled at tap time; other
         * flags ignore it.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            if (flag == 2 && linearLayout != null) {
                linearLayout.setEnabled(true);
                linearLayout.setClickable(true);
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Errors show no toast. Only a praise row is re-enabled here, and onFinished follows
            // to stop the list animations.
            if (flag == 2 && linearLayout != null) {
                linearLayout.setEnabled(true);
                linearLayout.setClickable(true);
            }

        }

        /**
         * Runs after every outcome for every flag. It hides progress and ends both pull
         * animations, so a detail or praise reply also stops a pending refresh.
         */
        @Override
        public void onFinished() {
            mCommentListInterface.dismissProgress();
            xlvnewsdetailcomments.stopLoadMore();
            xlvnewsdetailcomments.stopRefresh();
            xlvnewsdetailcomments.mFooterView.hide();

            if (flag==1) {
            } else if (flag == 2 && linearLayout != null) {
                linearLayout.setEnabled(true);

            }
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onSuccess(String result) {
            // Comment page: with code "0" and a data list, it replaces the list (or appends when
            // isAdd) and notifies the adapter. Any other reply leaves the list as it is and shows
            // nothing.
            if (flag == 1) {
                GetCommentsDataClass dc = new GetCommentsDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null&&dc.data!=null && dc.data.dataList != null && dc.code != null && dc.code.equals("0")) {
                    if (!isAdd) {  //如果不是添加  清空
                        mListMyComment.clear();
                    }
                    mListMyComment.addAll(dc.data.dataList);
                    mCommonAdapter.notifyDataSetChanged();
                } else {
                    if (dc.data == null || dc.code==null || !dc.code.equals("0")) {
                    } else if (!TextUtils.isEmpty(dc.msg)) {

                    }
                }
            } else if (flag == 2) {
                // Praise success shows a toast, reloads page one of the comments (replacing any
                // loaded pages), re-enables the row and raises the shown count locally.
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    BaseTools.getInstance().showToast(mContext, "点赞成功");
                    getDataComments(false, "");
                    if (linearLayout != null) {
                        linearLayout.setEnabled(true);
                        linearLayout.setClickable(true);
                    }
                    if (textView != null) {
                        // Counts already shown with 万 are left unchanged, and "9999" becomes "1万".
                        // Any other text is parsed and raised by one, so "41" becomes "42", while
                        // unparsable text becomes "1".
                        if (!textView.getText().toString().contains("万")) {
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
                    }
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
                // Collect-state query: data true means collected, stored as typecollect "0" with a
                // selected icon. A false or failed reply stores "1". This branch reads imageView
                // without a check, so a flag 3 request must pass one.
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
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
                // Collect toggle reply. The request sent typecollect as its type, and data true
                // means the toggle took effect. If typecollect was "0" (collected), the icon
                // clears and it becomes "1"; otherwise the icon is selected and it becomes "0".
                // data false ends uncollected with "1".
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    if (dc.data) {//收藏成功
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
                    } else {//取消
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
                // Both dialogs close whatever the outcome. Only success clears the codes and the
                // rows; after a failure, the next opening through the item dialog or
                // llrepoetnewsdetail resets them anyway.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (mDialogReport != null && mDialogReport.isShowing()) {
                    mDialogReport.dismiss();
                }
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    BaseTools.getInstance().showToast(mContext, "举报成功");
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
                // A successful reply is silent; only an error message from the server is shown.
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {

                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    BaseTools.getInstance().showToast(mContext, dc.msg);
                }
            } else if (flag == 7) {
                // Comment post result. On success it notifies the politics column for politics
                // items and raises replycount, then reloads the comments and the detail for
                // fromType, exactly as a refresh does.
                CollectedDataClass dc = new CollectedDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    //发送广播告诉时政栏目跟新
                    if (!TextUtils.isEmpty(fromType) && fromType.equals("polotocs")) {
                        sendBoradCastComment(politicsId);
                    }

                    // replycount is raised only when the server sent a message. A null or
                    // non-numeric replycount makes parseInt throw; the exception is printed and
                    // the value stays unchanged.
                    if (!TextUtils.isEmpty(dc.msg)) {
                        BaseTools.getInstance().showToast(mContext, dc.msg);
                        try {
                            replycount=(Integer.parseInt(replycount)+1)+"";
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        BaseTools.getInstance().showToast(mContext, "评论成功");
                    }
                    getDataComments(false, "");
                    if (!TextUtils.isEmpty(fromType) && fromType.equals("myshoot")) {
                        getShootInfo(false, Configs.appId, sessionId, token, "", "3", "");
                    } else if (!TextUtils.isEmpty(fromType) && fromType.equals("SatinDetailActivity")) {
                        getJokeInfo(false, "", "");
                    } else {
                        getBusinessDetail();
                    }
                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    BaseTools.getInstance().showToast(mContext, dc.msg);
                } else {
                    BaseTools.getInstance().showToast(mContext, "评论失败");
                }
            } else if (flag == 8) {//获取新闻详情
                // Business detail: fills the header count, broadcasts it with position, stores it
                // under "listdatatypecount", and syncs typecollect and ivcollect from isCollected.
                // With code "0", dc.data is read directly, so the reply must carry data.
                InfomationDetailDataClass dc = new InfomationDetailDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    if (!TextUtils.isEmpty(dc.data.replyCount)) {
                        tvlistcommont.setText(" 评论(" + dc.data.replyCount + ")");
                        sendBroadcastComment(dc.data.replyCount);
                        /** 刷新新闻列表的数据 */
                        SPreferencesmyy.setData(mContext, "listdatatypecount", dc.data.replyCount);
                    } else {
                        tvlistcommont.setText("评论(0)");
                    }

                    if (dc.data.isCollected) {
                        typecollect = "0";
                        if (ivcollect != null) {
                            ivcollect.setSelected(true);
                        }
                    } else {
                        if (ivcollect != null) {
                            ivcollect.setSelected(false);
                        }
                        typecollect = "1";
                    }
                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    BaseTools.getInstance().showToast(mContext, dc.msg);
                }
            } else if (flag == 9) {
                // Joke detail: the first entry's replyCount feeds the header, the
                // "listdatatypecount" preference and replycount. An empty list leaves the header
                // untouched.
                SatinDataClass dc = new SatinDataClass();
                dc.getDataClassFromStr(result);
                if (dc != null && !TextUtils.isEmpty(dc.code) && dc.code.equals("0")) {
                    if (dc.data != null && dc.data.dataList != null && dc.data.dataList.size() > 0) {
                        if (!TextUtils.isEmpty(dc.data.dataList.get(0).replyCount)) {
                            /** 刷新段子列表的数据 */
                            SPreferencesmyy.setData(mContext, "listdatatypecount", dc.data.dataList.get(0).replyCount);
                            tvlistcommont.setText(" 评论(" + dc.data.dataList.get(0).replyCount + ")");
                            replycount=dc.data.dataList.get(0).replyCount;
                        } else {
                            tvlistcommont.setText("评论(0)");
                        }
                    }
                } else if (dc != null && !TextUtils.isEmpty(dc.msg)) {
                    BaseTools.getInstance().showToast(mContext, dc.msg);
                } else {
                    BaseTools.getInstance().showToast(mContext, "获取数据失败");
                }
            }


        }


    }

    /**
     * Single handler for the views registered with this layout. All eleven report rows follow the
     * same toggle rule.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivcollect://收藏 页面收藏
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
                // Rule for every reason row: with three codes already chosen, tapping an
                // unselected row is ignored, while a selected row can always be tapped to deselect
                // it. With 1, 4 and 7 chosen, tapping rlobsolete does nothing and tapping rlTypos
                // removes "4".
                if (mListrReportCode.size()==3 && !rladvertisement.isSelected())
                    break;
                if (rladvertisement.isSelected()) {
                    rladvertisement.setSelected(false);
                    // remove(Object) drops the code string by value, not by index.
                    mListrReportCode.remove("1");
                } else {
                    rladvertisement.setSelected(true);
                    mListrReportCode.add("1");
                }
                break;
            case R.id.rlobsolete:
                if (mListrReportCode.size()==3 && !rlobsolete.isSelected())
                    break;
                if (rlobsolete.isSelected()) {
                    rlobsolete.setSelected(false);
                    mListrReportCode.remove("2");
                } else {
                    rlobsolete.setSelected(true);
                    mListrReportCode.add("2");
                }
                break;
            case R.id.rlrepeat:
                if (mListrReportCode.size()==3 && !rlrepeat.isSelected())
                    break;
                if (rlrepeat.isSelected()) {
                    rlrepeat.setSelected(false);
                    mListrReportCode.remove("3");
                } else {
                    rlrepeat.setSelected(true);
                    mListrReportCode.add("3");
                }
                break;
            case R.id.rlTypos:
                if (mListrReportCode.size()==3 && !rlTypos.isSelected())
                    break;
                if (rlTypos.isSelected()) {
                    rlTypos.setSelected(false);
                    mListrReportCode.remove("4");
                } else {
                    rlTypos.setSelected(true);
                    mListrReportCode.add("4");
                }
                break;
            case R.id.rlObscene:
                if (mListrReportCode.size()==3 && !rlObscene.isSelected())
                    break;
                if (rlObscene.isSelected()) {
                    rlObscene.setSelected(false);
                    mListrReportCode.remove("5");
                } else {
                    rlObscene.setSelected(true);
                    mListrReportCode.add("5");
                }
                break;
            case R.id.rlTitleexaggeration:
                if (mListrReportCode.size()==3 && !rlTitleexaggeration.isSelected())
                    break;
                if (rlTitleexaggeration.isSelected()) {
                    rlTitleexaggeration.setSelected(false);
                    mListrReportCode.remove("6");
                } else {
                    rlTitleexaggeration.setSelected(true);
                    mListrReportCode.add("6");
                }
                break;
            case R.id.rlErropointview:
                if (mListrReportCode.size()==3 && !rlErropointview.isSelected())
                    break;
                if (rlErropointview.isSelected()) {
                    rlErropointview.setSelected(false);
                    mListrReportCode.remove("7");
                } else {
                    rlErropointview.setSelected(true);
                    mListrReportCode.add("7");
                }
                break;
            case R.id.rlopposedfact:
                if (mListrReportCode.size()==3 && !rlopposedfact.isSelected())
                    break;
                if (rlopposedfact.isSelected()) {
                    rlopposedfact.setSelected(false);
                    mListrReportCode.remove("8");
                } else {
                    rlopposedfact.setSelected(true);
                    mListrReportCode.add("8");
                }
                break;
            case R.id.rlContentformaterror:
                if (mListrReportCode.size()==3 && !rlContentformaterror.isSelected())
                    break;
                if (rlContentformaterror.isSelected()) {
                    rlContentformaterror.setSelected(false);
                    mListrReportCode.remove("9");
                } else {
                    rlContentformaterror.setSelected(true);
                    mListrReportCode.add("9");
                }
                break;
            case R.id.rlArticlesuspectedplagiarism:
                if (mListrReportCode.size()==3 && !rlArticlesuspectedplagiarism.isSelected())
                    break;
                if (rlArticlesuspectedplagiarism.isSelected()) {
                    rlArticlesuspectedplagiarism.setSelected(false);
                    mListrReportCode.remove("10");
                } else {
                    rlArticlesuspectedplagiarism.setSelected(true);
                    mListrReportCode.add("10");
                }
                break;
            case R.id.rlArticlequalitydifference:
                if (mListrReportCode.size()==3 && !rlArticlequalitydifference.isSelected())
                    break;
                if (rlArticlequalitydifference.isSelected()) {
                    rlArticlequalitydifference.setSelected(false);
                    mListrReportCode.remove("11");
                } else {
                    rlArticlequalitydifference.setSelected(true);
                    mListrReportCode.add("11");
                }
                break;
            case R.id.btreportsubmit:
                // Submitting needs at least one code; with none, a toast is shown instead of
                // sending the request.
                if (mListrReportCode.size() == 0) {
                    BaseTools.getInstance().showToast(mContext, "至少选择一个举报类型才可以提交");
                    break;
                }
                // Codes are joined in selection order, each followed by a comma, so picking 4 and
                // then 1 gives "4,1,". The request sends them with type "1" and the remembered
                // replyId.
                String reportCode = "";
                for (int i = 0; i < mListrReportCode.size(); i++) {
                    reportCode += mListrReportCode.get(i) + ",";
                }
                getReportNews(reportCode, "1", replyId);
                break;
            case R.id.llcollect://收藏Pop 收藏dialog
                if (TextUtils.isEmpty(token)) {
                    BaseTools.getInstance().showToast(mContext, "请登录后收藏");
                } else {
                    getDataCollect(false, title, newsid, ivcollectpop,columnsId);
                }
                break;
            // Reporting from this view opens the same reset dialog but leaves replyId at whichever
            // comment was chosen last.
            case R.id.llrepoetnewsdetail:
                setReportSelectFalse();
                mListrReportCode.clear();
                mDialogReport.show();
                break;
            default:
                break;
        }
    }

    /*************************************获取新闻评论列表*************************************************/
    private void getDataComments(boolean isAdd, String lastReplyId) {
        // With no network this only shows a toast; the request still goes out, and its failure
        // lands in onError and onFinished. An empty lastReplyId asks for the first page.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/comments.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("sourceId", informationId);
        requestParamCom.addBodyParameter("sourceType", sourceType);
        requestParamCom.addBodyParameter("lastReplyId", lastReplyId);
        // In CallBack, flag 1 together with isAdd decides whether the page replaces or extends
        // mListMyComment.
        Callback.Cancelable cancelable = x.http().post(requestParamCom, new CallBack(isAdd, 1, null, null, null));
    }

    /*************************点赞*********************************************/
    private void getDataDoPraise(boolean isAdd, String userId, String title, String sourceId, ImageView imageView, TextView textView, LinearLayout linearLayout) {
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example//doPraise.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        // sourceId is the comment's replyId and title is its content, so the praise targets a
        // single comment; type is fixed at "1".
        requestParamCom.addBodyParameter("userId", userId);
        requestParamCom.addBodyParameter("title", title);
        requestParamCom.addBodyParameter("type", "1");
        requestParamCom.addBodyParameter("sourceId", sourceId);
        requestParamCom.addBodyParameter("sourceType", mNewListInfo.sourceType);
        Callback.Cancelable cancelable = x.http().post(requestParamCom, new CallBack(isAdd, 2, imageView, textView, linearLayout));
    }

    /***********************************我们的拍客*******************************************************/
    private class CallBackShootInfo implements Callback.ProgressCallback<String> {
        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onSuccess(String result) {
            // Shoot detail reply: updates the header and the "listdatatypecount" preference from
            // the first entry and ignores the code. Its onError, onCancelled and onFinished are
            // empty, so the progress and pull animations are stopped only by the comment reply.
            NewListItemDataClass dc = new NewListItemDataClass();
            dc.getDataClassFromStr(result);
            if (dc.data != null && dc.data.dataList != null && dc.data.dataList.size() > 0) {
                if (!TextUtils.isEmpty(dc.data.dataList.get(0).replyCount)) {
                    SPreferencesmyy.setData(mContext, "listdatatypecount", dc.data.dataList.get(0).replyCount);
                    tvlistcommont.setText(" 评论(" + dc.data.dataList.get(0).replyCount + ")");
                } else {
                    tvlistcommont.setText("评论(0)");
                }
            } else if (!TextUtils.isEmpty(dc.msg)) {
                BaseTools.getInstance().showToast(mContext, dc.msg);
            }
        }

    }

    /***********************************获取段子新闻详情详情*******************************************************/
    private void getJokeInfo(boolean isAdd, String lastOnlineTime, String lastId) {
        // All callers pass an empty lastOnlineTime and lastId, so the request asks for the item
        // itself; the reply is handled as flag 9.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/jokeInfo.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("id", newsid);
        requestParamCom.addBodyParameter("lastOnlineTime", lastOnlineTime);
        requestParamCom.addBodyParameter("lastId", lastId);
        x.http().post(requestParamCom, new CallBack(false, 9, null, null, null));
    }

    /***********************************获取新闻详情*******************************************************/
    private void getBusinessDetail() {
        // Keyed by newsid and sourceType. The reply is handled as flag 8, which also syncs the
        // collect state.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example//getBusinessDetail.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("sourceId", newsid);
        requestParamCom.addBodyParameter("sourceType", sourceType);
        x.http().post(requestParamCom, new CallBack(false, 8, null, null, null));
    }

    /************************************获取我们的拍客的详情*******************************************/
    private void getShootInfo(boolean isAdd, String appId, String sessionId, String token, String shootInfoId, String type, String lastId) {
        // The reply goes to CallBackShootInfo, which updates only the header count and the saved
        // preference.
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example//shootInfo.html");
        requestParamCom.addBodyParameter("v", "1");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("shootInfoId", newsid);
        requestParamCom.addBodyParameter("type", type);
        requestParamCom.addBodyParameter("lastId", lastId);
        x.http().post(requestParamCom, new CallBackShootInfo());
    }

    /*************************************************广播*************************************************/
    private void sendBroadcastComment(String commoentNum) {
        // Count broadcast under Configs.UPDATE_COMMENT_NUM, carrying the list position so a
        // receiver can update the matching row.
        Intent intent = new Intent(Configs.UPDATE_COMMENT_NUM);
        intent.putExtra("commoentNum", commoentNum);
        intent.putExtra("position", position);
        mContext.sendBroadcast(intent);
    }

    private void sendBoradCastComment(long id) {
        // Politics update broadcast with politicsFlag "BrowseComment" and the politics id.
        Intent mIntent = new Intent(Configs.POLITICS_VIEW_DETAIL);
        mIntent.putExtra("politicsFlag", "BrowseComment");
        mIntent.putExtra("politicsId", id);
        mContext.sendBroadcast(mIntent);
    }


    /*****************************************收藏数据****************************************************/
    private void getDataCollect(boolean isAdd, String title, final String sourceId, final ImageView imageView, String columnsId) {
        // type is the current typecollect: "0" when collected, "1" when not, or null before any
        // detail reply. The flag 4 reply then flips the state. sourceType is read from
        // mNewListInfo, not from the sourceType field.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example/collect.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("type", typecollect);
        requestParamCom.addBodyParameter("columnsId", columnsId);
        requestParamCom.addBodyParameter("title", title);
        requestParamCom.addBodyParameter("sourceId", sourceId);
        requestParamCom.addBodyParameter("sourceType", mNewListInfo.sourceType);
        // Flag 4 with the tapped icon, so the reply selects or clears that same icon.
        Callback.Cancelable cancelable = x.http().post(requestParamCom, new CallBack(isAdd, 4, imageView, null, null));

    }

    /**
     * Only warns with a toast; every caller goes on to post anyway.
     */
    private void noNetNote() {
        if (!BaseActivity.isNetworkAvailable(mContext)) {
            BaseTools.getInstance().showToast(mContext, "网络不可用");
        }
    }

    /**************************************举报***********************************************************/
    private void getReportNews(String reportCode, String type, String sourceId) {
        // Reports the comment sourceId with empty content. type is "1" from the submit button, and
        // the codes arrive as the comma-joined string.
        noNetNote();
        RequestParams requestParamCom = new RequestParams("https://api.newsapp.example//commentReport.html");
        requestParamCom.addBodyParameter("appId", Configs.appId);
        requestParamCom.addBodyParameter("sessionId", sessionId);
        requestParamCom.addBodyParameter("token", token);
        requestParamCom.addBodyParameter("content", "");
        requestParamCom.addBodyParameter("sourceId", sourceId);
        requestParamCom.addBodyParameter("sourceType", mNewListInfo.sourceType);
        requestParamCom.addBodyParameter("type", type);
        requestParamCom.addBodyParameter("reportCodes", reportCode);
        // The flag 5 reply closes both dialogs and resets the selection on success.
        Callback.Cancelable cancelable = x.http().post(requestParamCom, new CallBack(false, 5, null, null, null));
    }

    /**************************************************设置选中未选中状态*************************************************************/
    private void setReportSelectFalse() {
        // Deselects all eleven reason rows. Callers clear mListrReportCode alongside it, so the
        // selection and the codes stay in step.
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
     * 评论列表viewHolder
     */
    public static class ViewHolderListComment {

        /**
         * Row views read by mHandleCallBackListComment; initView registers this class with
         * CommonAdapter.
         */
        CircleImageView ivheaderImg;
        TextView tvuserName;
        TextView tvcommentTime;
        ImageView ivCommentImage;
        TextView tvcontent;
        TextView tvpassiveReplyContent;
        TextView tvpraise;
        TextView tvreplyCount;
        LinearLayout llcommentlocation;
        ImageView ivCommentImageReply;   //回复的图片
        TextView tvcommentlocation;  //评论地点
        /**
         * In the bind callback, llpassiveReplyview holds the quoted comment, llclickzan is the
         * praise tap area and llReplyComment is the reply button.
         */
        LinearLayout llpassiveReplyview, llclickzan,llReplyComment;
        ImageView ivdoPraise;
        LinearLayout llSeePicture;
    }
}
