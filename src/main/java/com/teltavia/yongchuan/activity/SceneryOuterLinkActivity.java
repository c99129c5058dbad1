/*
 * Shows a scenery item's outside link in a WebView, with a comment bar and a share menu. onCreate
 * reads the serialized scenery object from the intent and gives its link a scheme. It then turns
 * the object into a news-list item and only after that builds the views, so the comment bar and
 * the share dialog both work on that one item. The share callback writes the praised state back
 * into the item. Gallery and camera requests check permissions first, and their results return
 * through onActivityResult to the comment bar and the share library.
 */
package com.teltavia.yongchuan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SceneryContentVo;
import com.teltavia.yongchuan.dataclass.ShareDialogBean;
import com.teltavia.yongchuan.dataclass.ShareItemDataClass;
import com.teltavia.yongchuan.interfacer.NewDetailZhuanTiInterface;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.UpPictureUtils;
import com.teltavia.yongchuan.util.WebViewUtils;
import com.teltavia.yongchuan.view.CommentBottomView;

import java.io.File;

/**
 * 景点外链界面
 */

public class SceneryOuterLinkActivity extends BaseActivity implements View.OnClickListener, NewDetailZhuanTiInterface {
    private CommentBottomView commentBottomView;
    private static final int ACCESS_COARSE_LOCATION_CODE = 100;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 101;
    private static final int CAMER_REQUEST_CODE = 102;
    private static final int TAKE_PICTURE = 0;
    private static final int CHOOSEPICTURE = 1008;
    TextView tvTitle;
    LinearLayout llBack;
    ImageView ivShare;
    WebView webView;
    WebSettings webSettings;
    SceneryContentVo sceneryContentVo;
    String linkUrl;
    NewListItemDataClass.NewListInfo mNewListInfo;
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_out_link_activity);
        // Null when the intent has no such extra; linkUrl and mNewListInfo then stay null.
        sceneryContentVo = (SceneryContentVo) getIntent().getSerializableExtra("sceneryContentVo");
        if (sceneryContentVo!=null){
            linkUrl = sceneryContentVo.getLinkUrl();
            if (!linkUrl.contains("http://") && !linkUrl.contains("https://")){
                linkUrl = "http://"+linkUrl;
            }
        }

        // The order matters: this step reads the normalized linkUrl into shareUrl, and init hands
        // mNewListInfo to the comment bar, so the item must exist before init runs.
        toChangeNewListInfo();
        init();
        initWebview();
    }

    private void init() {
        // Kept so onActivityResult can pass results on to the share library.
        mShareAPI = UMShareAPI.get(this);
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("");
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        // The top bar's search view is reused as the share button and shows icon_ellipse.
        ivShare = (ImageView) findViewById(R.id.tv_main_search);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_ellipse);
        ivShare.setImageBitmap(bitmap);
        commentBottomView = (CommentBottomView) findViewById(R.id.comment_bottom_view);
        // Without images of its own the item takes the scenery image, which showShare and the
        // comment bar then read.
        if (mNewListInfo!=null && TextUtils.isEmpty(mNewListInfo.images)){
            if (sceneryContentVo!=null && !TextUtils.isEmpty(sceneryContentVo.getImageUrl())){
                mNewListInfo.images = sceneryContentVo.getImageUrl();
            }
        }
        // mNewListInfo is still null here when no scenery extra was passed.
        commentBottomView.setData(mNewListInfo, null);
    }

    private void initWebview() {
        webView = (WebView) findViewById(R.id.scenery_webview);
        webSettings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        // JavaScript and DOM storage are switched on for outside pages that depend on scripts or
        // local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WebViewUtils decides each link; a true result keeps the WebView from loading
                // that URL itself.
                return WebViewUtils.shouldOverrideUrlLoading(SceneryOuterLinkActivity.this, view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog opens at every page start and closes at every finish, so each
                // redirect shows and hides it again.
                showProgressDialog();
            }
        });
        webView.loadUrl(linkUrl);

    }

    private void toChangeNewListInfo() {
        if (sceneryContentVo != null) {
            mNewListInfo = new NewListItemDataClass. NewListInfo();
            // The scenery id fills both id and informationId, and the share dialog sends on both.
            mNewListInfo.id = String.valueOf(sceneryContentVo.getId());
            mNewListInfo.informationId = String.valueOf(sceneryContentVo.getId());
            mNewListInfo.title = sceneryContentVo.getName();
            mNewListInfo.content = sceneryContentVo.getSynopsis();
            mNewListInfo.sourceType = String.valueOf(sceneryContentVo.getSourceType());
            mNewListInfo.detailViewType = String.valueOf(sceneryContentVo.getDetailViewType());
            // The normalized link becomes the share URL, so a shared link opens the same page.
            mNewListInfo.shareUrl = linkUrl;
            mNewListInfo.synopsis=sceneryContentVo.getSynopsis();
            mNewListInfo.url=sceneryContentVo.getUrl();
            // String concatenation turns commentType into text, whatever its type.
            mNewListInfo.commentType=""+sceneryContentVo.getCommentType();
            mNewListInfo.isPraised = sceneryContentVo.getIsPraised();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_main_search:
                // The flag argument is passed as "" and showShare never reads it.
                showShare(mNewListInfo, "");
                break;
            default:
                break;
        }
    }

    public void showShare(NewListItemDataClass. NewListInfo newListInfo, String flag) {

        // The report entry "举报" is the only extra menu item.
        String menu[] = {"举报"};
        String shareImageUrl;
        ShareDialogBean shareDialogBean = new ShareDialogBean();
        // images may be a comma-separated list, and only the first entry is shared: "a.jpg,b.jpg"
        // gives "a.jpg". With no images, the scenery image is used, or Configs.shareImageUrl if
        // there is no scenery object.
        if (!TextUtils.isEmpty(newListInfo.images)) {
            String[] itemImages = newListInfo.images.split(",");
            shareImageUrl = itemImages[0];
        } else {
            if (sceneryContentVo!=null){
                shareImageUrl = sceneryContentVo.getImageUrl();
            }
            else
                shareImageUrl = Configs.shareImageUrl;
        }
        shareDialogBean.shareUrl = newListInfo.shareUrl; //分享路径
        shareDialogBean.shareImageUrl = shareImageUrl;
        shareDialogBean.shareTitle = newListInfo.title;
        shareDialogBean.shareContext = newListInfo.synopsis;
        shareDialogBean.newsId = newListInfo.id;
        shareDialogBean.informationId = newListInfo.informationId;
        // Praise is stored as the string "1". Any other value leaves the bean's praised state
        // unset.
        if("1".equals(newListInfo.isPraised)){
            shareDialogBean.setPraised(true);
        }
        shareDialogBean.sourceType = newListInfo.sourceType;
        BaseTools.getInstance().openShareDialog(mContext, null, menu, shareDialogBean, shareListener, 0,null);
    }

    ShareDialog.MyDialogListener shareListener = new ShareDialog.MyDialogListener() {
        @Override
        public void onClick(ShareItemDataClass item, Boolean callBackAction,int backPosition) {
            // Items are matched by display name. The delete branch does nothing.
            if ("删除".equals(item.getShareName())){

            }else if("赞".equals(item.getShareName())){
                // A confirmed like ("赞") marks the item praised, so the next showShare opens with
                // praise set.
                if (callBackAction)
                    mNewListInfo.isPraised="1";
            }
        }
    };

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not handled.
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The static camera path that takePhoto set is passed on so the comment bar can find the
        // captured file.
        commentBottomView.onActivityResult(requestCode,resultCode,data, UpPictureUtils.mCamerPath);
        // The share call sits in its own try block, so an exception there is printed after the
        // comment bar has already handled the result.
        try{
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("result", "onActivityResult");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 当点击返回键时
            // The back key goes only to the comment bar. super is not called, and false is
            // returned.
            commentBottomView.onKeyDown(keyCode,event);
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    @Override
    public void goToCommentGallery() {
        try {
            // Without storage permission this call only asks for it and opens nothing. The picker
            // opens on a later call once the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                int picNum = 1;
                Intent intentChooseLocalImage = new Intent(this, ReadLocalImageActivity.class);
                // picNum of 1 is passed to ReadLocalImageActivity, and its result comes back under
                // CHOOSEPICTURE.
                intentChooseLocalImage.putExtra("picNum", picNum);
                startActivityForResult(intentChooseLocalImage, CHOOSEPICTURE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void takePhoto() {
        try {
            // Only CAMERA is checked, but the request asks for both camera and storage.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMER_REQUEST_CODE);
            } else {
                //激活系统的 相机拍照功能
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //指定 图像文件存放的路径
                UpPictureUtils.mCamerPath = Environment.getExternalStorageDirectory() + "/myimage/" + System.currentTimeMillis() + ".jpg";
                // The timestamp gives each shot its own file name. The path is stored statically
                // so onActivityResult can hand it to the comment bar.
                File vFile = new File(UpPictureUtils.mCamerPath);
                // When the file is absent, its myimage folder is created. An existing file with
                // the same name is deleted so the camera writes a fresh one.
                if (!vFile.exists()) {
                    File vDirPath = vFile.getParentFile();
                    vDirPath.mkdirs();
                } else {
                    if (vFile.exists()) {
                        vFile.delete();
                    }
                }
                Uri cameraUri = Uri.fromFile(vFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(openCameraIntent, TAKE_PICTURE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
