/*
 * Runs the main screen: a bottom bar of five tabs whose selected tab decides which fragment shows
 * in fl_mainbottom_content. onCreate may check the location permission, finds the views and
 * selects tab 1. Each tab selection rereads the menu rows from MenuDao, resets all tabs to the
 * normal look through clearChioce, hides every fragment created so far, then highlights the chosen
 * tab and adds or shows its fragment in one transaction. Fragments are created on first use and
 * kept in fields. onResume applies the night-mode overlay from setting row 1, and the key handler
 * closes the activity only on a second press within two seconds.
 */
package com.teltavia.yongchuan.activity.main;

import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.activity.firstpage.F1_firstf;
import com.teltavia.yongchuan.activity.fivepage.F5_fivef;
import com.teltavia.yongchuan.activity.fourpage.F4_fourf;
import com.teltavia.yongchuan.activity.secondpage.F2_secondf;
import com.teltavia.yongchuan.activity.threepage.F3_threef;
import com.teltavia.yongchuan.activity.welcome.WelcomeActivity;
import com.teltavia.yongchuan.adapter.VideoAdapter;
import com.teltavia.yongchuan.application.XinhualongApplication;
import com.teltavia.yongchuan.dao.MenuDao;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dataclass.MenuClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.fragement.ConvenienceFragment;
import com.teltavia.yongchuan.fragement.MyPersonFragement;
import com.teltavia.yongchuan.util.BaseTools;
import com.teltavia.yongchuan.util.SPreferencesmyy;

import java.util.ArrayList;

/**
 * 主界面底部Tab的控制
 */

public class MainActicityBottomMenu extends BaseActivity implements
		View.OnClickListener {
	// 底部菜单栏的五个按钮容器
	private RelativeLayout rl_bottom_menu1, rl_bottom_menu2,
			rl_bottom_menu3, rl_bottom_menu4, rl_bottom_menu5;
	// 底部菜单栏五个按钮的图片
	private ImageView iv_bottom_menu1, iv_bottom_menu2, iv_bottom_menu3,
			iv_bottom_menu4, iv_bottom_menu5;
	// 底部菜单栏五个按钮的文字
	private TextView tv_bottom_menu1, tv_bottom_menu2, tv_bottom_menu3,
			tv_bottom_menu4, tv_bottom_menu5;
	// 底部的Activity的容器
	private FrameLayout fl_mainbottom_content;

	/**
	 * Each fragment field stays null until its tab is first chosen. Tab 1 uses fg1, tab 2 uses
	 * fg2, tab 3 uses fg4, tab 4 uses convenienceFragment and tab 5 uses myPersonFragement; a
	 * non-null field means that fragment has already been added to the manager.
	 */
	private F1_firstf fg1 = null;
	private F2_secondf fg2 = null;
	private F3_threef fg3 = null;
	private F4_fourf fg4 = null;
	private F5_fivef fg5 = null;
	private MyPersonFragement myPersonFragement = null;
	private ConvenienceFragment convenienceFragment = null;
	/**
	 * Assigned in onCreate before the first setChioceItem call, which opens its transaction from
	 * this manager.
	 */
	FragmentManager fManager;
	private boolean flag = true;
	
	// 选中时的文字颜色，取自colors.xml
	private int color_pressed;
	//父容器
	@ID("llMainBottomMenu")
	public LinearLayout llMainBottomMenu;
	// 未选定的背景色
	private int white = 0xFFFFFFFF;
	// 未选定的文字颜色
	private int color_normal = 0xff666666;
	/**
	 * Time in milliseconds of the last "press again" prompt; starting at 0 makes the first press
	 * always count as more than 2000 ms after the last one.
	 */
	private long exitTime = 0 ;
	
	//分享
	private UMShareAPI mShareAPI;
	//夜间模式背景
	private LinearLayout mLinearLayout ;
	/**
	 * Set in onCreate so code outside this activity can reach it, for example to call
	 * setMainBottomVisible or setMainBottomGone.
	 */
	public static MainActicityBottomMenu instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews runs findViewById, or every view field would be
		// null.
		setContentView(R.layout.main_bottommenu);

		// 兼容6.0以上定位权限
		if(WelcomeActivity.isflag){
			// The AppOps check runs only on API 23 and above, and only when WelcomeActivity.isflag
			// is set. MODE_ALLOWED stores "forever" = true in preferences, MODE_IGNORED only shows
			// a toast, and any other mode does nothing.
			if (Build.VERSION.SDK_INT >= 23) {
				try {
					AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);

					// Called outside a binder transaction, Binder.getCallingUid() returns this
					// app's own uid, so the check is for this package.
					int result = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_FINE_LOCATION, Binder.getCallingUid(), getPackageName());
					if (result == AppOpsManager.MODE_ALLOWED) {
						showToast("授权成功");
						SPreferencesmyy.setData(getApplicationContext(), "forever", true);
					}else if(result == AppOpsManager.MODE_IGNORED){
						showToast("授权失败");
					}
				} catch (Exception e) {
					// Any failure in the permission check is printed and ignored, so startup still
					// goes on to build the tabs.
					e.printStackTrace();
				}
			}
		}

		// Read before setChioceItem(1), which paints the selected label in this color.
		color_pressed = getResources().getColor(R.color.app_theme_color);

		fManager = getSupportFragmentManager();
		instance = this;
		mShareAPI = UMShareAPI.get(this);
		// initViews must come before setChioceItem, because selecting a tab writes to the image,
		// text and container views it finds.
		initViews();
		// 设置跳转至Home页面
		setChioceItem(1);

		// 集合存放Activity添加Activity
		XinhualongApplication.getInstance().removeActivity(this);
		XinhualongApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so each visible period is reported as one
		// session.
		MobclickAgent.onResume(this);
		// JPushInterface是否推送
		JPushInterface.onResume(this);

		//夜间模式
        SettingDao settingDao = new SettingDao(getApplicationContext());
        // Rereads setting row 1 on every resume, so a night-mode change made on another screen
        // shows when the user comes back. The row must exist. isNightStyle 0 gives a fully
        // transparent overlay; any other value gives a black overlay with alpha 0x99 that dims the
        // content.
        SettingClass settingClass = settingDao.queryForId(1);

        if (settingClass.isNightStyle==0)
		mLinearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        else
			mLinearLayout.setBackgroundColor(Color.parseColor("#99000000"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Matches JPushInterface.onResume above.
		JPushInterface.onPause(this); // JPushInterface是否推送
	}

	// 初始化Tab和页卡
	public void initViews() {

		// 获取所有底部菜单栏的图片
		iv_bottom_menu1 = this.findViewById(R.id.iv_bottom_menu1);
		// The image, text and container views are fetched by matching ids 1 to 5; setChioceItem
		// and clearChioce depend on each group being filled in the same order.
		iv_bottom_menu2 = this.findViewById(R.id.iv_bottom_menu2);
		iv_bottom_menu3 = this.findViewById(R.id.iv_bottom_menu3);
		iv_bottom_menu4 = this.findViewById(R.id.iv_bottom_menu4);
		iv_bottom_menu5 = this.findViewById(R.id.iv_bottom_menu5);

		// 获取所有底部菜单栏的文字
		tv_bottom_menu1 = this.findViewById(R.id.tv_bottom_menu1);
		tv_bottom_menu2 = this.findViewById(R.id.tv_bottom_menu2);
		tv_bottom_menu3 = this.findViewById(R.id.tv_bottom_menu3);
		tv_bottom_menu4 = this.findViewById(R.id.tv_bottom_menu4);
		tv_bottom_menu5 = this.findViewById(R.id.tv_bottom_menu5);

		// 获取所有大容器
		rl_bottom_menu1 = this.findViewById(R.id.rl_bottom_menu1);
		rl_bottom_menu2 = this.findViewById(R.id.rl_bottom_menu2);
		rl_bottom_menu3 = this.findViewById(R.id.rl_bottom_menu3);
		rl_bottom_menu4 = this.findViewById(R.id.rl_bottom_menu4);
		rl_bottom_menu5 = this.findViewById(R.id.rl_bottom_menu5);

		// 设置监听
		rl_bottom_menu1.setOnClickListener(this);
		rl_bottom_menu2.setOnClickListener(this);
		rl_bottom_menu3.setOnClickListener(this);
		rl_bottom_menu4.setOnClickListener(this);
		rl_bottom_menu5.setOnClickListener(this);
		
		// Overlay used by onResume for night mode. It is assigned here in onCreate, which always
		// runs before onResume.
		mLinearLayout = this.findViewById(R.id.lldaynighmode);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Tab 1 only switches the page. Tabs 2 to 5 also call VideoAdapter.setVideoPause after
		// switching, so leaving for any of those tabs pauses video.
		switch (v.getId()) {
		case R.id.rl_bottom_menu1:
			setChioceItem(1);
			break;
		case R.id.rl_bottom_menu2:
			setChioceItem(2);
			VideoAdapter.setVideoPause();
			break;
		case R.id.rl_bottom_menu3:
			setChioceItem(3);
			VideoAdapter.setVideoPause();
			break;
		case R.id.rl_bottom_menu4:
			setChioceItem(4);
			VideoAdapter.setVideoPause();
			break;
		case R.id.rl_bottom_menu5:
			setChioceItem(5);
			VideoAdapter.setVideoPause();
			break;

		default:
			break;
		}
	}

	// 设置选项
	public void setChioceItem(int index) {
		// The menu rows are reread on every call; tab n takes its label and icon from row n-1. For
		// example, index 3 needs at least three rows. If row 2 has imageUrl "a/", the pressed icon
		// is loaded from "a/3.png", while clearChioce loads the normal one from "a/30.png".
		ArrayList<MenuClass> listMenu = (ArrayList<MenuClass>) new MenuDao(
				getApplicationContext()).queryForAll();
		FragmentTransaction transaction = fManager.beginTransaction();
		// The order matters. clearChioce first sets all five tabs to normal, then the case below
		// overwrites only the chosen tab with the pressed look; reversing the order would wipe the
		// highlight. Hiding all fragments before the add or show leaves only one fragment visible.
		clearChioce();
		hideFragments(transaction);
		if (index!=0)
			flag = true;
		// An index outside 1 to 5 falls to default: all tabs end up normal, all fragments are
		// hidden, and an otherwise empty transaction is committed.
		switch (index) {
		case 1:
			if (listMenu != null && listMenu.size() > 0
					&& listMenu.get(0) != null) {
				// The local pressed icon is set first, so an icon is on screen while the remote
				// image loads and also when imageUrl is empty.
				iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
				if (!TextUtils.isEmpty(listMenu.get(0).imageUrl))
					ImageLoader.getInstance().displayImage(
							listMenu.get(0).imageUrl + "3.png",
							iv_bottom_menu1);

				tv_bottom_menu1.setText(listMenu.get(0).name);
			} else {
				iv_bottom_menu1.setImageResource(R.drawable.icon1_pressed);
			}
			tv_bottom_menu1.setTextColor(color_pressed);
			// The first selection adds the new fragment to the container; later selections only
			// show the kept instance, so it is never added twice.
			if (fg1 == null) {
				fg1 = new F1_firstf();
				transaction.add(R.id.fl_mainbottom_content,
						fg1);
			} else {
				transaction.show(fg1);
			}
			break;
		case 2:
			if (listMenu != null && listMenu.size() > 1
					&& listMenu.get(1) != null) {
				iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
				if (!TextUtils.isEmpty(listMenu.get(1).imageUrl))
					ImageLoader.getInstance().displayImage(
							listMenu.get(1).imageUrl + "3.png",
							iv_bottom_menu2);
				tv_bottom_menu2.setText(listMenu.get(1).name);
			} else {
				iv_bottom_menu2.setImageResource(R.drawable.icon2_pressed);
			}
			tv_bottom_menu2.setTextColor(color_pressed);
			if (fg2 == null) {
				fg2 = new F2_secondf();
				transaction.add(R.id.fl_mainbottom_content, fg2);
			} else {
				transaction.show(fg2);
			}
			break;
		case 3:
			if (listMenu != null && listMenu.size() > 2
					&& listMenu.get(2) != null) {
				iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
				if (!TextUtils.isEmpty(listMenu.get(2).imageUrl))
					ImageLoader.getInstance().displayImage(
							listMenu.get(2).imageUrl + "3.png",
							iv_bottom_menu3);
				tv_bottom_menu3.setText(listMenu.get(2).name);
			} else {
				iv_bottom_menu3.setImageResource(R.drawable.icon3_pressed);
			}
			tv_bottom_menu3.setTextColor(color_pressed);
			// Tab 3 shows F4_fourf, held in fg4.
			if (fg4 == null) {
				fg4 = new F4_fourf();
				transaction.add(R.id.fl_mainbottom_content, fg4);
			} else {
				transaction.show(fg4);
			}
			break;
		case 4:
			if (listMenu != null && listMenu.size() > 3
					&& listMenu.get(3) != null) {
				iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
				if (!TextUtils.isEmpty(listMenu.get(3).imageUrl))
					ImageLoader.getInstance().displayImage(
							listMenu.get(3).imageUrl + "3.png",
							iv_bottom_menu4);
				tv_bottom_menu4.setText(listMenu.get(3).name);
			} else {
				iv_bottom_menu4.setImageResource(R.drawable.icon4_pressed);
			}
			tv_bottom_menu4.setTextColor(color_pressed);
			// Tab 4 shows ConvenienceFragment.
			if (convenienceFragment == null) {
				convenienceFragment = new ConvenienceFragment();
				transaction.add(R.id.fl_mainbottom_content, convenienceFragment);
			} else {
				transaction.show(convenienceFragment);
			}
			break;
		case 5:
			if (listMenu != null && listMenu.size() > 4
					&& listMenu.get(4) != null) {
				iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
				if (!TextUtils.isEmpty(listMenu.get(4).imageUrl))
					ImageLoader.getInstance().displayImage(
							listMenu.get(4).imageUrl + "3.png",
							iv_bottom_menu5);
				tv_bottom_menu5.setText(listMenu.get(4).name);
			} else {
				iv_bottom_menu5.setImageResource(R.drawable.icon5_pressed);
			}
			tv_bottom_menu5.setTextColor(color_pressed);
			if (myPersonFragement == null) {
				myPersonFragement = new MyPersonFragement();
				transaction.add(R.id.fl_mainbottom_content, myPersonFragement);
			} else {
				transaction.show(myPersonFragement);
			}
			break;
		default:
			break;
		}
		// The hides and the single add or show are committed together, so the switch happens in
		// one step.
		transaction.commit();
	}

	/**
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Hides every fragment field that is not null, which covers each fragment this activity
		// has added, whichever tab is being chosen.
		if (fg1 != null) {
			transaction.hide(fg1);
		}
		if (fg2 != null) {
			transaction.hide(fg2);
		}
		if (convenienceFragment != null) {
			transaction.hide(convenienceFragment);
		}
		if (fg4 != null) {
			transaction.hide(fg4);
		}
		if (fg5 != null) {
			transaction.hide(fg5);
		}
		if (myPersonFragement != null) {
			transaction.hide(myPersonFragement);
		}
	}

	/**
	 * 清空选择
	 */
	public void clearChioce() {
		// Rebuilds the normal look from the menu rows. Each of tabs 1 to 5 is handled only when
		// its row index exists and is not null.
		ArrayList<MenuClass> listMenu = (ArrayList<MenuClass>) new MenuDao(
				getApplicationContext()).queryForAll();
		if (listMenu != null && listMenu.size() > 0) {
			if (listMenu.get(0) != null) {
				iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
				if (!TextUtils.isEmpty(listMenu.get(0).imageUrl)) {

					// The remote normal icon uses the "30.png" suffix. On failure the listener
					// puts back the local normal drawable; on success it sets the loaded bitmap on
					// the view itself.
					ImageLoader.getInstance().displayImage(
							listMenu.get(0).imageUrl + "30.png",
							iv_bottom_menu1, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
															 View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
															View view, FailReason failReason) {
									iv_bottom_menu1
											.setImageResource(R.drawable.icon1_normal);
								}

								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									iv_bottom_menu1.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
															   View view) {

								}
							});

				}
				tv_bottom_menu1.setText(listMenu.get(0).name);
			}

			if (listMenu.size() > 1 && listMenu.get(1) != null) {
				iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
				if (!TextUtils.isEmpty(listMenu.get(1).imageUrl)) {
					// Same pattern for tab 2: remote "30.png" icon, local icon2_normal on failure.
					ImageLoader.getInstance().displayImage(
							listMenu.get(1).imageUrl + "30.png",
							iv_bottom_menu2, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
															 View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
															View view, FailReason failReason) {
									iv_bottom_menu2
											.setImageResource(R.drawable.icon2_normal);
								}

								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									iv_bottom_menu2.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
															   View view) {

								}
							});
				}
				tv_bottom_menu2.setText(listMenu.get(1).name);
			}
			if (listMenu.size() > 2 && listMenu.get(2) != null) {
				iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
				if (!TextUtils.isEmpty(listMenu.get(2).imageUrl)) {
					// Same pattern for tab 3 with icon3_normal as the fallback.
					ImageLoader.getInstance().displayImage(
							listMenu.get(2).imageUrl + "30.png",
							iv_bottom_menu3, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
															 View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
															View view, FailReason failReason) {
									iv_bottom_menu3
											.setImageResource(R.drawable.icon3_normal);
								}

								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									iv_bottom_menu3.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
															   View view) {

								}
							});
				}
				tv_bottom_menu3.setText(listMenu.get(2).name);
			}
			if (listMenu.size() > 3 && listMenu.get(3) != null) {
				iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
				if (!TextUtils.isEmpty(listMenu.get(3).imageUrl)) {
					// Same pattern for tab 4 with icon4_normal as the fallback.
					ImageLoader.getInstance().displayImage(
							listMenu.get(3).imageUrl + "30.png",
							iv_bottom_menu4, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
															 View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
															View view, FailReason failReason) {
									iv_bottom_menu4
											.setImageResource(R.drawable.icon4_normal);
								}

								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									iv_bottom_menu4.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
															   View view) {

								}
							});
				}
				tv_bottom_menu4.setText(listMenu.get(3).name);
			}
			if (listMenu != null && listMenu.size() > 4
					&& listMenu.get(4) != null) {
				iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
				if (!TextUtils.isEmpty(listMenu.get(4).imageUrl)) {
					// Same pattern for tab 5 with icon5_normal as the fallback.
					ImageLoader.getInstance().displayImage(
							listMenu.get(4).imageUrl + "30.png",
							iv_bottom_menu5, new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri,
															 View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri,
															View view, FailReason failReason) {
									iv_bottom_menu5
											.setImageResource(R.drawable.icon5_normal);
								}

								@Override
								public void onLoadingComplete(String imageUri,
															  View view, Bitmap loadedImage) {
									iv_bottom_menu5.setImageBitmap(loadedImage);
								}

								@Override
								public void onLoadingCancelled(String imageUri,
															   View view) {

								}
							});
				}
				tv_bottom_menu5.setText(listMenu.get(4).name);
			}

			// All five tabs get a white background and grey text whatever the row count, so the
			// previous selection's color is always cleared.
			rl_bottom_menu1.setBackgroundColor(white);
			tv_bottom_menu1.setTextColor(color_normal);

			rl_bottom_menu2.setBackgroundColor(white);
			tv_bottom_menu2.setTextColor(color_normal);

			rl_bottom_menu3.setBackgroundColor(white);
			tv_bottom_menu3.setTextColor(color_normal);

			rl_bottom_menu4.setBackgroundColor(white);
			tv_bottom_menu4.setTextColor(color_normal);

			rl_bottom_menu5.setBackgroundColor(white);
			tv_bottom_menu5.setTextColor(color_normal);
		} else {
			// With no rows, only local drawables and colors are applied, and the labels keep their
			// current text.
			iv_bottom_menu1.setImageResource(R.drawable.icon1_normal);
			rl_bottom_menu1.setBackgroundColor(white);
			tv_bottom_menu1.setTextColor(color_normal);
			iv_bottom_menu2.setImageResource(R.drawable.icon2_normal);
			rl_bottom_menu2.setBackgroundColor(white);
			tv_bottom_menu2.setTextColor(color_normal);
			iv_bottom_menu3.setImageResource(R.drawable.icon3_normal);
			rl_bottom_menu3.setBackgroundColor(white);
			tv_bottom_menu3.setTextColor(color_normal);
			iv_bottom_menu4.setImageResource(R.drawable.icon4_normal);
			rl_bottom_menu4.setBackgroundColor(white);
			tv_bottom_menu4.setTextColor(color_normal);
			iv_bottom_menu5.setImageResource(R.drawable.icon5_normal);
			rl_bottom_menu5.setBackgroundColor(white);
			tv_bottom_menu5.setTextColor(color_normal);
		}
	}

	/**
	 * 点击两次退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This local flag is the return value: true consumes the key, false lets the system handle
		// it. Only ACTION_DOWN events are handled here.
		boolean flag = true;
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN: // 按下
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
					|| keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				flag = false; // 响度按键
			// Volume, delete, power and menu keys return false so their normal system behavior
			// still happens. Every other key, back included, goes to the default branch.
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_DEL: // 退格键
			case KeyEvent.KEYCODE_POWER:
			case KeyEvent.KEYCODE_MENU:
				flag = false;
				break;
			default:
				// 若视频弹窗开启则关闭，否则退出或者再次退出
				if ((Boolean) SPreferencesmyy.getData(getApplicationContext(),
						"isVideoPopShow", false)) {
					SPreferencesmyy.setData(getApplicationContext(),
							"isVideoPopShow", false);
				} else {
					exitPressAgain();
				}
				break;
			}
			break;
		default:
			// Events that are not ACTION_DOWN are passed to super.onKeyUp, and its result is
			// returned.
			flag = super.onKeyUp(keyCode, event);
			break;
		}
		return flag;
	}
  //两秒内再次按下则退出程序
	private void exitPressAgain() {
		// Example: exitTime is 0 and the first press comes at 10000 ms. 10000 > 2000, so the
		// prompt toast shows and exitTime becomes 10000. A press at 11500 gives 1500, which is not
		// above 2000, so the activity finishes. A gap of exactly 2000 also finishes.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			BaseTools.getInstance().showToast(getApplicationContext(),
					"再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// The result is passed to UMShareAPI so share callbacks started from this activity can
			// complete. Errors there are printed and not rethrown, so the rest of result handling
			// still runs.
			mShareAPI.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("result", "onActivityResult");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		// Returning false leaves fling gestures unconsumed on this screen.
		return false;
	}
	//父容器显示
	public void setMainBottomVisible() {
		// isShown is false when the bar or any ancestor is hidden or detached, so VISIBLE may be
		// set again on a bar that is already VISIBLE. That repeat has no visible effect.
		if (!llMainBottomMenu.isShown())
			llMainBottomMenu.setVisibility(View.VISIBLE);
	}
	//父容器隐藏
	public void setMainBottomGone() {
		// GONE removes the bar from layout, so the content container can take its space until
		// setMainBottomVisible is called.
		if (llMainBottomMenu.isShown())
			llMainBottomMenu.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
