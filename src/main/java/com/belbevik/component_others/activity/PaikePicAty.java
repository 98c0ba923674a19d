/*
 * Shows one picked medium large, loaded from the PATH extra, with its description from DES ready
 * for editing. "完成" returns RESULT_OK with the edited text in DES, while the back arrow closes
 * without a result.
 */
package com.belbevik.component_others.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbevik.component_others.R;
import com.belbevik.core.base.BaseAty;

/**
 * One picked medium of the snapshot form, large, with its description; "完成" hands the
 * description back (DES).
 */
public class PaikePicAty extends BaseAty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paike_pic_aty);
        EditText des = findViewById(R.id.paike_pic_des);
        des.setText(getIntent().getStringExtra("DES"));
        Glide.with(this).load(getIntent().getStringExtra("PATH")).into((ImageView) findViewById(R.id.paike_pic_image));
        ((TextView) findViewById(R.id.tv_title)).setText("video".equals(getIntent().getStringExtra("TYPE")) ? "视频描述" : "图片描述");
        // With no setResult the caller receives RESULT_CANCELED and keeps its old description.
        findViewById(R.id.img_left).setOnClickListener(v -> finish());
        findViewById(R.id.paike_pic_done).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("DES", des.getText().toString()));
            finish();
        });
    }
}
