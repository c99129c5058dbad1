/*
 * Serves as a reusable ListView adapter for any list and row layout. On the first inflate of a row
 * it creates a holder from a class, lets BaseActivity.initComponents process it against the row,
 * and stores it in the row's tag. Each bind then passes that same holder and the item to handle.
 * Subclasses either override handle, in which case the callback may be null, or supply a
 * HandleCallBack.
 */
package com.teltavia.yongchuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.teltavia.yongchuan.activity.BaseActivity;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 通用列表适配器：按 holder 类的字段名找到行内控件，由 HandleCallBack（或子类的 handle）绑定数据
 */
public class CommonAdapter extends BaseAdapter {

    public interface HandleCallBack {
        void handle(int position, View convertView, ViewGroup parent, Object holder, Object item);
    }

    private final Context mContext;
    private final List<?> mList;
    private final int mLayoutId;
    /**
     * Must have a no-argument constructor, which may be private since it is made accessible; it is
     * instantiated once per inflated row.
     */
    private final Class<?> mHolderClass;
    private final HandleCallBack mHandleCallBack;

    public CommonAdapter(Context context, List<?> list, int layoutId, Class<?> holderClass, HandleCallBack handleCallBack) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
        mHolderClass = holderClass;
        mHandleCallBack = handleCallBack;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the layout params from the row XML
            // without adding the row to the list twice.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            try {
                Constructor<?> constructor = mHolderClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                holder = constructor.newInstance();
            } catch (Exception e) {
                // Any reflection failure, such as a missing no-arg constructor, is rethrown
                // unchecked and stops the list from drawing.
                throw new IllegalStateException(e);
            }
            BaseActivity.initComponents(mContext, convertView, holder);
            // The tag is what lets a recycled row skip inflation and reflection and reuse its
            // holder.
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        handle(position, convertView, parent, holder, mList.get(position));
        return convertView;
    }

    /**
     * 绑定一行；子类可以覆盖它来代替 HandleCallBack
     */
    protected void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
        // Throws NullPointerException when no callback was given and the subclass did not override
        // this method.
        mHandleCallBack.handle(position, convertView, parent, holder, item);
    }
}
