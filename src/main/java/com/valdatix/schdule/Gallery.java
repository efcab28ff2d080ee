package com.valdatix.schdule;

import java.io.Serializable;

/**
 * One photo of an exhibitor's gallery: its file name, whether it is checked, and whether its
 * check box shows (select mode).
 */
public class Gallery implements Serializable {
	private final String FilePath;
	private boolean CheckFlag = false;
	private boolean Show;

	public Gallery(String filePath, boolean show) {
		FilePath = filePath;
		Show = show;
	}

	public String getFilePath() {
		return FilePath;
	}

	public boolean isCheckFlag() {
		return CheckFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		CheckFlag = checkFlag;
	}

	public boolean isShow() {
		return Show;
	}

	public void setisShow(boolean show) {
		Show = show;
	}
}
