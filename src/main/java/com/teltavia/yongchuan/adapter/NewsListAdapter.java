/*
 * Feeds a ListView of news rows from a caller-owned list of NewListInfo items, choosing one of
 * eight row layouts per item and binding text, images, live-stream badges, an edit-mode checkbox
 * and click navigation. getItemViewType turns each item's sourceType, listViewType, the host
 * screen name and the template code into a type constant. getView inflates or recycles the
 * matching layout through a holder class, then fills it from the item and from two preference and
 * settings lookups. Checkbox clicks write isCheckState back into the items and record favoriteIds
 * and positions in two adapter lists, which getIdsList exposes and setIdsList resets. Row clicks
 * go through JumpEvent, which bumps the view count, stores the position in preferences and starts
 * a detail screen picked from the item's fields.
 */
package com.teltavia.yongchuan.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.R;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.activity.BigPicActivity;
import com.teltavia.yongchuan.activity.ChainWebView;
import com.teltavia.yongchuan.activity.DirectSeedingActivity;
import com.teltavia.yongchuan.activity.NewDetailActivity;
import com.teltavia.yongchuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.yongchuan.activity.SatinDetailActivity;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SatinDataClass;
import com.teltavia.yongchuan.fragement.NewListFragement;
import com.teltavia.yongchuan.util.SPreferencesmyy;
import com.teltavia.yongchuan.util.ScreenUtils;

import java.util.ArrayList;

/**
 * The adapter keeps the very list object passed to its constructor, so flags it writes
 * (isCheckState, viewCount) are seen by the caller. Items the caller adds or removes appear once
 * notifyDataSetChanged is called.
 */
public class NewsListAdapter extends BaseAdapter {

	/**
	 * Row type constants returned by getItemViewType. They must stay distinct and inside 0..7,
	 * because ListView uses them as indexes into its recycler, bounded by getViewTypeCount.
	 */
	private final int TYPE_ITEM0 = 0;
	private final int TYPE_ITEM1 = 1;
	private final int TYPE_ITEM2 = 2;
	private final int TYPE_ITEM3 = 3;
	private final int TYPE_ITEM4 = 4;
	private final int TYPE_ITEM5 = 5;
	private final int TYPE_ITEM6 = 6;
	/**
	 * Holds 7, not 100: the raw code 100 produced inside getItemViewType is remapped here so the
	 * type range stays contiguous.
	 */
	private final int TYPE_ITEM100 = 7;
	private boolean onePicFlag = true;
	private Context mContext;
	private ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo;
	/**
	 * Name of the screen hosting the list. "MyCollection", "NewsSearchActivity" and "源生专题" change
	 * which layout an item gets, and "MyCollection" also hides labels on big-picture rows.
	 */
	private String columnitem;
	/**
	 * Not used for layout; it is only forwarded as the "columnsId" extra to every detail screen
	 * JumpEvent starts.
	 */
	private String columnsId;
	/**
	 * Measured once in the constructor. Every width and height set during binding is derived from
	 * this pixel value.
	 */
	private int screenWidth = 0;
	/**
	 * When it equals "NEWS_NORMAL_NOTOP_PLF", every item reaching the listViewType rules uses the
	 * TYPE_ITEM4 layout, labels are made invisible, and big-picture rows may show the photo count.
	 */
	private String templetCode;// 列表模板编码

	public NewsListAdapter(Context context,
			ArrayList<NewListItemDataClass.NewListInfo> mListArticleListInfo,
			String columnitem, String columnsId, String templetCode) {
		mContext = context;
		this.mListArticleListInfo = mListArticleListInfo;
		this.columnitem = columnitem;
		this.columnsId = columnsId;
		// Screen width is read once per adapter; all later size arithmetic in getView uses this
		// stored number.
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		this.templetCode = templetCode;
		// Both selection lists start empty for each adapter instance and are filled only by
		// checkbox clicks in getView.
		mFavoriteIdList= new ArrayList<String>();
		mFavoriteIdRecordList= new ArrayList<Integer>();
	}

	@Override
	public int getCount() {
		// Reads the shared list directly, so the caller's list must be non-null for the adapter's
		// whole life.
		return mListArticleListInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mListArticleListInfo.get(position);
	}

	/**
	 * Returning the position means ids are not stable: after an insert, the same item reports a
	 * different id.
	 */
	@Override
	public long getItemId(int position) {
		// 获取数据的位置
		return position;
	}

	/**
	 * Works in two passes: first a raw code is chosen (0 by default, 3 or 100 for non-standard
	 * collection entries, otherwise from listViewType), then the switch folds it onto a constant.
	 * In MyCollection an item with sourceType "5" gives 100 and then TYPE_ITEM100 (7); sourceType
	 * "2" gives TYPE_ITEM3; sourceType "1" or empty falls through to the listViewType rules.
	 */
	@Override
	public int getItemViewType(int position) {
		// 判断类型
		int itemViewType = 0;
		//判断我的收藏中非普通资讯的条目
		if(!TextUtils.isEmpty(columnitem)&&columnitem.equals("MyCollection")
				&&!TextUtils.isEmpty(mListArticleListInfo.get(position).sourceType)&&!mListArticleListInfo.get(position).sourceType.equals("1")){
				 if (mListArticleListInfo.get(position).sourceType.equals("5")) {
							itemViewType = 100;
						} else {
							itemViewType = TYPE_ITEM3;
						}
		}else if (mListArticleListInfo.get(position) != null
					&& !TextUtils.isEmpty(mListArticleListInfo.get(position).listViewType)) {
			// 默认的模式
                try {
                    // The template test comes before the others, so under NEWS_NORMAL_NOTOP_PLF an
                    // item whose listViewType is "1", "3" or any other non-empty value still uses
                    // the big-picture list layout.
                    if (!TextUtils.isEmpty(templetCode) && templetCode.equals("NEWS_NORMAL_NOTOP_PLF")) {
                        itemViewType = TYPE_ITEM4;
                    } else if (!TextUtils.isEmpty(columnitem) && (columnitem.equals("MyCollection") || columnitem.equals("NewsSearchActivity") || columnitem.equals("源生专题")) && "4".equals(mListArticleListInfo.get(position).listViewType)) {
                        itemViewType = TYPE_ITEM2;
                    } else {
                        // Any other code is parsed: "6" gives 6. A non-numeric value such as "abc"
                        // throws, is caught below and leaves the code at 0; a number outside the
                        // switch such as "9" parses but lands in the default case. Both end as
                        // TYPE_ITEM0.
                        itemViewType = Integer.parseInt(mListArticleListInfo.get(position).listViewType);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
		}
		// Codes 0 through 6 map one-to-one onto the constants; only 100 is renamed, and every
		// other value becomes the no-picture layout.
		switch (itemViewType) {
		case 0:
			return TYPE_ITEM0;
		case 1:
			return TYPE_ITEM1;
		case 2:
			return TYPE_ITEM2;
		case 3:
			return TYPE_ITEM3;
		case 4:
			return TYPE_ITEM4;
		case 5:
			return TYPE_ITEM5;
		case 6:
			return TYPE_ITEM6;
		case 100:
			return TYPE_ITEM100;
		default:
			return TYPE_ITEM0;
		}

	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of constants TYPE_ITEM0 through TYPE_ITEM100 (values 0..7);
		// ListView rejects a type that is not below this count.
		return 8;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every holder starts null. Exactly one is set below, chosen by the same itemviewtype, and
		// the binding switch reads only that one, so the two switches must agree case by case.
		ViewHolderNo viewHolderno = null;
		ViewHolderOne viewHolderone = null;
		ViewHolderBig viewHolderbig = null;
		ViewHolderBigList viewHolderbiglist = null;
		ViewHolderthree viewHolderthree = null;
		ViewHolderSatin viewHolderSatin = null;
			// 获取条目的类型
			int itemviewtype = getItemViewType(position);
			// Fresh row: the type's layout is inflated, its new holder is stored as the tag and
			// passed with the view to BaseActivity.initComponents. Inflating with a null parent
			// drops the root's layout_ attributes, and the ListView supplies default params for
			// the row.
			if (convertView == null) {
				switch (itemviewtype) {
				case TYPE_ITEM0:
					viewHolderno = new ViewHolderNo();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_nopicture, null);
					convertView.setTag(viewHolderno);
					BaseActivity.initComponents(mContext, convertView,
							viewHolderno);

					break;
				case TYPE_ITEM1:
					viewHolderone = new ViewHolderOne();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_onepicture, null);
					convertView.setTag(viewHolderone);
					BaseActivity.initComponents(mContext, convertView,
							viewHolderone);
					break;
				// Types 2, 5 and 6 share one layout and one holder; they differ only in the image
				// height, margin and title visibility set during binding.
				case TYPE_ITEM2:
				case TYPE_ITEM5:
				case TYPE_ITEM6:
					viewHolderbig = new ViewHolderBig();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_bigpicture, null);
					convertView.setTag(viewHolderbig);
					BaseActivity.initComponents(mContext, convertView,
							viewHolderbig);
					break;
				case TYPE_ITEM3:
					viewHolderthree = new ViewHolderthree();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_threepicture, null);
					convertView.setTag(viewHolderthree);
					BaseActivity.initComponents(mContext, convertView,
							viewHolderthree);
					break;
				case TYPE_ITEM4:
					viewHolderbiglist = new ViewHolderBigList();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_bigpicturelist, null);
					convertView.setTag(viewHolderbiglist);
					BaseActivity.initComponents(mContext, convertView,
							viewHolderbiglist);
					break;
				case TYPE_ITEM100:
					viewHolderSatin = new ViewHolderSatin();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_satin, null);
					convertView.setTag(viewHolderSatin);

					BaseActivity.initComponents(mContext, convertView,
							viewHolderSatin);
					break;
				// getItemViewType only returns the eight constants, so this branch mirrors
				// TYPE_ITEM0 and is not reached with the current mapping.
				default:
					viewHolderno = new ViewHolderNo();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_nopicture, null);
					convertView.setTag(viewHolderno);
					BaseActivity.initComponents(mContext, convertView,
							viewHolderno);
					break;
				}

			} else {
				// Recycled row: ListView only hands back views created for the same type, so the
				// tag cast here matches the holder stored at inflation.
				switch (itemviewtype) {
				case TYPE_ITEM0:
					viewHolderno = (ViewHolderNo) convertView.getTag();
					break;
				case TYPE_ITEM1:
					viewHolderone = (ViewHolderOne) convertView.getTag();
					break;
				case TYPE_ITEM2:
					viewHolderbig = (ViewHolderBig) convertView.getTag();
					break;
				case TYPE_ITEM3:
					viewHolderthree = (ViewHolderthree) convertView.getTag();
					break;
				case TYPE_ITEM4:
					viewHolderbiglist = (ViewHolderBigList) convertView
							.getTag();
					break;
				case TYPE_ITEM5:
					viewHolderbig = (ViewHolderBig) convertView.getTag();
					break;
				case TYPE_ITEM6:
					viewHolderbig = (ViewHolderBig) convertView.getTag();
					break;
				case TYPE_ITEM100:
					viewHolderSatin = (ViewHolderSatin) convertView.getTag();
					break;
				default:
					viewHolderno = (ViewHolderNo) convertView.getTag();
					break;
				}

			}

			// Binding. Each visibility and checked state is set in both directions on every bind,
			// because a recycled row still carries the state of the item it last showed.
			switch (itemviewtype) {
			case TYPE_ITEM0:
				// 浏览数
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
					viewHolderno.tvnoviewCount
							.setText(mListArticleListInfo.get(position).viewCount);
				} else {
					viewHolderno.tvnoviewCount.setText("0");
				}

				// The source line is hidden when empty, so rows without a source do not keep a
				// recycled source text.
				if (!TextUtils
						.isEmpty(mListArticleListInfo.get(position).infoSource)) {
					viewHolderno.tvinfosource
							.setText(mListArticleListInfo.get(position).infoSource);
					viewHolderno.tvinfosource.setVisibility(View.VISIBLE);
				} else {
					viewHolderno.tvinfosource.setVisibility(View.GONE);
				}

                // Items of type "4" are live entries: the comment area and date are hidden, the
                // live area shown, and the badge reset to the plain style first so icons from an
                // earlier item do not linger. liveType "1" styles it with setdirectSeedingStatus
                // and "2" with the video set; an empty liveStatus or another liveType leaves the
                // live area visible in the reset style.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                    viewHolderno.llCommentViews.setVisibility(View.GONE);
                    viewHolderno.tvnopictureonlineDate.setVisibility(View.GONE);
                    viewHolderno.llDirectSeedingView.setVisibility(View.VISIBLE);
                    viewHolderno.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(viewHolderno.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        // For liveType "1", status "0", "1", "2" read 直播未开始, 正在直播, 直播结束. The
                        // liveType "2" branch below uses 预告中 and 回看 for "0" and "2" instead.
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)) {
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderno.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(viewHolderno.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderno.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderno.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatus(viewHolderno.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderno.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderno.tvDirectSeedingStatus.setText("直播结束  ");
                                setdirectSeedingStatus(viewHolderno.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderno.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderno.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderno.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                                viewHolderno.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderno.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderno.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(viewHolderno.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderno.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderno.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatusVideo(viewHolderno.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderno.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderno.tvDirectSeedingStatus.setText("回看  ");
                                setdirectSeedingStatusVideo(viewHolderno.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderno.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderno.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderno.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                                viewHolderno.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderno.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Non-live items: comment area and date shown, live area hidden, undoing any
                    // live layout a recycled row had.
                    viewHolderno.llCommentViews.setVisibility(View.VISIBLE);
                    viewHolderno.tvnopictureonlineDate.setVisibility(View.VISIBLE);
                    viewHolderno.llDirectSeedingView.setVisibility(View.GONE);
                    viewHolderno.tvdirectSeedingMsg.setVisibility(View.GONE);
                }

				viewHolderno.tvnopicturetitle
						.setText(mListArticleListInfo.get(position).title);
				viewHolderno.tvnopicturereplyCount
						.setText(mListArticleListInfo.get(position).replyCount);
				viewHolderno.tvnopictureonlineDate
						.setText(mListArticleListInfo.get(position).onlineDate);

				// Forces the content container to the full width measured in the constructor. The
				// cast needs that view's parent in item_nopicture to be a RelativeLayout,
				// otherwise getView throws ClassCastException.
				RelativeLayout.LayoutParams mLayoutParamsview = (RelativeLayout.LayoutParams) viewHolderno.llonepictureview
						.getLayoutParams();
				mLayoutParamsview.width = screenWidth;
				viewHolderno.llonepictureview.setLayoutParams(mLayoutParamsview);

				//进来就首先判断一次编辑的状态是否打开
				if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem", "").toString())
						&& SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
                    // Edit mode is on when the preference "isdeleteitem" reads "1". The checkbox
                    // shows only then; in the other branch it is also unchecked, although the
                    // isCheckState block below sets the checked state again from the item.
                    viewHolderno.cbisdelete.setVisibility(View.VISIBLE);
				} else {
					viewHolderno.cbisdelete.setChecked(false);
                    viewHolderno.cbisdelete.setVisibility(View.GONE);
				}
				//栏目标签的显示
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)){
					// Shows the first non-empty comma-separated entry: ",A,B" gives "A". If every
					// entry is empty, such as ",,", split returns an empty array, title stays null
					// and null is passed to setText.
					String[] infoS = mListArticleListInfo
							.get(position).infoLabel.split(",");
					String title = null;
					for (int i = 0; i < infoS.length; i++) {
						if ("".equals(infoS[i])) {
							continue;
						}
						title = infoS[i];
						break;
					}
					viewHolderno.tvinfoLabel.setText(title);
					viewHolderno.tvinfoLabel.setVisibility(View.VISIBLE);
				}else{
					viewHolderno.tvinfoLabel.setVisibility(View.GONE);
				}
				//点击事件的跳转
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only this row type wraps JumpEvent in a try block, so a failure there,
						// such as a context that is not an Activity, is printed instead of leaving
						// the click handler.
						try {
							JumpEvent(position);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				//判读将选中的标记选中
                if(!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)&&mListArticleListInfo.get(position).isCheckState.equals("1")){
                    // The checked state comes from the item, not from the view, so ticks survive
                    // scrolling and recycling; "1" means selected, anything else including null
                    // means not.
                    viewHolderno.cbisdelete.setChecked(true);
                }else{
                    viewHolderno.cbisdelete.setChecked(false);
                }
                // A final copy of the checkbox lets the listener read it. A new listener replaces
                // the old one on every bind, so a recycled checkbox always acts on the position it
                // currently shows.
                final  CheckBox mBoxno = viewHolderno.cbisdelete;
                viewHolderno.cbisdelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//选中时记录收藏ID和条目位置
						if(mBoxno.isChecked()){
							// CompoundButton toggles before calling the click listener, so
							// isChecked already holds the new state. Checking appends the
							// favoriteId and position and marks the item "1"; unchecking removes
							// one matching favoriteId and clears the mark, but the position stays
							// recorded. Check, uncheck, check on row 3 leaves ids [f] and
							// positions [3, 3].
							mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
							mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        }else{
							mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            //如果是反选，那么将翻选中的条目标志设置为空
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
					}
				});
				break;
			case TYPE_ITEM1:
				// The thumbnail gets a quarter of the screen width and a 4:3 box, using integer
				// division: on 1080 px the width is 270 and the height 1080/4*3/4 = 202.
				LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) viewHolderone.ivonpictureimages
						.getLayoutParams();
				mLayoutParams.width = screenWidth / 4;
				mLayoutParams.height = screenWidth / 4 * 3 / 4;
				viewHolderone.ivonpictureimages.setLayoutParams(mLayoutParams);

				RelativeLayout.LayoutParams mLayoutParamsviewone = (RelativeLayout.LayoutParams) viewHolderone.llonepictureview
						.getLayoutParams();
				mLayoutParamsviewone.width = screenWidth;
				viewHolderone.llonepictureview
						.setLayoutParams(mLayoutParamsviewone);

				// 信息来源
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
					viewHolderone.tvinfosource.setText(mListArticleListInfo
							.get(position).infoSource);
					viewHolderone.tvinfosource.setVisibility(View.VISIBLE);
				} else {
					viewHolderone.tvinfosource.setVisibility(View.GONE);
				}

				// Same live-badge rules as the no-picture row, with tvonpictureonlineDate as the
				// date view that live entries hide.
				if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
					viewHolderone.llCommentViews.setVisibility(View.GONE);
					viewHolderone.tvonpictureonlineDate.setVisibility(View.GONE);
					viewHolderone.llDirectSeedingView.setVisibility(View.VISIBLE);
					viewHolderone.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
					resetdirectSeedingStatus(viewHolderone.tvDirectSeedingStatus);
					if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
						if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
							if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
								viewHolderone.tvDirectSeedingStatus.setText("直播未开始  ");
								setdirectSeedingStatus(viewHolderone.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
								// Sets a fixed text color after setdirectSeedingStatus, replacing
								// the color that call chose for status "0"; only this row type
								// does this.
								viewHolderone.tvDirectSeedingStatus.setTextColor(0xff32cdf4);
								viewHolderone.tvdirectSeedingMsg.setText("");
							} else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
								viewHolderone.tvDirectSeedingStatus.setText("正在直播  ");
								setdirectSeedingStatus(viewHolderone.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
								viewHolderone.tvdirectSeedingMsg.setText("");
							} else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
								viewHolderone.tvDirectSeedingStatus.setText("直播结束  ");
								setdirectSeedingStatus(viewHolderone.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
								viewHolderone.tvdirectSeedingMsg.setText("");
							} else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
								viewHolderone.llCommentViews.setVisibility(View.VISIBLE);
								viewHolderone.tvonpictureonlineDate.setVisibility(View.VISIBLE);
								viewHolderone.llDirectSeedingView.setVisibility(View.GONE);
								viewHolderone.tvdirectSeedingMsg.setVisibility(View.GONE);
							}
						}else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
							if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
								viewHolderone.tvDirectSeedingStatus.setText("预告中  ");
								setdirectSeedingStatusVideo(viewHolderone.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
								viewHolderone.tvdirectSeedingMsg.setText("");
							} else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
								viewHolderone.tvDirectSeedingStatus.setText("正在直播  ");
								setdirectSeedingStatusVideo(viewHolderone.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
								viewHolderone.tvdirectSeedingMsg.setText("");
							} else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
								viewHolderone.tvDirectSeedingStatus.setText("回看  ");
								setdirectSeedingStatusVideo(viewHolderone.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
								viewHolderone.tvdirectSeedingMsg.setText("");
							} else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
								viewHolderone.llCommentViews.setVisibility(View.VISIBLE);
								viewHolderone.tvonpictureonlineDate.setVisibility(View.VISIBLE);
								viewHolderone.llDirectSeedingView.setVisibility(View.GONE);
								viewHolderone.tvdirectSeedingMsg.setVisibility(View.GONE);
							}
						}
					}
				} else {
					viewHolderone.llCommentViews.setVisibility(View.VISIBLE);
					viewHolderone.tvonpictureonlineDate.setVisibility(View.VISIBLE);
					viewHolderone.llDirectSeedingView.setVisibility(View.GONE);
					viewHolderone.tvdirectSeedingMsg.setVisibility(View.GONE);
				}
	
				// An empty images field shows a bundled drawable URI through ImageLoader instead
				// of a network image, so the recycled view does not keep an earlier picture.
				if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
					ImageLoader mImageLoader = ImageLoader.getInstance();
					mImageLoader.displayImage("drawable://2130837724",
							viewHolderone.ivonpictureimages);
				} else {
					ImageLoader mImageLoader = ImageLoader.getInstance();
					// 无图模式下显示默认图
					try {
						// Settings row 1 is read from SettingDao on every bind. getIsNoPic 0 loads
						// the item's image; any other value shows the bundled placeholder. If the
						// lookup throws, the trace is printed and no image call is made for this
						// bind.
						if (new SettingDao(mContext).queryForId(1)
								.getIsNoPic() == 0) {
							mImageLoader.displayImage(
									mListArticleListInfo.get(position).images,
									viewHolderone.ivonpictureimages);
						} else {
							mImageLoader.displayImage("drawable://2130837724",
									viewHolderone.ivonpictureimages);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//栏目标签的显示
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)){
					// Same first-non-empty label rule as the no-picture row: ",A,B" shows "A".
					String[] infoS = mListArticleListInfo
							.get(position).infoLabel.split(",");
					String title = null;
					for (int i = 0; i < infoS.length; i++) {
						if ("".equals(infoS[i])) {
							continue;
						}
						title = infoS[i];
						break;
					}
					viewHolderone.tvinfoLabel.setText(title);
					viewHolderone.tvinfoLabel.setVisibility(View.VISIBLE);
				}else{
					viewHolderone.tvinfoLabel.setVisibility(View.GONE);
				}

				// 浏览数
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
					viewHolderone.tvoneviewCount
							.setText(mListArticleListInfo.get(position).viewCount);
				} else {
					viewHolderone.tvoneviewCount.setText("0");
				}
				viewHolderone.tvonpicturetitle
						.setText(mListArticleListInfo.get(position).title);
				viewHolderone.tvonpicturereplyCount
						.setText(mListArticleListInfo.get(position).replyCount);
				viewHolderone.tvonpictureonlineDate
						.setText(mListArticleListInfo.get(position).onlineDate);
				//进来就首先判断一次编辑的状态是否打开
				if (!TextUtils.isEmpty(SPreferencesmyy
						.getData(mContext, "isdeleteitem","").toString())
						&& SPreferencesmyy.getData(mContext, "isdeleteitem",
								"").equals("1")) {
					viewHolderone.cbisdelete.setVisibility(View.VISIBLE);
				} else {
					viewHolderone.cbisdelete.setChecked(false);
					viewHolderone.cbisdelete.setVisibility(View.GONE);
				}
				//点击事件的跳转
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike TYPE_ITEM0, this call is not wrapped, so an exception from
						// JumpEvent leaves the click handler.
						JumpEvent(position);
					}
				});
				//判读将选中的标记选中
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)&&mListArticleListInfo.get(position).isCheckState.equals("1")){
					viewHolderone.cbisdelete.setChecked(true);	
				}else{
					viewHolderone.cbisdelete.setChecked(false);	
				}
				// Same selection bookkeeping as the no-picture row: check records id and position
				// and marks "1", uncheck removes the id and clears the mark.
				final  CheckBox mBox = viewHolderone.cbisdelete;
				viewHolderone.cbisdelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//选中时记录收藏ID和条目位置
						if(mBox.isChecked()){
							mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
							mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        }else{
							mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
							//如果是反选，那么将翻选中的条目标志设置为空
							mListArticleListInfo.get(position).setIsCheckState("");
						}
					}
				});
				break;
			case TYPE_ITEM5:
			case TYPE_ITEM2:
			case TYPE_ITEM6:
				// Image height depends on the type: type 2 uses 3/7 of the width (1080 → 462),
				// types 5 and 6 use 5/22 (1080 → 245). Type 5 also gets a 30 px top margin and a
				// hidden title; types 2 and 6 never undo these, which holds because ListView
				// recycles each type separately.
				FrameLayout.LayoutParams mLayoutParamsBig = (FrameLayout.LayoutParams) viewHolderbig.ivbigpicture
						.getLayoutParams();
				if (itemviewtype == TYPE_ITEM2) {
					mLayoutParamsBig.height = screenWidth * 3 / 7;
				} else if (itemviewtype == TYPE_ITEM5) {
					mLayoutParamsBig.height = screenWidth * 5 / 22;
					mLayoutParamsBig.setMargins(0, 30, 0, 0);
					viewHolderbig.tvbigtitle.setVisibility(View.GONE);
				} else if (itemviewtype == TYPE_ITEM6) {
					mLayoutParamsBig.height = screenWidth * 5 / 22;
				}
				viewHolderbig.ivbigpicture.setLayoutParams(mLayoutParamsBig);
	
				RelativeLayout.LayoutParams mLayoutParamsviewbig = (RelativeLayout.LayoutParams) viewHolderbig.llonepictureview
						.getLayoutParams();
				mLayoutParamsviewbig.width = screenWidth;
				viewHolderbig.llonepictureview
						.setLayoutParams(mLayoutParamsviewbig);
	
				// 信息来源
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
					viewHolderbig.tvinfosource.setText(mListArticleListInfo
							.get(position).infoSource);
					viewHolderbig.tvinfosource.setVisibility(View.VISIBLE);
				} else {
					viewHolderbig.tvinfosource.setVisibility(View.GONE);
				}

                // Same live-badge rules, with tvbigtime as the date view that live entries hide.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                    viewHolderbig.llCommentViews.setVisibility(View.GONE);
                    viewHolderbig.tvbigtime.setVisibility(View.GONE);
                    viewHolderbig.llDirectSeedingView.setVisibility(View.VISIBLE);
                    viewHolderbig.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(viewHolderbig.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderbig.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(viewHolderbig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbig.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderbig.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatus(viewHolderbig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbig.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderbig.tvDirectSeedingStatus.setText("直播结束  ");
                                setdirectSeedingStatus(viewHolderbig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbig.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderbig.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderbig.tvbigtime.setVisibility(View.VISIBLE);
                                viewHolderbig.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderbig.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderbig.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(viewHolderbig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbig.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderbig.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatusVideo(viewHolderbig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbig.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderbig.tvDirectSeedingStatus.setText("回看  ");
                                setdirectSeedingStatusVideo(viewHolderbig.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbig.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderbig.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderbig.tvbigtime.setVisibility(View.VISIBLE);
                                viewHolderbig.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderbig.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    viewHolderbig.llCommentViews.setVisibility(View.VISIBLE);
                    viewHolderbig.tvbigtime.setVisibility(View.VISIBLE);
                    viewHolderbig.llDirectSeedingView.setVisibility(View.GONE);
                    viewHolderbig.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
				// 图集数量
				if (("1".equals(mListArticleListInfo.get(position).contextType) || "NEWS_NORMAL_NOTOP_PLF".equals(templetCode))
                        && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                    // The photo-count badge shows for gallery items (contextType "1") or under the
                    // NEWS_NORMAL_NOTOP_PLF template, unless multipleImgCount is "0"; a count of
                    // "5" reads "5图".
                    viewHolderbig.multpicture.setVisibility(View.VISIBLE);
                    viewHolderbig.img_num.setVisibility(View.VISIBLE);
                    viewHolderbig.img_num
                            .setText(mListArticleListInfo.get(position).multipleImgCount+ "图");
                } else{
                    viewHolderbig.multpicture.setVisibility(View.GONE);
                    viewHolderbig.img_num.setVisibility(View.GONE);
                }
                // 视频播放标志
                if ("5".equals(mListArticleListInfo.get(position).contextType)) {
                    // Play marker: contextType "5" always shows it, "2" shows it only when the
                    // title contains 视频, and other types get INVISIBLE, which keeps its space in
                    // the layout.
                    viewHolderbig.news_more_play.setVisibility(View.VISIBLE);
                } else if ("2".equals(mListArticleListInfo.get(position).contextType)) {
                    if (mListArticleListInfo.get(position).title.contains("视频")) {
                        viewHolderbig.news_more_play.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderbig.news_more_play.setVisibility(View.INVISIBLE);
                    }
                }else{
                    viewHolderbig.news_more_play.setVisibility(View.INVISIBLE);
                }

                if(("NEWS_NORMAL_NOTOP_PLF").equals(templetCode)) {
                    // The infoLabel block below sets the label VISIBLE again when a label exists
                    // and the screen is not MyCollection, so this only sticks for items without a
                    // label.
                    viewHolderbig.tvinfoLabel.setVisibility(View.INVISIBLE);
                }

				if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
					ImageLoader mImageLoader = ImageLoader.getInstance();
					mImageLoader.displayImage("drawable://2130837726",
							viewHolderbig.ivbigpicture);
				} else {
					ImageLoader mImageLoader = ImageLoader.getInstance();
					try {
						if (new SettingDao(mContext).queryForId(1)
								.getIsNoPic() == 0) {
							// 多张图时取第一张
							if(mListArticleListInfo.get(position).images.indexOf(",")!=-1){
								String[] images;
								images = mListArticleListInfo.get(position).images.split(",");
								if(images.length>0) {
									mImageLoader.displayImage(images[0], viewHolderbig.ivbigpicture);
								}
							}else {
								mImageLoader.displayImage(
										mListArticleListInfo
												.get(position).images,
										viewHolderbig.ivbigpicture);
							}
						} else {
							mImageLoader.displayImage("drawable://2130837726",
									viewHolderbig.ivbigpicture);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//栏目标签的显示
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)){
					String[] infoS = mListArticleListInfo
							.get(position).infoLabel.split(",");
					String title = null;
					for (int i = 0; i < infoS.length; i++) {
						if ("".equals(infoS[i])) {
							continue;
						}
						title = infoS[i];
						break;
					}
					//将我的收藏页面去掉标签
					if(!TextUtils.isEmpty(columnitem)&&columnitem.equals("MyCollection")){
						viewHolderbig.tvinfoLabel.setVisibility(View.GONE);
					}else{
						viewHolderbig.tvinfoLabel.setText(title);
						viewHolderbig.tvinfoLabel.setVisibility(View.VISIBLE);
					}
				}else{
					viewHolderbig.tvinfoLabel.setVisibility(View.GONE);
				}
				// 浏览数
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
					viewHolderbig.tvbigviewCount
							.setText(mListArticleListInfo.get(position).viewCount);
				} else {
					viewHolderbig.tvbigviewCount.setText("0");
				}
				viewHolderbig.tvbigtitle
						.setText(mListArticleListInfo.get(position).title);
				viewHolderbig.tvbigcomment
						.setText(mListArticleListInfo.get(position).replyCount);
				viewHolderbig.tvbigtime
						.setText(mListArticleListInfo.get(position).onlineDate);
				//进来就首先判断一次编辑的状态是否打开
				if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem", "").toString())
						&& SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
					viewHolderbig.cbisdelete.setVisibility(View.VISIBLE);
				} else {
					viewHolderbig.cbisdelete.setChecked(false);
					viewHolderbig.cbisdelete.setVisibility(View.GONE);
				}
				//点击事件的跳转
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpEvent(position);
					}
				});
				//判读将选中的标记选中
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)&&mListArticleListInfo.get(position).isCheckState.equals("1")){
					viewHolderbig.cbisdelete.setChecked(true);

				}else{
					viewHolderbig.cbisdelete.setChecked(false);
				}
				final  CheckBox mBoxbig = viewHolderbig.cbisdelete;
				viewHolderbig.cbisdelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//选中时记录收藏ID和条目位置
						if(mBoxbig.isChecked()){
							mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
							mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        }else{
							mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                            //如果是反选，那么将翻选中的条目标志设置为空
                            mListArticleListInfo.get(position).setIsCheckState("");
                        }
					}
				});
				break;
			// The first image takes a plain third of the width, the other two a third of the width
			// minus 20 px, each with a 4:3 box: on 1080 px that is 360×270 for the first and
			// 353×264 for the others.
			case TYPE_ITEM3: {
				LinearLayout.LayoutParams mLayoutParamsthreel = (LinearLayout.LayoutParams) viewHolderthree.tvthreepictureone
						.getLayoutParams();
				mLayoutParamsthreel.height = screenWidth / 3 * 3 / 4;
				mLayoutParamsthreel.width = screenWidth / 3;
				viewHolderthree.tvthreepictureone
						.setLayoutParams(mLayoutParamsthreel);
	
				LinearLayout.LayoutParams mLayoutParamstwo = (LinearLayout.LayoutParams) viewHolderthree.tvthreepicturetwo
						.getLayoutParams();
				mLayoutParamstwo.height = (screenWidth - 20) / 3 * 3 / 4;
				mLayoutParamstwo.width = (screenWidth - 20) / 3;
				viewHolderthree.tvthreepicturetwo
						.setLayoutParams(mLayoutParamstwo);
	
				LinearLayout.LayoutParams mLayoutParamsthree = (LinearLayout.LayoutParams) viewHolderthree.tvthreepicturethree
						.getLayoutParams();
				mLayoutParamsthree.height = (screenWidth - 20) / 3 * 3 / 4;
				mLayoutParamsthree.width = (screenWidth - 20) / 3;
				viewHolderthree.tvthreepicturethree
						.setLayoutParams(mLayoutParamsthree);
	
				RelativeLayout.LayoutParams mLayoutParamsviewthree = (RelativeLayout.LayoutParams) viewHolderthree.llonepictureview
						.getLayoutParams();
				mLayoutParamsviewthree.width = screenWidth;
				viewHolderthree.llonepictureview
						.setLayoutParams(mLayoutParamsviewthree);

                // Same live-badge rules, with tvthreepictureonlineDate as the date view that live
                // entries hide.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                    viewHolderthree.llCommentViews.setVisibility(View.GONE);
                    viewHolderthree.tvthreepictureonlineDate.setVisibility(View.GONE);
                    viewHolderthree.llDirectSeedingView.setVisibility(View.VISIBLE);
                    viewHolderthree.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderthree.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderthree.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderthree.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderthree.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderthree.tvDirectSeedingStatus.setText("直播结束  ");
                                setdirectSeedingStatus(viewHolderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderthree.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderthree.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                                viewHolderthree.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderthree.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(viewHolderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderthree.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderthree.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatusVideo(viewHolderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderthree.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderthree.tvDirectSeedingStatus.setText("回看  ");
                                setdirectSeedingStatusVideo(viewHolderthree.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderthree.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderthree.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                                viewHolderthree.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    viewHolderthree.llCommentViews.setVisibility(View.VISIBLE);
                    viewHolderthree.tvthreepictureonlineDate.setVisibility(View.VISIBLE);
                    viewHolderthree.llDirectSeedingView.setVisibility(View.GONE);
                    viewHolderthree.tvdirectSeedingMsg.setVisibility(View.GONE);
                }
	
				viewHolderthree.tvthreepicturetitle
						.setText(mListArticleListInfo.get(position).title);
				viewHolderthree.tvthreepicturereplyCount
						.setText(mListArticleListInfo.get(position).replyCount);
				viewHolderthree.tvthreepictureonlineDate
						.setText(mListArticleListInfo.get(position).onlineDate);
	
				// 信息来源
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoSource)) {
					viewHolderthree.tvinfosource.setText(mListArticleListInfo
							.get(position).infoSource);
					viewHolderthree.tvinfosource.setVisibility(View.VISIBLE);
				} else {
					viewHolderthree.tvinfosource.setVisibility(View.GONE);
				}
				//进来就首先判断一次编辑的状态是否打开
				if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem", "").toString())
						&& SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
					viewHolderthree.cbisdelete.setVisibility(View.VISIBLE);
				} else {
					viewHolderthree.cbisdelete.setChecked(false);
					viewHolderthree.cbisdelete.setVisibility(View.GONE);
				}
				// 浏览数
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
					viewHolderthree.tvthreeviewCount
							.setText(mListArticleListInfo.get(position).viewCount);
				} else {
					viewHolderthree.tvthreeviewCount.setText("0");
				}
				//栏目标签的显示
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)){
					String[] infoS = mListArticleListInfo
							.get(position).infoLabel.split(",");
					String title = null;
					for (int i = 0; i < infoS.length; i++) {
						if ("".equals(infoS[i])) {
							continue;
						}
						title = infoS[i];
						break;
					}
					viewHolderthree.tvinfoLabel.setText(title);
					viewHolderthree.tvinfoLabel.setVisibility(View.VISIBLE);
				}else{
					viewHolderthree.tvinfoLabel.setVisibility(View.GONE);
				}
	
				// images stays null for an empty field. The branches below fill the three slots in
				// order and put the bundled placeholder in any slot beyond the URLs given: "a,b"
				// gives a, b, placeholder. With no-picture mode on, all three show the
				// placeholder.
				String[] images = null;
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
					images = mListArticleListInfo.get(position).images.split(",");
				}
	
				ImageLoader mImageLoader = ImageLoader.getInstance();
				try {
					if (new SettingDao(mContext).queryForId(1).getIsNoPic() == 0) {
						if (images != null && images.length > 2) {
							mImageLoader.displayImage(images[0],
									viewHolderthree.tvthreepictureone);
							mImageLoader.displayImage(images[1],
									viewHolderthree.tvthreepicturetwo);
							mImageLoader.displayImage(images[2],
									viewHolderthree.tvthreepicturethree);
						} else if (images != null && images.length > 1) {
							mImageLoader.displayImage(images[0],
									viewHolderthree.tvthreepictureone);
							mImageLoader.displayImage(images[1],
									viewHolderthree.tvthreepicturetwo);
							mImageLoader.displayImage(
									"drawable://2130837724",
									viewHolderthree.tvthreepicturethree);
						} else if (images != null && images.length > 0) {
							mImageLoader.displayImage(images[0],
									viewHolderthree.tvthreepictureone);
							mImageLoader.displayImage(
									"drawable://2130837724",
									viewHolderthree.tvthreepicturetwo);
							mImageLoader.displayImage(
									"drawable://2130837724",
									viewHolderthree.tvthreepicturethree);
						} else {
							mImageLoader.displayImage(
									"drawable://2130837724",
									viewHolderthree.tvthreepictureone);
							mImageLoader.displayImage(
									"drawable://2130837724",
									viewHolderthree.tvthreepicturetwo);
							mImageLoader.displayImage(
									"drawable://2130837724",
									viewHolderthree.tvthreepicturethree);
						}
	
					} else {
						mImageLoader.displayImage(
								"drawable://2130837724",
								viewHolderthree.tvthreepictureone);
						mImageLoader.displayImage(
								"drawable://2130837724",
								viewHolderthree.tvthreepicturetwo);
						mImageLoader.displayImage(
								"drawable://2130837724",
								viewHolderthree.tvthreepicturethree);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				// 点击跳转
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpEvent(position);
					}
				});
				//判读将选中的标记选中
				if(!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)&&mListArticleListInfo.get(position).isCheckState.equals("1")){
					viewHolderthree.cbisdelete.setChecked(true);
				}else{
					viewHolderthree.cbisdelete.setChecked(false);
				}
				final  CheckBox mBoxthree = viewHolderthree.cbisdelete;
				viewHolderthree.cbisdelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//选中时记录收藏ID和条目位置
						if(mBoxthree.isChecked()){
							mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
							mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        }else{
							mListArticleListInfo.get(position).setIsCheckState("");
							mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
						}
					}
				});
				break;
			}
			case TYPE_ITEM4:
				FrameLayout.LayoutParams mLayoutParamsBiglist = (FrameLayout.LayoutParams) viewHolderbiglist.ivbigpicture
						.getLayoutParams();
				// Same 3/7 height as type 2: 1080 px wide gives 462 px.
				mLayoutParamsBiglist.height = screenWidth * 3 / 7;
				viewHolderbiglist.ivbigpicture
						.setLayoutParams(mLayoutParamsBiglist);
				RelativeLayout.LayoutParams mLayoutParamsviewthreebiglist = (RelativeLayout.LayoutParams) viewHolderbiglist.llonepictureview
						.getLayoutParams();
				mLayoutParamsviewthreebiglist.width = screenWidth;
				viewHolderbiglist.llonepictureview
						.setLayoutParams(mLayoutParamsviewthreebiglist);
				//进来就首先判断一次编辑的状态是否打开
				if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem", "").toString())
						&& SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
					viewHolderbiglist.cbisdelete.setVisibility(View.VISIBLE);
				} else {
					viewHolderbiglist.cbisdelete.setChecked(false);
					viewHolderbiglist.cbisdelete.setVisibility(View.GONE);
				}
				// 图集数量
				if (("1".equals(mListArticleListInfo.get(position).contextType))
                        && !"0".equals(mListArticleListInfo.get(position).multipleImgCount)) {
                    // Unlike the big-picture rows, the template code does not enable the count
                    // here; only contextType "1" with a count other than "0" does.
                    viewHolderbiglist.multpicture.setVisibility(View.VISIBLE);
                    viewHolderbiglist.img_num.setVisibility(View.VISIBLE);
                    viewHolderbiglist.img_num
                            .setText(mListArticleListInfo.get(position).multipleImgCount+ "图");
                } else {
                    viewHolderbiglist.multpicture.setVisibility(View.GONE);
                    viewHolderbiglist.img_num.setVisibility(View.GONE);
                }

                // Live entries hide both comment areas, left and right; status "-1" and non-live
                // items show both again.
                if (mListArticleListInfo != null && mListArticleListInfo.size() > position && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")) {
                    viewHolderbiglist.llCommentViews.setVisibility(View.GONE);
                    viewHolderbiglist.llCommentViewsRight.setVisibility(View.GONE);
                    viewHolderbiglist.llDirectSeedingView.setVisibility(View.VISIBLE);
                    viewHolderbiglist.tvdirectSeedingMsg.setVisibility(View.VISIBLE);
                    resetdirectSeedingStatus(viewHolderbiglist.tvDirectSeedingStatus);
                    if (!TextUtils.isEmpty(mListArticleListInfo.get(position).liveStatus)) {
                        if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "1".equals(mListArticleListInfo.get(position).liveType)){
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderbiglist.tvDirectSeedingStatus.setText("直播未开始  ");
                                setdirectSeedingStatus(viewHolderbiglist.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbiglist.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderbiglist.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatus(viewHolderbiglist.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbiglist.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderbiglist.tvDirectSeedingStatus.setText("直播结束  ");
                                setdirectSeedingStatus(viewHolderbiglist.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbiglist.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderbiglist.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderbiglist.llCommentViewsRight.setVisibility(View.VISIBLE);
                                viewHolderbiglist.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderbiglist.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }else if(!TextUtils.isEmpty(mListArticleListInfo.get(position).liveType) && "2".equals(mListArticleListInfo.get(position).liveType)){
                            if (mListArticleListInfo.get(position).liveStatus.equals("0")) {
                                viewHolderbiglist.tvDirectSeedingStatus.setText("预告中  ");
                                setdirectSeedingStatusVideo(viewHolderbiglist.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbiglist.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("1")) {
                                viewHolderbiglist.tvDirectSeedingStatus.setText("正在直播  ");
                                setdirectSeedingStatusVideo(viewHolderbiglist.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbiglist.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("2")) {
                                viewHolderbiglist.tvDirectSeedingStatus.setText("回看  ");
                                setdirectSeedingStatusVideo(viewHolderbiglist.tvDirectSeedingStatus, mListArticleListInfo.get(position).liveStatus);
                                viewHolderbiglist.tvdirectSeedingMsg.setText("");
                            } else if (mListArticleListInfo.get(position).liveStatus.equals("-1")) {
                                viewHolderbiglist.llCommentViews.setVisibility(View.VISIBLE);
                                viewHolderbiglist.llCommentViewsRight.setVisibility(View.VISIBLE);
                                viewHolderbiglist.llDirectSeedingView.setVisibility(View.GONE);
                                viewHolderbiglist.tvdirectSeedingMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    viewHolderbiglist.llCommentViews.setVisibility(View.VISIBLE);
                    viewHolderbiglist.llCommentViewsRight.setVisibility(View.VISIBLE);
                    viewHolderbiglist.llDirectSeedingView.setVisibility(View.GONE);
                    viewHolderbiglist.tvdirectSeedingMsg.setVisibility(View.GONE);
                }

				// 视频播放标志
				if ("5".equals(mListArticleListInfo.get(position).contextType)) {
					// Only contextType "5" shows the play marker here, and the hidden state is
					// GONE rather than INVISIBLE, so it takes no space.
					viewHolderbiglist.news_more_play.setVisibility(View.VISIBLE);

				} else {
					viewHolderbiglist.news_more_play.setVisibility(View.GONE);
				}

                if (("NEWS_NORMAL_NOTOP_PLF").equals(templetCode)) {
                    // The label block below sets it VISIBLE again whenever infoLabel is non-empty,
                    // so this only sticks for items without a label.
                    viewHolderbiglist.tvinfoLabel.setVisibility(View.INVISIBLE);
                }

				if (TextUtils.isEmpty(mListArticleListInfo.get(position).images)) {
					ImageLoader mImageLoader = ImageLoader.getInstance();
					mImageLoader.displayImage("drawable://2130837726",
							viewHolderbiglist.ivbigpicture);
				} else {
					ImageLoader mImageLoader = ImageLoader.getInstance();
					try {
						if (new SettingDao(mContext).queryForId(1)
								.getIsNoPic() == 0) {
							// 多张图时取第一张
							if(mListArticleListInfo.get(position).images.indexOf(",")!=-1){
								String[] images;
								images = mListArticleListInfo.get(position).images
										.split(",");
								if(images.length>0) {
									mImageLoader.displayImage(images[0],
											viewHolderbiglist.ivbigpicture);
								}
							}else {
								mImageLoader.displayImage(
										mListArticleListInfo
												.get(position).images,
										viewHolderbiglist.ivbigpicture);
							}
						} else {
							mImageLoader.displayImage("drawable://2130837726",
									viewHolderbiglist.ivbigpicture);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				//栏目标签的显示
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).infoLabel)) {
					// Labels are joined by deleting commas instead of taking the first entry:
					// ",A,B" shows "AB".
					viewHolderbiglist.tvinfoLabel.setText(mListArticleListInfo.get(position).infoLabel
							.replace(",", ""));
					viewHolderbiglist.tvinfoLabel.setVisibility(View.VISIBLE);
				}else{
					viewHolderbiglist.tvinfoLabel.setVisibility(View.GONE);

				}
				// 浏览数
				if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
					viewHolderbiglist.tvbigviewCount
							.setText(mListArticleListInfo.get(position).viewCount);
				} else {
					viewHolderbiglist.tvbigviewCount.setText("0");
				}

				viewHolderbiglist.tvbigtitle
						.setText(mListArticleListInfo.get(position).title);
				viewHolderbiglist.tvbigcomment
						.setText(mListArticleListInfo.get(position).replyCount);
				viewHolderbiglist.tvbigtime
						.setText(mListArticleListInfo.get(position).onlineDate);
	
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						JumpEvent(position);
					}
				});
                //判读将选中的标记选中
                if(!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)&&mListArticleListInfo.get(position).isCheckState.equals("1")){
                    viewHolderbiglist.cbisdelete.setChecked(true);
                }else{
                    viewHolderbiglist.cbisdelete.setChecked(false);
                }
                final  CheckBox mBoxbiglist = viewHolderbiglist.cbisdelete;
                viewHolderbiglist.cbisdelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中时记录收藏ID和条目位置
                        if(mBoxbiglist.isChecked()){
                            mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
                            mFavoriteIdRecordList.add(position);
                            mListArticleListInfo.get(position).setIsCheckState("1");
                        }else{
							mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
							mListArticleListInfo.get(position).setIsCheckState("");
                        }
					}
				});
				break;
		// Short-text rows show the synopsis as content, hide the praise area and thick divider and
		// show the thin one. Their row click does not go through JumpEvent, so the view count and
		// the preference flags stay untouched.
		case TYPE_ITEM100://段子类型
			viewHolderSatin.item_satin_content
					.setText(mListArticleListInfo.get(position).synopsis);
			viewHolderSatin.llZanAndCaiView	.setVisibility(View.GONE);
			viewHolderSatin.tvDivLineCrude	.setVisibility(View.GONE);
			viewHolderSatin.tvDivLineThin.setVisibility(View.VISIBLE);
			//当编辑状态开启的时候
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext,"isdeleteitem", "").toString())
					&& SPreferencesmyy.getData(mContext,"isdeleteitem","").equals("1")) {
				viewHolderSatin.cbisdelete.setVisibility(View.VISIBLE);
			} else {
				viewHolderSatin.cbisdelete.setChecked(false);
				viewHolderSatin.cbisdelete.setVisibility(View.GONE);
			}
			//编辑的时候关联的点击事件
			if(!TextUtils.isEmpty(mListArticleListInfo.get(position).isCheckState)&&mListArticleListInfo.get(position).isCheckState.equals("1")){
				viewHolderSatin.cbisdelete.setChecked(true);
			}else{
				viewHolderSatin.cbisdelete.setChecked(false);
			}
			final  CheckBox mBoxSatin = viewHolderSatin.cbisdelete;
			viewHolderSatin.cbisdelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//选中时记录收藏ID和条目位置
					if(mBoxSatin.isChecked()) {
						mFavoriteIdList.add(mListArticleListInfo.get(position).favoriteId);
						mFavoriteIdRecordList.add(position);
                        mListArticleListInfo.get(position).setIsCheckState("1");
                    } else {
						mFavoriteIdList.remove(mListArticleListInfo.get(position).favoriteId);
                        //如果是反选，那么将翻选中的条目标志设置为空
                        mListArticleListInfo.get(position).setIsCheckState("");
                    }
				}
			});

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The copy renames fields: priseCount feeds praiseCount, and synopsis
						// feeds both content and synopsis.
						SatinDataClass.SatinInfo mSatin = new SatinDataClass.SatinInfo();
						mSatin.id = mListArticleListInfo.get(position).id;
						mSatin.content = mListArticleListInfo.get(position).synopsis;
						mSatin.replyCount = mListArticleListInfo.get(position).replyCount;
						mSatin.praiseCount = mListArticleListInfo.get(position).priseCount;
						mSatin.onlineTime = mListArticleListInfo.get(position).onlineTime;
						mSatin.isPraised = mListArticleListInfo.get(position).isPraised;
						mSatin.url = mListArticleListInfo.get(position).url;
						mSatin.shareUrl = mListArticleListInfo.get(position).shareUrl;
						mSatin.detailViewType = mListArticleListInfo.get(position).detailViewType;
						mSatin.sourceType = mListArticleListInfo.get(position).sourceType;
						mSatin.title = mListArticleListInfo.get(position).title;
						mSatin.synopsis = mListArticleListInfo.get(position).synopsis;
						mSatin.commentType = mListArticleListInfo.get(position).commentType;
						Intent intent = new Intent(mContext, SatinDetailActivity.class);
						// This extra is added for every short-text row, whatever screen hosts the
						// list.
						intent.putExtra("MyCollectionActivity","MyCollectionActivity");
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("SatinInfo", mSatin);
						intent.putExtras(mBundle);
						mContext.startActivity(intent);
					}
				});
				break;
			default:
				break;
			}

		// Returns the row, whether inflated or recycled, now bound to this position.
		return convertView;
	}
	/**
	 * Selected favoriteIds in the order they were ticked; unchecking removes one occurrence of the
	 * id.
	 */
	private ArrayList<String> mFavoriteIdList;
	/**
	 * Ticked positions; entries are only added, repeats included, and setIdsList reads them to
	 * clear the items' marks.
	 */
	private ArrayList<Integer> mFavoriteIdRecordList;
	/**
	 * Returns the adapter's own list, not a copy, so later checkbox clicks keep changing what the
	 * caller holds.
	 */
	public ArrayList<String> getIdsList(){
		return mFavoriteIdList;
	}
	public void setIdsList(){
		// Empties the id list and clears isCheckState on every recorded position still inside the
		// data list; a position such as 9 after the list shrank to 5 items is skipped. The
		// position list itself is not emptied, so entries pile up across calls. Rows redraw only
		// when the caller next calls notifyDataSetChanged.
		mFavoriteIdList.clear();
		if(mFavoriteIdRecordList!=null&&mFavoriteIdRecordList.size() > 0) {
			for (int i = 0; i < mFavoriteIdRecordList.size(); i++) {
				if(mFavoriteIdRecordList!=null&&mFavoriteIdRecordList.size()>i) {
					if (mFavoriteIdRecordList.get(i) != null) {
						if (mListArticleListInfo != null && mListArticleListInfo.size() > mFavoriteIdRecordList.get(i)) {
							mListArticleListInfo.get(mFavoriteIdRecordList.get(i)).setIsCheckState("");
						}
					}
				}
			}
		}
	}


	// 进入首页详情的跳转方式
	private void JumpEvent(final int position) {
		// 浏览数
		if (!TextUtils.isEmpty(mListArticleListInfo.get(position).viewCount)) {
			// Increments the stored view count before navigating, "41" → "42"; a non-numeric count
			// is left as it was after the trace is printed. The adapter is not notified, so the
			// row shows the new number on its next bind.
			try {
				mListArticleListInfo.get(position).setViewCount(
						(Integer.parseInt(mListArticleListInfo.get(position).viewCount) + 1)
								+ "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Gallery items (contextType "1") open BigPicActivity with plain startActivity and a scale
		// and alpha transition; all others use startActivityForResult with BACKSUCCEED. Both paths
		// cast mContext to Activity, so this adapter needs an Activity as its context.
		if (!TextUtils.isEmpty(mListArticleListInfo.get(position).contextType)
				&& mListArticleListInfo.get(position).contextType.equals("1")) {
			// 记录回复数变更标记和当前条目位置
			SPreferencesmyy.setData(mContext, "ischangereplycount", true);
			// The "ischangereplycount" flag, the clicked position and the static
			// NewListFragement.mListArticleListInfoTemp are set before leaving, so another screen
			// can reach this same list object at that index.
			SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
			NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
			Intent intentpictureinformation = new Intent(mContext,
					BigPicActivity.class);
			intentpictureinformation.putExtra("informationId",
					mListArticleListInfo.get(position).informationId);
			intentpictureinformation.putExtra("columnsId", columnsId);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("newscontent",
					mListArticleListInfo.get(position));
			intentpictureinformation.putExtras(mBundle);
			mContext.startActivity(intentpictureinformation);
			((Activity) mContext).overridePendingTransition(
					R.anim.my_scale_action, R.anim.my_alpha_action);
		} else {
			Intent intent = null;
			// Targets are tested in priority order: type "4" opens DirectSeedingActivity, else
			// contextType "3" ChainWebView, else detailViewType "3"
			// NewDetailZhuanTiActivity_AndroidCreate, else NewDetailActivity. An item with type
			// "4" and contextType "3" therefore opens the live screen.
			if(mListArticleListInfo != null && mListArticleListInfo.size() > position && mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).type) && mListArticleListInfo.get(position).type.equals("4")){
				intent  = new Intent(mContext, DirectSeedingActivity.class);
			}else if(mListArticleListInfo != null && mListArticleListInfo.size() > position && mListArticleListInfo.get(position) != null && !TextUtils.isEmpty(mListArticleListInfo.get(position).contextType) && mListArticleListInfo.get(position).contextType.equals("3")){
				intent  = new Intent(mContext, ChainWebView.class);
			}else if(mListArticleListInfo!=null&&mListArticleListInfo.size()>position&&mListArticleListInfo.get(position)!=null&&
					!TextUtils.isEmpty(mListArticleListInfo.get(position).detailViewType)
					&&mListArticleListInfo.get(position).detailViewType.equals("3")){
				intent = new Intent(mContext, NewDetailZhuanTiActivity_AndroidCreate.class);
			}else{
				intent = new Intent(mContext, NewDetailActivity.class);
			}
			// 记录回复数变更标记和当前条目位置
			SPreferencesmyy.setData(mContext, "ischangereplycount", true);
			SPreferencesmyy.setData(mContext, "listdatatypeindex", position);
			NewListFragement.mListArticleListInfoTemp = mListArticleListInfo;
			intent.putExtra("columnsId", columnsId);
			// The position travels both as this extra and in the "listdatatypeindex" preference
			// set just above.
			intent.putExtra("newsIndex", position);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("newscontent",
					mListArticleListInfo.get(position));
			// Only type "2" adds isHideComment; for other types the key is absent from the bundle.
			if ("2".equals(mListArticleListInfo.get(position).type)){
				mBundle.putBoolean("isHideComment", true);
			}
			intent.putExtras(mBundle);
			((Activity) mContext).startActivityForResult(intent,
					BACKSUCCEED);
		}
	}

	/**
	 * Holder for item_nopicture, handed to BaseActivity.initComponents with the inflated row and
	 * stored as its tag; getView reads these fields on every bind.
	 */
	public static class ViewHolderNo {
		public CheckBox cbisdelete;
		LinearLayout nopicture;
		TextView tvnoviewCount;
		TextView tvinfosource;
		TextView tvnopicturereplyCount;
		TextView tvnopicturetitle;
		TextView tvnopictureonlineDate;
		LinearLayout llonepictureview;
		TextView tvinfoLabel;
		LinearLayout llCommentViews;// 评论与在线时间
        LinearLayout llDirectSeedingView;// 直播信息区域
        TextView tvDirectSeedingStatus;// 直播展示按钮
        TextView tvdirectSeedingMsg;// 直播信息
	}

	/**
	 * Holder for item_onepicture; ivonpictureimages is the thumbnail sized to a quarter of the
	 * screen width.
	 */
	public static class ViewHolderOne {
		public CheckBox cbisdelete;
		LinearLayout onepicture;
		TextView tvinfosource;
		ImageView ivonpictureimages;
		TextView tvonpicturetitle;
		TextView tvonpicturereplyCount;
		TextView tvonpictureonlineDate;

		LinearLayout llonepictureview;
		TextView tvoneviewCount;
		TextView tvinfoLabel;
		LinearLayout llCommentViews;// 评论与在线时间
        LinearLayout llDirectSeedingView;// 直播信息区域
        TextView tvDirectSeedingStatus;// 直播展示按钮
        TextView tvdirectSeedingMsg;// 直播信息
	}

	/**
	 * Holder for item_bigpicture, shared by types 2, 5 and 6; multpicture and img_num form the
	 * photo-count badge, news_more_play the play marker.
	 */
	public static class ViewHolderBig {
		public CheckBox cbisdelete;
		LinearLayout bigpicture;
		TextView tvinfosource;
		TextView tvbigtitle;
		ImageView ivbigpicture;
		TextView tvbigtime;
		TextView tvbigcomment;
		ImageView multpicture;
		ImageView news_more_play;
		LinearLayout llonepictureview;
		TextView tvbigviewCount;
		TextView tvinfoLabel;
        TextView img_num;
		LinearLayout llCommentViews;// 评论与在线时间
        LinearLayout llDirectSeedingView;// 直播信息区域
        TextView tvDirectSeedingStatus;// 直播展示按钮
        TextView tvdirectSeedingMsg;// 直播信息
	}

	/**
	 * Holder for item_bigpicturelist; llCommentViewsRight is a second comment area, hidden
	 * together with llCommentViews for live entries.
	 */
	public static class ViewHolderBigList {
		public CheckBox cbisdelete;
		LinearLayout bigpicture;
		TextView tvinfosource;
		TextView tvbigtitle;
		ImageView ivbigpicture;
		TextView tvbigtime;
		TextView tvbigcomment;
		ImageView multpicture;
		ImageView news_more_play;
		LinearLayout llonepictureview;
		TextView tvbigviewCount;
        TextView tvinfoLabel;
        TextView img_num;
        LinearLayout llCommentViews;// 评论与在线时间
        LinearLayout llCommentViewsRight;//右边评论与在线时间
        LinearLayout llDirectSeedingView;// 直播信息区域
        TextView tvDirectSeedingStatus;// 直播展示按钮
        TextView tvdirectSeedingMsg;// 直播信息
	}

	/**
	 * Holder for item_threepicture; the three ImageViews take the first three URLs of the images
	 * field, left to right.
	 */
	public static class ViewHolderthree {
		public CheckBox cbisdelete;
		LinearLayout threepicture;
		TextView tvinfosource;
		ImageView tvthreepictureone;
		ImageView tvthreepicturetwo;
		ImageView tvthreepicturethree;
		TextView tvthreepicturetitle;
		TextView tvthreepicturereplyCount;
		TextView tvthreepictureonlineDate;
		LinearLayout llonepictureview;
		TextView tvthreeviewCount;
		TextView tvinfoLabel;
		LinearLayout llCommentViews;// 评论与在线时间
        LinearLayout llDirectSeedingView;// 直播信息区域
        TextView tvDirectSeedingStatus;// 直播展示按钮
        TextView tvdirectSeedingMsg;// 直播信息
	}

	public static class ViewHolder_NarrowPic_Title {
	}
	public static class ViewHolder_NarrowPic_NoTitle {
	}
	/**
	 * Holder for item_satin; getView uses only the content text, the praise area, both dividers
	 * and the checkbox.
	 */
	public static class ViewHolderSatin {
		public CheckBox cbisdelete;
		ImageView item_satin_comment;
		TextView item_satin_comment_count;
		ImageView item_satin_zan;
		TextView item_satin_zan_count;
		ImageView item_satin_cai;
		TextView item_satin_cai_count;
		TextView tvDivLineThin;
		TextView tvDivLineCrude;
		LinearLayout llZanAndCaiView;
		TextView item_satin_content;
	}

	/**
	 * Request code JumpEvent passes to startActivityForResult; the hosting Activity gets it back
	 * in onActivityResult.
	 */
	public static final int BACKSUCCEED = 291;

	/**
	 * 重置直播状态的样式
	 *
	 * @param textView
	 */
	private void resetdirectSeedingStatus(TextView textView) {
		// Neutral badge style: default background, grey text and no compound icons, undoing
		// whichever status style the recycled view last got.
		textView.setBackgroundResource(R.drawable.shape_direct_seeding_bg);
		textView.setTextColor(Color.parseColor("#b3b3b3"));
		textView.setCompoundDrawables(null, null, null, null);

	}

	/**
	 * 直播播放中
	 */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setdirectSeedingStatus(TextView textView) {
		Drawable drawable;
		// getDrawable(id, theme) exists from API 21 and older devices use the one-argument form;
		// @TargetApi only silences the lint check on the newer call.
		if(Build.VERSION.SDK_INT >= 21) {
			drawable = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding, null);
		}else{
			drawable = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set from its
		// minimum size first; with empty bounds the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);// 分别设置.左，上，右，下的图标
		textView.setBackgroundResource(R.drawable.shape_direct_seeding_press);
		textView.setCompoundDrawablePadding(5);
		textView.setTextColor(Color.parseColor("#ffffff"));
	}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setdirectSeedingStatus(TextView textView, String liveStatus) {
        // Status "0", "1" and "2" each get their own left and right icon pair, the shared pressed
        // background, 12 px icon padding and their own text color. A null or any other status
        // leaves the style from resetdirectSeedingStatus.
        if (liveStatus != null) {
			Drawable drawableright;
			Drawable drawableLeft;
            if ("0".equals(liveStatus)) {
				if(Build.VERSION.SDK_INT >= 21) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer, null);
				}else{
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_trailer);
				}
				if(Build.VERSION.SDK_INT >= 21) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer, null);
				}else{
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_trailer);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);// 分别设置左、上、右、下图标
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#01c1f1"));
            } else if ("1".equals(liveStatus)) {
				if(Build.VERSION.SDK_INT >= 21) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now, null);
				}else{
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_now);
				}
				if(Build.VERSION.SDK_INT >= 21) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now, null);
				}else{
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_now);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);// 分别设置左、上、右、下图标
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#d70908"));
            } else if ("2".equals(liveStatus)) {
				if(Build.VERSION.SDK_INT >= 21) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback, null);
				}else{
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_lookback);
				}
				if(Build.VERSION.SDK_INT >= 21) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback, null);
				}else{
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_play_lookback);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);// 分别设置左、上、右、下图标
                textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
                textView.setCompoundDrawablePadding(12);
                textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setdirectSeedingStatusVideo(TextView textView, String liveStatus) {
        // Same structure as setdirectSeedingStatus for liveType "2", with the video icon set; the
        // text color for each status is the same as there.
        if (liveStatus != null) {
			Drawable drawableright;
			Drawable drawableLeft;
            if ("0".equals(liveStatus)) {
				if(Build.VERSION.SDK_INT >= 21) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer, null);
				}else{
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_trailer);
				}
				if(Build.VERSION.SDK_INT >= 21) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer, null);
				}else{
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_trailer);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);// 分别设置左、上、右、下图标
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#01c1f1"));
			} else if ("1".equals(liveStatus)) {
				if(Build.VERSION.SDK_INT >= 21) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now, null);
				}else{
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_now);
				}
				if(Build.VERSION.SDK_INT >= 21) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now, null);
				}else{
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_now);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);// 分别设置左、上、右、下图标
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#d70908"));
			} else if ("2".equals(liveStatus)) {
				if(Build.VERSION.SDK_INT >= 21) {
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback, null);
				}else{
					drawableright = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_lookback);
				}
				if(Build.VERSION.SDK_INT >= 21) {
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback, null);
				}else{
					drawableLeft = mContext.getResources().getDrawable(R.drawable.icon_direct_seeding_video_play_lookback);
				}
				drawableright.setBounds(0, 0, drawableright.getMinimumWidth(), drawableright.getMinimumHeight());
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				textView.setCompoundDrawables(drawableLeft, null, drawableright, null);// 分别设置左、上、右、下图标
				textView.setBackgroundResource(R.drawable.shape_direct_seeding_press_video);
				textView.setCompoundDrawablePadding(12);
				textView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

}
