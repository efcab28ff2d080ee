package com.valdatix.photoactivity;

import com.valdatix.photoshare.ImageParse;

/**
 * What a photo row of the feed reports: a tap on the photo, on its user, a long press and the
 * like button.
 */
public interface OnItemClickListener {
	void onItemClick(ImageParse item, int position);

	void onItemViewClick(ImageParse item);

	void onItemLongClick(ImageParse item);

	void onLikeButtonClick(ImageParse item, int position);
}
