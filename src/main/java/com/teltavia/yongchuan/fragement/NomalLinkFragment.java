/*
 * Shows one news column as a web page inside a swipeable pager and links that page to the app. The
 * constructor stores the column URL and template code. onCreateView builds the WebView once, wires
 * its clients and two script bridges, and loads the URL. setUserVisibleHint and the pause/resume
 * callbacks lock or unlock pager swiping and pause or resume page media through stopVoice and
 * openVoice. getSessionIdAndToken turns the stored user into the shared tokenParams string that
 * onResume and the bridge methods pass to page scripts, and page requests start activities whose
 * results return through onActivityResult, which answers the page by running script.
 */
package com.teltavia.yongchuan.fragement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMShareAPI;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.AnswerActivity;
import com.teltavia.yongchuan.activity.BaseFragement;
import com.teltavia.yongchuan.activity.NewDetailActivity;
import com.teltavia.yongchuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.yongchuan.activity.firstpage.F1_firstf;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.activity.welcome.MapActivity;
import com.teltavia.yongchuan.config.Configs;
import com.teltavia.yongchuan.conversation.customview.ScrollWebview;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.Html5ReturnParam;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.JavascriptInterfaceUtils;
import com.teltavia.yongchuan.util.JavascriptInterfaceUtils_New;
import com.teltavia.yongchuan.util.SPreferencesmyy;

import java.lang.reflect.InvocationTargetException;

/**
 * The constructor takes arguments, which Android's ValidFragment lint check flags, so that check
 * is suppressed here.
 */
@SuppressLint("ValidFragment")
public class NomalLinkFragment extends BaseFragement {
	private ScrollWebview nomal_link_web;
	private WebSettings settings;
	/**
	 * Root view cached across onCreateView calls so the WebView and its loaded page survive view
	 * recreation.
	 */
	private View mViewWebView;
	/**
	 * Set on the first visible-hint load and cleared in onDestroy, so a new instance loads again
	 * when it next becomes visible.
	 */
	private boolean isWebLoad = false;
	private String columnsUrl;

	private String sessionId = "";
	private String token = "";
	/**
	 * Script literal built by getSessionIdAndToken; it stays null until that method has succeeded
	 * once.
	 */
	private String tokenParams;
	private UserClass user;

	private ProgressDialog progressBar;

	private SwipeRefreshLayout swipeLayout;
	private static final int JUMPTONEWS = 1005;
	private static final int ABOUTNEWSJUMPTONEWS = 1006;

	/**
	 * A no-op focus listener; the same instance is passed to both requestAudioFocus and
	 * abandonAudioFocus so the system can match the two calls.
	 */
	private AudioManager.OnAudioFocusChangeListener listener;



	/**
	 * templetCode decides whether the shared pager may be swiped while this page is visible.
	 */
	public NomalLinkFragment(String columnsUrl, String templetCode) {
		this.columnsUrl = columnsUrl;
		this.templetCode = templetCode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Pages with the "P_NOMAL_LINK" or "NOMAL_LINK" template keep horizontal gestures for
			// themselves, so pager swiping is turned off. This must happen before openVoice, which
			// resumes media only while swiping is off.
			if (!TextUtils.isEmpty(templetCode) && (templetCode.equals("P_NOMAL_LINK") ||
                    templetCode.equals("NOMAL_LINK"))) {
				F1_firstf.instance.mViewPager.setScanScroll(false);
			} else {
				F1_firstf.instance.mViewPager.setScanScroll(true);
			}
			openVoice();
			// Loads only on the first visible hint after the view exists; onCreateView also loads
			// the URL on every view creation.
			if (!isWebLoad && nomal_link_web != null) {
				isWebLoad = true;
				nomal_link_web.loadUrl(columnsUrl);
			}
		} else {
			// Leaving the page restores pager swiping for the other tabs and pauses its media.
			F1_firstf.instance.mViewPager.setScanScroll(true);
			stopVoice();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		dismissProgressDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgressDialog();
		isWebLoad = false;
	}

	/**
	 * 在OnResume中打开网页中的视听
	 */

	@Override
	public void onResume() {
		super.onResume();
		openVoice();
		// Refreshes tokenParams before use. If the saved "isPhoneLogined" flag is true, the page's
		// login-back function is called with the token, e.g. with sessionId abc and token xyz the
		// argument is the string literal ' {"sessionId":"abc","token":"xyz"}'.
		getSessionIdAndToken();
        Boolean isPhoneLogined = (Boolean) SPreferencesmyy.getData(mContext,"isPhoneLogined",false);
        if (isPhoneLogined) {
            String js = "javascript:" + JavascriptInterfaceUtils.loginBackActionJsFunction + "(" + tokenParams + ")";
            nomal_link_web.loadUrl(js);
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		dismissProgressDialog();
		stopVoice();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view tree and WebView setup run only once; later calls reuse mViewWebView.
		if (mViewWebView == null) {
			instance = this;
			mViewWebView = inflater.inflate(R.layout.nomal_link_fragment,
					container, false);
			swipeLayout = (SwipeRefreshLayout) mViewWebView
					.findViewById(R.id.swipe_container);
			swipeLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// Pull-to-refresh reloads the current page; onPageFinished stops the
							// refresh spinner.
							nomal_link_web.reload();
						}
					});
			nomal_link_web = (ScrollWebview) mViewWebView
					.findViewById(R.id.nomal_link_web);
			nomal_link_web.setSwipeRefreshLayout(swipeLayout);
			settings = nomal_link_web.getSettings();
			nomal_link_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			listener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {
				}
			};
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			settings.setDomStorageEnabled(true);
			settings.setAllowFileAccess(true);
			settings.setJavaScriptEnabled(true);
			nomal_link_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			nomal_link_web.getSettings().setUseWideViewPort(true);

			javascriptInterfaceUtils = new JavascriptInterfaceUtils(null, getActivity(), nomal_link_web, null, null, null, null, mShareAPI);
			// The page reaches the inner JavaScript object as AppJsObj and the shared helper as
			// New_AppJsObj; only their @JavascriptInterface methods are callable from script.
			nomal_link_web.addJavascriptInterface(new JavaScript(mContext), "AppJsObj");
			nomal_link_web.addJavascriptInterface(new JavascriptInterfaceUtils_New(mContext, nomal_link_web), "New_AppJsObj");

			nomal_link_web.setWebChromeClient(new MyWebChromeClient());
			nomal_link_web.getSettings().setLoadWithOverviewMode(true);
			nomal_link_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url,
										  Bitmap favicon) {

					super.onPageStarted(view, url, favicon);
					showProgressDialog();
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
											String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url) {

					super.onPageFinished(view, url);
					dismissProgressDialog();
					swipeLayout.setRefreshing(false);
					// A tel: URL that finishes loading is also handed to the dialer.
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					super.shouldOverrideUrlLoading(view, url);
					boolean overridden = false;
					// tel: links open the dialer. Links whose host differs from the column URL's
					// host open in an external app. Same-host links load in this WebView.
					// TextUtils.equals treats two null hosts as equal, so hostless URLs stay
					// inside.
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
						overridden = true;
					} else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(columnsUrl).getHost())) {
						// another site's page opens in the browser, away from this page's bridges
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						overridden = true;
					} else {
						view.loadUrl(url);
						overridden = false;
					}
					return overridden;
				}

			});

		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned again.
		ViewGroup mViewGroup = (ViewGroup) mViewWebView.getParent();
		if (mViewGroup != null) {
			mViewGroup.removeView(mViewWebView);
		}
		nomal_link_web.loadUrl(columnsUrl);
		return mViewWebView;
	}

	// 暂停音乐
	public void stopVoice() {

		if (nomal_link_web != null) {
			// Audio focus calls need API 8 or later. Up to ten requests are made for transient
			// focus, so other players pause while this page is hidden.
			if (Build.VERSION.SDK_INT > 7) {
				int i = 0;
				AudioManager audioManager = (AudioManager) mContext
						.getSystemService(Context.AUDIO_SERVICE);
				// The same listener is abandoned in openVoice, which releases this focus.
				while (audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
						AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					i++;
					if (i >= 10) {
						break;
					}
				}
				try {
					// WebView.onPause is called by reflection to pause page media and timers; each
					// failure is only logged.
					nomal_link_web.getClass().getMethod("onPause")
							.invoke(nomal_link_web, (Object[]) null);

				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				nomal_link_web.stopLoading();
			}
		}

	}

	// 打开音乐

	public void openVoice() {
		if (nomal_link_web != null) {
			// Runs only while pager swiping is off, i.e. after a template that locks the pager
			// became visible. onResume therefore resumes media only in that state.
			if (!F1_firstf.instance.mViewPager.getScanScroll()) {
				try {
					// WebView.onResume is called by reflection, undoing the pause from stopVoice.
					nomal_link_web.getClass().getMethod("onResume")
							.invoke(nomal_link_web, (Object[]) null);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}

				if (Build.VERSION.SDK_INT > 7) {
					AudioManager audioManager = (AudioManager) mContext
							.getSystemService(Context.AUDIO_SERVICE);
					if (null != audioManager) {
						// Gives back the focus taken in stopVoice, using the same listener
						// instance.
						audioManager.abandonAudioFocus(listener);
					}
				}
			}
		}
	}

	@JavascriptInterface
	public void getSessionToken(final String getTokenFun) {
		System.out.println("token:------" + tokenParams);
		// Bridge calls arrive off the UI thread, while WebView must be used on the UI thread, so
		// the script call is posted there.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				nomal_link_web.loadUrl("javascript:" + getTokenFun + "("
						+ tokenParams + ")");
			}
		});
	}

	// WebChromeClient主要辅助WebView处理JS的对话框，网站图标，网站title，加载的进度等
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At full progress the loading dialog is closed even if onPageFinished has not yet
			// run.
			if (newProgress == 100) {
				dismissProgressDialog();
			}
			super.onProgressChanged(view, newProgress);
		}

		// 不支持js的alert弹窗，需要自己监听然后通过dialog弹窗
		@Override
		public boolean onJsAlert(WebView view, String url, final String message,
								 final JsResult result) {
			// The page's script waits until the JsResult is answered. The dialog cannot be
			// cancelled, and its only button calls confirm. Returning true tells the WebView that
			// the alert is handled.
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
					.setTitle("详情提示：").setMessage(message)
					.setPositiveButton("ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					});
			builder.setCancelable(false);
			builder.create();
			builder.show();
			return true;
		}

		/**
		 * These overloads are not overrides; older WebView versions look them up by name. All
		 * three go to the same single-image picker.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooserImpl(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsgs,
									String acceptType) {
			openFileChooserImpl(uploadMsgs);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
			openFileChooserImpl(uploadMsg);
		}

		/**
		 * Android 5 and later path. Returning true means the callback must be answered later,
		 * which onActivityResult does.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView,
										 ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			openFileChooserImplForAndroid5(filePathCallback);
			return true;
		}
	}

	// 选择图片相关
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;
	/**
	 * Request codes that tell the two chooser paths apart in onActivityResult.
	 */
	public final static int FILECHOOSER_RESULTCODE = 1;
	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
	/**
	 * Points to the fragment whose onCreateView built its view most recently.
	 */
	public static NomalLinkFragment instance;

	private void initWebViewFireChoose() {

		// Spinner dialog that the handler shows for message 0 and hides for message 1.
		progressBar = new ProgressDialog(mContext);
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {

				case 0:
					progressBar.show();
					break;
				case 1:
					progressBar.hide();
					break;

				}
			}
			super.handleMessage(msg);
		}

	};

	private String templetCode;
	private JavascriptInterfaceUtils javascriptInterfaceUtils;
	private UMShareAPI mShareAPI = null;



	/**
	 * Asks for one openable image through ACTION_GET_CONTENT wrapped in the system chooser.
	 */
	private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
		mUploadMessage = uploadMsg;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		NomalLinkFragment.this.startActivityForResult(
				Intent.createChooser(i, "File Chooser"),
				FILECHOOSER_RESULTCODE);
	}

	/**
	 * Builds the chooser intent by hand with the same image filter and a title for the Android 5
	 * callback.
	 */
	private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
		mUploadMessageForAndroid5 = uploadMsg;
		Intent contentSelectionIntent = new Intent(
				Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		startActivityForResult(chooserIntent,
				FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// On cancel or missing data the result is null. Each callback is answered once and then
		// cleared, so a later result for the same code returns early.
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessageForAndroid5)
				return;
			Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null
					: intent.getData();
			// The Android 5 callback gets an empty array, not null, when nothing was picked.
			if (result != null) {
				mUploadMessageForAndroid5
						.onReceiveValue(new Uri[]{result});
			} else {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
			}
			mUploadMessageForAndroid5 = null;
		}

		// The cases below act only on RESULT_OK; the chooser callbacks above were already answered
		// either way.
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		switch (requestCode) {
			case 30000:
				String lastTimePosition = intent.getStringExtra("location");
				String locationJson = intent.getStringExtra("locationJsonString");
				// Passes the location JSON returned by the picker activity back to the page.
				JavascriptInterfaceUtils.backPositionFunction(locationJson,getActivity(),nomal_link_web);
				break;

			// Code 291 falls through to 10001; both re-read the token and call the page's getToken
			// function with it.
			case 291:

			case 10001:

				nomal_link_web
						.loadUrl("javascript:getToken(" + getSessionIdAndToken()
								+ ")");
				break;

			default:
				break;
		}

	}



	/**
	 * Reads user id 1 from UserDao and turns null or empty fields into empty strings. It then
	 * wraps the JSON in a single-quoted script literal, e.g. sessionId abc and token "" give '
	 * {"sessionId":"abc","token":""}'. On any exception the previous tokenParams is returned
	 * unchanged.
	 */
	private String getSessionIdAndToken() {
		try {
			user = new UserDao(getActivity().getApplicationContext())
					.queryForId(1);
			if (TextUtils.isEmpty(user.getSessionId())) {
				sessionId = "";
			} else {
				sessionId = user.getSessionId();
			}

			if (TextUtils.isEmpty(user.getToken())) {
				token = "";
			} else {
				token = user.getToken();
			}

			tokenParams = " '{\"sessionId\":\"" + sessionId + "\",\"token\":\""
					+ token + "\"}'";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tokenParams;
	}

	/**
	 * Object exposed to page script as AppJsObj. Its methods run on a WebView background thread,
	 * so UI work is posted with runOnUiThread.
	 */
	public class JavaScript {

		Context mContext;

		JavaScript(Context c) {
			mContext = c;
			System.out.println("======JavaScript========");
		}

		@JavascriptInterface
		public void getSessionToken(final String getTokenFun) {
			System.out.println("token:------" + tokenParams);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					nomal_link_web.loadUrl("javascript:" + getTokenFun + "("
							+ tokenParams + ")");
				}
			});
		}

		@JavascriptInterface
		public String getSessionToken() {
			System.out.println("token:------" + tokenParams);
			return tokenParams;
		}

		@JavascriptInterface
		public void share() {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}

		@JavascriptInterface
		// 跳转至子新闻详情
		public void redirectUrl(final String redirectUrlstr) {
			NewListItemDataClass.NewListInfo listInfoParam = new NewListItemDataClass.NewListInfo();

			Html5ReturnParam returnParam = null;

			try {
				returnParam = JSON.parseObject(redirectUrlstr,
						Html5ReturnParam.class);
				if (!TextUtils.isEmpty(returnParam.title)) {
					returnParam.title = new String(Base64.decode(
							returnParam.title.getBytes(), Base64.DEFAULT));
				}

				listInfoParam.id = returnParam.id;
				listInfoParam.informationId = returnParam.sourceId;
				listInfoParam.sourceType = returnParam.sourceType;

				listInfoParam.contextType = returnParam.contextType;
				listInfoParam.type = returnParam.detailViewType;
				listInfoParam.commentType = returnParam.commentType;
				SettingClass settingClass = new SettingDao(mContext)
						.queryForId(1);
				// When the no-picture setting is 1, a suffix from Configs is appended to the
				// detail URL.
				if (settingClass.isNoPic == 1) {
					// wap 的后缀
					returnParam.url =  returnParam.url
							+ Configs.getNoImgStyle_Zhuanti(returnParam.url);
				}
				listInfoParam.url = returnParam.url;
				listInfoParam.shareUrl = returnParam.shareUrl;
				listInfoParam.images=returnParam.shareImgUrl;
				listInfoParam.title =returnParam.title;
				if(!TextUtils.isEmpty(returnParam.synopsis)){
					listInfoParam.synopsis =new String(
							Base64.decode(returnParam.synopsis.getBytes(),
									Base64.DEFAULT));
				}

			} catch (Exception e) {
				e.printStackTrace();
				// If parsing succeeded but a later step threw, returnParam is non-null and the
				// dispatch below still runs with a partly filled listInfoParam.
				BaseTools.getInstance().showToast(getActivity(), "子新闻参数解析错误");
			}

			if (returnParam == null) {
				return;
			}

			// Dispatches on detailViewType. "1" does nothing, "2" opens a regular detail, "3" a
			// topic detail, "8" AnswerActivity with request 1001, and "9" MapActivity. Any other
			// value is ignored.
			if ("1".equals(returnParam.getDetailViewType())) {

			} else if ("2".equals(returnParam.getDetailViewType())) {

				loadNomarNews(returnParam,listInfoParam);

			} else if ("3".equals(returnParam.getDetailViewType())) {

				loadZhuantiNews(returnParam,listInfoParam);

			} else if ("8".equals(returnParam.getDetailViewType())) {
				// 问政类型的H5
                final Html5ReturnParam finalHtml5ReturnParam = returnParam;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, AnswerActivity.class);
                        intent.putExtra("url", finalHtml5ReturnParam.url);
                        startActivityForResult(intent, 1001);
                    }
                });

			} else if ("9".equals(returnParam.getDetailViewType())) {
				Intent intent = new Intent(mContext, MapActivity.class);
				intent.putExtra("url", returnParam.url);
				startActivity(intent);
			}

		}



		/**
		 * Sends sourceId as "informationId" and the serialized NewListInfo as "newscontent" to the
		 * topic detail screen under request code JUMPTONEWS.
		 */
		public void loadZhuantiNews(final Html5ReturnParam returnParam,final NewListItemDataClass.NewListInfo listInfo) {
            final Intent intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
            intent.putExtra("informationId", returnParam.sourceId);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", listInfo);
            intent.putExtras(mBundle);
            startActivityForResult(intent, JUMPTONEWS);
		}

		/**
		 * Same extras and request code as loadZhuantiNews, but it opens the regular news detail
		 * screen.
		 */
		public void loadNomarNews(final Html5ReturnParam returnParam,final NewListItemDataClass.NewListInfo listInfo) {
            final Intent intent = new Intent(mContext, NewDetailActivity.class);
            intent.putExtra("informationId", returnParam.sourceId);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("newscontent", listInfo);
            intent.putExtras(mBundle);

            startActivityForResult(intent, JUMPTONEWS);

		}


		@JavascriptInterface
		public void redirectLogin() {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent, 10000);
		}

		public void getSynopsis(String str) {

			System.out.println("js回调的摘要-Synopsis---" + str);
		}

		@JavascriptInterface
		public void appAlert(final String str) {
			System.out.println("appAlert"+str);
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						BaseTools.getInstance().alertDialog(mContext, "提示", str);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}
}
