/*
 * Lists the jpg, jpeg and png files directly inside the public Pictures directory in a
 * multiple-choice list. It caps how many can be checked at the "picNum" extra, which defaults to
 * 1. On the done button it returns the checked files' full paths as "imagePaths" with RESULT_OK.
 * paths and the adapter's names are filled in the same loop, so one list position indexes both.
 */
package com.teltavia.yongchuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.yongchuan.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择本地图片：列出图片文件夹中的图片，最多选 "picNum" 张，返回 "imagePaths"
 */
public class ReadLocalImageActivity extends BaseActivity {
    /**
     * Full paths kept parallel to the displayed names; list position i maps to paths.get(i).
     */
    private final ArrayList<String> paths = new ArrayList<String>();
    private ListView lvImages;
    private int picNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_local_image);
        ((TextView) findViewById(R.id.tv_top_title)).setText("选择图片");
        picNum = getIntent().getIntExtra("picNum", 1);
        ArrayList<String> names = new ArrayList<String>();
        // listFiles returns null when the directory is missing or unreadable; the loop condition
        // then yields an empty list.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Lower-casing first makes the match case-insensitive, so "IMG.JPG" passes. Subfolders
            // and other file types are skipped.
            if (files[i].getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                paths.add(files[i].getPath());
                names.add(files[i].getName());
            }
        }
        lvImages = findViewById(R.id.lv_local_images);
        lvImages.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvImages.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        lvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click has already toggled the item, so a count above the cap means this
                // click checked one too many, and it is unchecked again. With picNum 2 and two
                // checked, a third check is undone. Unchecking only lowers the count and never
                // reaches this branch.
                if (lvImages.getCheckedItemCount() > picNum) {
                    lvImages.setItemChecked(position, false);
                    showToast("最多选择" + picNum + "张");
                }
            }
        });
        findViewById(R.id.tv_read_local_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<String>();
                SparseBooleanArray checked = lvImages.getCheckedItemPositions();
                // Walks paths rather than the sparse array, so the result keeps list order.
                // Positions never touched read as false.
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        chosen.add(paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", chosen));
                finish();
            }
        });
    }
}
