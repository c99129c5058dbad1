/*
 * A ColumnPagerFragment fixed to the id "1520" that also stores itself in the static instance
 * field whenever its view is created.
 */
package com.teltavia.yongchuan.activity.firstpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltavia.yongchuan.fragement.ColumnPagerFragment;

/**
 * 新闻
 */
public class F1_firstf extends ColumnPagerFragment {
    public static F1_firstf instance;

    public F1_firstf() {
        super("1520");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set on every view creation, so instance points to whichever fragment built its view most
        // recently.
        instance = this;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
