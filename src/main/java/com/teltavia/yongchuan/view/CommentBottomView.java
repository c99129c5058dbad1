/*
 * The comment bar collects text and at most one image, then posts a comment. The host Activity
 * must implement NewDetailZhuanTiInterface and forward onActivityResult and onKeyDown here.
 * setData must come before sending, because saveComment reads mNewListInfo. With an image
 * attached, sending takes two requests: the file is uploaded first, then the returned URL goes
 * into the comment request. After a successful comment it clears the text, reply target and image,
 * and refreshes the attached list.
 */
package com.teltavia.yongchuan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.DataClass;
import com.teltavia.yongchuan.dataclass.GetCommentsDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.UploadImgBatchDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.interfacer.NewDetailZhuanTiInterface;
import com.teltavia.yongchuan.util.BaseTools;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;

/**
 * 详情页底部的评论栏：输入、配图、发送、回复
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * These are the request codes the host should use to start the camera and the gallery, so
     * onActivityResult here can tell the two results apart.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int CHOOSEPICTURE = 1008;

    private final EditText etContent;
    private final ImageView ivSelected;
    private NewListItemDataClass.NewListInfo mNewListInfo;
    private View mCommentView;
    /**
     * The comment being replied to; null means a top-level comment. It is cleared only after a
     * successful send.
     */
    private GetCommentsDataClass.CommentsInfo mReplyTarget;
    /**
     * Local path of the attached image, or null when there is none; when set, sending uploads it
     * first.
     */
    private String mImagePath;

    public CommentBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_comment_bottom, this);
        etContent = findViewById(R.id.et_comment_content);
        ivSelected = findViewById(R.id.iv_comment_selected);
        // Tapping the preview removes the attached image.
        ivSelected.setOnClickListener(this);
        findViewById(R.id.iv_comment_picture).setOnClickListener(this);
        findViewById(R.id.tv_comment_send).setOnClickListener(this);
    }

    /**
     * @param commentView 发送成功后刷新的评论列表（XlvCommentListvView 或 XlvCommentListvScrollviewView），可为 null
     */
    public void setData(NewListItemDataClass.NewListInfo info, View commentView) {
        mNewListInfo = info;
        mCommentView = commentView;
    }

    /**
     * 回复某条评论
     */
    public void reply(GetCommentsDataClass.CommentsInfo info) {
        // The target stays set until a send succeeds; replying to another comment replaces it.
        mReplyTarget = info;
        etContent.setHint("回复 " + info.userName);
        etContent.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_comment_picture:
                // A count of 2 shows only two buttons, here camera and gallery. Casting getContext
                // to Activity requires the view to sit directly in an Activity.
                final BottomDiaogThreeButton dialog = new BottomDiaogThreeButton((Activity) getContext(), 2);
                ((TextView) dialog.getButton1()).setText("拍照");
                ((TextView) dialog.getButton2()).setText("相册");
                dialog.btn_1_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the host takes over. The host must
                        // implement NewDetailZhuanTiInterface, or the cast throws
                        // ClassCastException.
                        dialog.dismiss();
                        ((NewDetailZhuanTiInterface) getContext()).takePhoto();
                    }
                });
                dialog.btn_2_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ((NewDetailZhuanTiInterface) getContext()).goToCommentGallery();
                    }
                });
                dialog.btn_cancel_Listener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_comment_selected:
                // Clears the attached image and hides the preview.
                setImage(null);
                break;
            case R.id.tv_comment_send:
                send();
                break;
            default:
                break;
        }
    }

    /**
     * 所在页面的 onActivityResult 转给这里，取拍照或选择的图片
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, String cameraPath) {
        // Cancelled or failed results leave the current image unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A camera result carries no path in the Intent, so the host passes the path it chose
        // before starting the camera.
        if (requestCode == TAKE_PICTURE) {
            setImage(cameraPath);
        } else if (requestCode == CHOOSEPICTURE && data != null) {
            // Only the first selected path is used; a missing or empty list leaves the image
            // unchanged.
            ArrayList<String> paths = data.getStringArrayListExtra("imagePaths");
            if (paths != null && paths.size() > 0) {
                setImage(paths.get(0));
            }
        }
    }

    /**
     * 返回键：输入框打开时先关闭输入，否则关闭页面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for other keys lets the Activity handle them.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // The first back press while the input is focused only hides the keyboard and drops focus;
        // the next one finishes the Activity.
        if (etContent.hasFocus()) {
            closeInput();
        } else {
            ((Activity) getContext()).finish();
        }
        return true;
    }

    private void setImage(String path) {
        mImagePath = path;
        // The preview is visible only while a path is set, so passing null both clears the state
        // and hides the preview.
        ivSelected.setVisibility(path == null ? GONE : VISIBLE);
        if (path != null) {
            ImageLoader.getInstance().displayImage("file://" + path, ivSelected);
        }
    }

    private void closeInput() {
        // Clearing focus matters because onKeyDown checks hasFocus to decide between closing the
        // input and closing the page.
        etContent.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }

    private void send() {
        // The logged-in user is the row with id 1. A missing row or an empty token opens login
        // instead of posting.
        final UserClass user = new UserDao(getContext()).queryForId(1);
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            BaseTools.getInstance().showToast(getContext(), "请登录后评论");
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // Text that is only whitespace counts as empty and is not sent, even when an image is
        // attached.
        final String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            BaseTools.getInstance().showToast(getContext(), "请输入评论内容");
            return;
        }
        // Without an image, the comment is posted at once with an empty imageUrl.
        if (mImagePath == null) {
            saveComment(user, content, "");
            return;
        }
        // The upload runs first. Text and user are captured now, so edits made during the upload
        // do not change what is sent.
        RequestParams requestParams = new RequestParams("http://api.newsapp.example/uploadImgBatch.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user.getSessionId());
        requestParams.addBodyParameter("token", user.getToken());
        requestParams.addBodyParameter("file", new File(mImagePath));
        x.http().post(requestParams, new CallBack() {
            @Override
            public void onSuccess(String result) {
                UploadImgBatchDataClass dc = new UploadImgBatchDataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" with data moves on, passing maxUrls as imageUrl. Any other reply
                // shows a toast and keeps the text and image for another try.
                if ("0".equals(dc.code) && dc.data != null) {
                    saveComment(user, content, dc.data.maxUrls);
                } else {
                    BaseTools.getInstance().showToast(getContext(), "图片上传失败");
                }
            }
        });
    }

    private void saveComment(UserClass user, String content, String imageUrl) {
        RequestParams requestParams = new RequestParams("http://api.newsapp.example/saveComment.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user.getSessionId());
        requestParams.addBodyParameter("token", user.getToken());
        // mNewListInfo comes from setData and must be set before this runs.
        requestParams.addBodyParameter("sourceId", mNewListInfo.informationId);
        requestParams.addBodyParameter("sourceType", mNewListInfo.sourceType);
        requestParams.addBodyParameter("content", content);
        requestParams.addBodyParameter("imageUrl", imageUrl);
        // An empty replyId marks a top-level comment.
        requestParams.addBodyParameter("replyId", mReplyTarget == null ? "" : mReplyTarget.replyId);
        x.http().post(requestParams, new CallBack() {
            @Override
            public void onSuccess(String result) {
                DataClass dc = new DataClass();
                dc.getDataClassFromStr(result);
                if ("0".equals(dc.code)) {
                    BaseTools.getInstance().showToast(getContext(), "评论成功");
                    // State is reset only on success, so a failed send keeps the text, image and
                    // reply target.
                    etContent.setText("");
                    etContent.setHint("写评论...");
                    mReplyTarget = null;
                    setImage(null);
                    closeInput();
                    // Refreshes whichever of the two list types was passed to setData; null or any
                    // other view is skipped.
                    if (mCommentView instanceof XlvCommentListvView) {
                        ((XlvCommentListvView) mCommentView).sendCommentRefresh();
                    } else if (mCommentView instanceof XlvCommentListvScrollviewView) {
                        ((XlvCommentListvScrollviewView) mCommentView).sendCommentRefresh();
                    }
                } else {
                    // Shows the server's message when there is one, otherwise the generic network
                    // error text.
                    BaseTools.getInstance().showToast(getContext(), TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg);
                }
            }
        });
    }

    /**
     * Shared callback base for both requests: a network error shows the generic error toast,
     * cancel and finish do nothing, and each request supplies only onSuccess.
     */
    private abstract class CallBack implements Callback.CommonCallback<String> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            BaseTools.getInstance().showToast(getContext(), Configs.INTENT_ERROR);
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
