/*
 * Shows one painting's locally saved thumbnail full screen in a zoomable PhotoView. The painting
 * is chosen by the "imgId" intent extra and looked up through PackDao.
 */
package com.lannovio.color.colorpaint.main.fill;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.paint.coloring.book.sexy.adult.color.number.R;
import com.lannovio.color.colorpaint.MainApplication;
import com.lannovio.color.colorpaint.data.bean.PackInfo;
import com.lannovio.color.colorpaint.view.CPBasicActivity;

import app.dao.PackDao;

import listener.ActionClickListener;

import java.io.File;

import photoview.PhotoView;

public class SPFullImageActivity extends CPBasicActivity {
    public String imgId;
    public PhotoView photoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgId = (String) getIntentExtra(getIntent(), "imgId", String.class);
        setContentView(R.layout.activity_full_view);
        initImmersionBar();

        photoView = findViewById(R.id.photo_view);

        // The close button is handed to ActionClickListener with action code 1.
        findViewById(R.id.close_btn).setOnClickListener(new ActionClickListener(this, 1));

        if (!TextUtils.isEmpty(imgId)) {
            PackInfo packInfo = PackDao.getInstance().getPackById(imgId);
            // With no saved pack for the id, the screen stays open with an empty view.
            if (packInfo == null) {
                return;
            }

            String imgPath = packInfo.thumb;
            // Only local file paths are loaded; http thumbnails are never fetched here.
            if (!TextUtils.isEmpty(imgPath) && !imgPath.startsWith("http")) {
                Uri uri = Uri.fromFile(new File(imgPath));
                // Glide is tied to the application object rather than this activity, so the load
                // is not cancelled when the activity closes.
                Glide.with(MainApplication.instance).load(uri).into(photoView);
            }
        }
    }
}
