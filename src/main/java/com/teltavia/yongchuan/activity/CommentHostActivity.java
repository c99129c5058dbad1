/*
 * Abstract base for screens that show comments with the comment bar. In onCreate, subclasses must
 * set commentBottomView and mNewListInfo, and may set mShowComments. Callbacks from the comment
 * list (progress, reply, gallery, camera) are routed to the dialog or to the bar, and picture
 * results are passed on to the bar. When the user returns to the screen, a changed login token
 * triggers mShowComments again.
 */
package com.teltavia.yongchuan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.teltavia.yongchuan.dataclass.GetCommentsDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.interfacer.CommentListInterface;
import com.teltavia.yongchuan.interfacer.NewDetailZhuanTiInterface;
import com.teltavia.yongchuan.util.UpPictureUtils;
import com.teltavia.yongchuan.view.CommentBottomView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 带评论列表和评论栏的页面：把回复、配图、返回键交给评论栏
 */
public abstract class CommentHostActivity extends BaseActivity implements CommentListInterface, NewDetailZhuanTiInterface {
    protected CommentBottomView commentBottomView;
    protected NewListItemDataClass.NewListInfo mNewListInfo;
    /**
     * 把会话交给评论列表并加载评论；登录后回到页面时再调一次
     */
    protected Runnable mShowComments;
    /**
     * Token from the latest sessionAndToken call, compared in onRestart.
     */
    private String mToken;

    /**
     * 当前用户的 sessionId 和 token，未登录时为 ""
     */
    protected String[] sessionAndToken() {
        // User row id 1 is the logged-in user; with no row, both values are "".
        UserClass user = new UserDao(mContext).queryForId(1);
        String[] session = user == null ? new String[]{"", ""} : new String[]{user.getSessionId(), user.getToken()};
        mToken = session[1];
        return session;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        String token = mToken;
        // The old token is read before sessionAndToken overwrites mToken. Going from "" to a new
        // token after logging in reloads the comments; an unchanged token does not.
        if (mShowComments != null && !TextUtils.equals(token, sessionAndToken()[1])) {
            mShowComments.run();
        }
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void replyComment(GetCommentsDataClass.CommentsInfo info) {
        commentBottomView.reply(info);
    }

    @Override
    public void goToCommentList() {
        Intent intent = new Intent(mContext, CommentListActivity.class);
        intent.putExtra("newscontent", mNewListInfo);
        startActivity(intent);
    }

    @Override
    public void goToCommentGallery() {
        Intent intent = new Intent(mContext, ReadLocalImageActivity.class);
        intent.putExtra("picNum", 1);
        // picNum 1 asks for one picture; the result comes back through onActivityResult with
        // CHOOSEPICTURE.
        startActivityForResult(intent, CommentBottomView.CHOOSEPICTURE);
    }

    @Override
    public void takePhoto() {
        // 声明了相机权限的应用须先获得授权才能调用相机；授权后再点一次
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, 102);
        } else {
            // Without EXTRA_OUTPUT the camera returns only a thumbnail Bitmap in the "data" extra,
            // which onActivityResult saves.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CommentBottomView.TAKE_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CommentBottomView.TAKE_PICTURE && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // Saved as JPEG at quality 90 in the app's Pictures folder, named after the current
            // time in milliseconds.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Updated only when the save succeeds; otherwise the previous path stays and is
                // the one passed on.
                UpPictureUtils.mCamerPath = file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every result, including gallery picks and cancels, is passed to the bar, so
        // commentBottomView must already be set.
        commentBottomView.onActivityResult(requestCode, resultCode, data, UpPictureUtils.mCamerPath);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the bar consumes the key, the activity's own handling, such as finishing on back,
        // is skipped.
        return commentBottomView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
