package com.quavenex.phatam.tienganh.ipa.englishphonetics.taskbackground;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Mutable holder with no constructor: references start null and numbers zero until a setter runs.
 */
public class Image {
	private String fileName;
	private Uri uri;
	/**
	 * The unit and epoch of this value are whatever the caller stores.
	 */
	private long date;
	private boolean selected;
	/**
	 * Each instance keeps its own Bitmap in memory for as long as the instance is reachable.
	 */
	private Bitmap thumb;
	/**
	 * Independent of selected, and the setters never change one flag when the other is set.
	 */
	private boolean isChecked = false;
	private boolean isUpSuccess = false;
	private long fileSize;

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return the fileSize
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * @return the thumb
	 */
	public Bitmap getThumb() {
		return thumb;
	}

	/**
	 * @return the uri
	 */
	public Uri getUri() {
		return uri;
	}

	/**
	 * @return the isChecked
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @return the isUpSuccess
	 */
	public boolean isUpSuccess() {
		return isUpSuccess;
	}

	/**
	 * @param isChecked
	 *            the isChecked to set
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * @param fileName
	 *            the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @param fileSize
	 *            the fileSize to set
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @param thumb
	 *            the thumb to set
	 */
	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}

	/**
	 * @param isUpSuccess
	 *            the isUpSuccess to set
	 */
	public void setUpSuccess(boolean isUpSuccess) {
		this.isUpSuccess = isUpSuccess;
	}

	/**
	 * @param uri
	 *            the uri to set
	 */
	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
