package com.quavenex.phatam.tienganh.ipa.englishphonetics.taskbackground;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the pictures of one folder off the main thread, newest first, and reports them on the main
 * thread. The files are read straight from the folder, so the ContentResolver is not needed.
 */
public class LoadAllImageFromFolder extends AsyncTask<Void, Void, List<Image>> {
    private String folderPath;
    private OnLoadDoneListener onLoadDoneListener;

    public LoadAllImageFromFolder(ContentResolver contentResolver) {
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setOnLoadDoneListener(OnLoadDoneListener onLoadDoneListener) {
        this.onLoadDoneListener = onLoadDoneListener;
    }

    @Override
    protected List<Image> doInBackground(Void... voids) {
        try {
            List<Image> images = new ArrayList<>();
            // A folder that does not exist yet has no pictures.
            File[] files = new File(folderPath).listFiles();
            if (files == null) return images;
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (!name.endsWith(".jpg") && !name.endsWith(".jpeg") && !name.endsWith(".png")) continue;
                Image image = new Image();
                image.setFileName(file.getName());
                image.setUri(Uri.fromFile(file));
                image.setDate(file.lastModified());
                image.setFileSize(file.length());
                images.add(image);
            }
            Collections.sort(images, (a, b) -> Long.compare(b.getDate(), a.getDate()));
            return images;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Image> images) {
        if (images == null) {
            onLoadDoneListener.onLoadError();
        } else {
            onLoadDoneListener.onLoadDone(images);
        }
    }

    public interface OnLoadDoneListener {
        void onLoadDone(List<Image> images);

        void onLoadError();
    }
}
