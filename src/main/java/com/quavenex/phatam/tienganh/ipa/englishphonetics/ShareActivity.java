/*
 * Lays out one IPAView per ObjectData from the intent in a FlexboxLayout. The extras choose
 * whether UK and US transcriptions show. Pressing save draws that layout into a bitmap, writes it
 * as a JPEG into ImageEnglishPhonetics on external storage and opens a share chooser for the file.
 * Saving and sharing happen together; a write failure stops before sharing.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.model.ObjectData;
import com.quavenex.phatam.tienganh.ipa.englishphonetics.widget.IPAView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the converted words as a picture, saves it as a JPEG into the folder that
 * ImageDownloadedFragment lists, and shares it.
 */
public class ShareActivity extends AppCompatActivity {
    private FlexboxLayout layoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        layoutContent = findViewById(R.id.layoutContent);
        // The intent must carry an ArrayList of ObjectData under "data". A missing extra leaves
        // data null and the loop below throws.
        ArrayList<ObjectData> data = (ArrayList<ObjectData>) getIntent().getSerializableExtra("data");
        // The defaults show only the UK transcription when the caller sets neither flag.
        boolean isShowUK = getIntent().getBooleanExtra("isShowUK", true);
        boolean isShowUS = getIntent().getBooleanExtra("isShowUS", false);
        for (ObjectData objectData : data) {
            IPAView ipaView = new IPAView(this);
            ipaView.setData(objectData, isShowUK, isShowUS);
            layoutContent.addView(ipaView);
        }
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndShare();
            }
        });
    }

    private void saveAndShare() {
        // Sized from the layout's current measured size, so the layout must already be drawn.
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(layoutContent.getWidth(), layoutContent.getHeight(), Bitmap.Config.ARGB_8888);
        layoutContent.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ImageEnglishPhonetics/");
        // mkdirs returns false when the folder already exists, which is harmless here because the
        // result is ignored.
        folder.mkdirs();
        // The name carries the current time in milliseconds, for example IPA_1700000000000.jpg, so
        // later saves add files instead of overwriting.
        File file = new File(folder, "IPA_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0 to 100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns without starting the share chooser.
            return;
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
