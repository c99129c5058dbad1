/*
 * Builds a dialog anchored at the bottom of the screen. It has four share targets made from the
 * parallel TARGETS, MEDIA and PICTURES arrays, a praise item followed by one item per
 * caller-supplied menu string, and a cancel button. Share targets dismiss the dialog and share a
 * web link built from the bean. Menu items dismiss and report back to the listener with success
 * true and the dialog's position. Praise posts to the server, marks the bean as praised on
 * success, and reports each server answer to the listener.
 */
package com.teltavia.yongchuan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.DoPraiseDataClass;
import com.teltavia.yongchuan.dataclass.ShareDialogBean;
import com.teltavia.yongchuan.dataclass.ShareItemDataClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.util.BaseTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 底部分享框：分享到微信、朋友圈、QQ、微博，点赞，以及调用方给的菜单项（如举报）
 */
public class ShareDialog extends Dialog {

    /**
     * Called for menu and praise items; backPosition echoes the position passed to the
     * constructor.
     */
    public interface MyDialogListener {
        /**
         * @param callBackAction 操作是否成功
         */
        void onClick(ShareItemDataClass item, Boolean callBackAction, int backPosition);
    }

    /**
     * The three arrays are index-aligned: TARGETS[i] is shown with PICTURES[i] and shares to
     * MEDIA[i]. All three must keep the same length and order.
     */
    private static final String[] TARGETS = {"微信", "朋友圈", "QQ", "微博"};
    private static final SHARE_MEDIA[] MEDIA = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final int[] PICTURES = {R.drawable.icon_share_weixin, R.drawable.icon_share_circle,
            R.drawable.icon_share_qq, R.drawable.icon_share_sina};

    private final Activity activity;
    private final ShareDialogBean bean;
    private final MyDialogListener listener;
    private final int position;

    /**
     * menus may be null, which adds no extra items. bean and listener must be non-null, because
     * the praise and menu handlers use them directly.
     */
    public ShareDialog(Activity activity, String[] menus, ShareDialogBean bean, MyDialogListener listener, int position) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        this.listener = listener;
        this.position = position;
        // The no-title feature must be requested before setContentView; requesting it afterwards
        // makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height; combined with BOTTOM gravity this gives a bottom sheet.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout targets = findViewById(R.id.ll_share_targets);
        for (int i = 0; i < TARGETS.length; i++) {
            // Copied into a final local so that each listener captures its own media value rather
            // than the loop index.
            final SHARE_MEDIA media = MEDIA[i];
            addItem(targets, TARGETS[i], PICTURES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    share(media);
                }
            });
        }
        LinearLayout items = findViewById(R.id.ll_share_menus);
        final ShareItemDataClass praise = new ShareItemDataClass();
        praise.setShareName("赞");
        // The icon reflects the praised state at the moment the dialog opens and is not refreshed
        // afterwards.
        praise.setSharePicture(bean.isPraised() ? R.drawable.icon_share_praised : R.drawable.icon_share_praise);
        addItem(items, praise.getShareName(), praise.getSharePicture()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean at click time rather than relying on the icon, so once a praise
                // has succeeded any further tap is refused.
                if (ShareDialog.this.bean.isPraised()) {
                    BaseTools.getInstance().showToast(ShareDialog.this.activity, "您已经赞过了");
                } else {
                    praise(praise);
                }
            }
        });
        // Every menu item gets the same report icon, whatever its name.
        for (String menu : menus == null ? new String[0] : menus) {
            final ShareItemDataClass item = new ShareItemDataClass();
            item.setShareName(menu);
            item.setSharePicture(R.drawable.icon_share_report);
            addItem(items, menu, item.getSharePicture()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Menu items report true straight away; carrying out the action is left to the
                    // listener.
                    ShareDialog.this.listener.onClick(item, true, ShareDialog.this.position);
                }
            });
        }
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Inflates one icon-and-label cell with parent for layout params but without attaching it,
     * then adds it once and returns it so the caller can set a click handler.
     */
    private View addItem(LinearLayout parent, String name, int picture) {
        View item = LayoutInflater.from(activity).inflate(R.layout.item_share, parent, false);
        ((ImageView) item.findViewById(R.id.iv_share_item)).setImageResource(picture);
        ((TextView) item.findViewById(R.id.tv_share_item)).setText(name);
        parent.addView(item);
        return item;
    }

    private void share(SHARE_MEDIA media) {
        // Link, title and description come from the bean. The thumbnail falls back to
        // Configs.shareImageUrl when the bean has no image URL.
        UMWeb web = new UMWeb(bean.shareUrl);
        web.setTitle(bean.shareTitle);
        web.setDescription(bean.shareContext);
        web.setThumb(new UMImage(activity, TextUtils.isEmpty(bean.shareImageUrl) ? Configs.shareImageUrl : bean.shareImageUrl));
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                BaseTools.getInstance().showToast(activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                BaseTools.getInstance().showToast(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                BaseTools.getInstance().showToast(activity, "分享取消");
            }
        }).share();
    }

    private void praise(final ShareItemDataClass praise) {
        // When no user is stored, empty session and token are sent instead of going to login, and
        // the server's code decides the outcome.
        UserClass user = new UserDao(activity).queryForId(1);
        RequestParams requestParams = new RequestParams("http://api.app.example/doPraise.html");
        requestParams.addBodyParameter("appId", Configs.appId);
        requestParams.addBodyParameter("sessionId", user == null ? "" : user.getSessionId());
        requestParams.addBodyParameter("token", user == null ? "" : user.getToken());
        requestParams.addBodyParameter("userId", bean.userId);
        requestParams.addBodyParameter("title", bean.shareTitle);
        // Every praise request sends the fixed type "2" along with the bean's id and sourceType.
        requestParams.addBodyParameter("type", "2");
        requestParams.addBodyParameter("sourceId", bean.informationId);
        requestParams.addBodyParameter("sourceType", bean.sourceType);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DoPraiseDataClass dc = new DoPraiseDataClass();
                dc.getDataClassFromStr(result);
                // Only code "0" counts. On success the bean is marked as praised, so the click
                // check refuses repeat taps, and the dialog closes.
                boolean done = "0".equals(dc.code);
                if (done) {
                    bean.setPraised(true);
                    dismiss();
                }
                BaseTools.getInstance().showToast(activity, done ? "点赞成功" : (TextUtils.isEmpty(dc.msg) ? Configs.INTENT_ERROR : dc.msg));
                // The listener hears both outcomes, with done as the flag. Network errors below
                // only show a toast and never call it.
                listener.onClick(praise, done, position);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BaseTools.getInstance().showToast(activity, Configs.INTENT_ERROR);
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
