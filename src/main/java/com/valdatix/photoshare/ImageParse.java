package com.valdatix.photoshare;

import com.parse.ParseObject;

/**
 * One photo post of the feed: its Parse object, its image and its user's thumbnail, the user and
 * post lines, the description, the like and comment counts, and whether the current user likes
 * it (1) or not (0).
 */
public class ImageParse {
	private final ParseObject Photo;
	private final String ImageUrl;
	private final String UserthumbnailUrl;
	private final String UserInfo;
	private final String ImageInfo;
	private final String Comment;
	private final String PhotoLikeCount;
	private final String PhotoCommentCount;
	private final int LikeBtnDisplayCount;

	public ImageParse(ParseObject photo, String imageUrl, String userthumbnailUrl, String userInfo, String imageInfo,
			String comment, String photoLikeCount, String photoCommentCount, int likeBtnDisplayCount) {
		Photo = photo;
		ImageUrl = imageUrl;
		UserthumbnailUrl = userthumbnailUrl;
		UserInfo = userInfo;
		ImageInfo = imageInfo;
		Comment = comment;
		PhotoLikeCount = photoLikeCount;
		PhotoCommentCount = photoCommentCount;
		LikeBtnDisplayCount = likeBtnDisplayCount;
	}

	public ParseObject getPhoto() {
		return Photo;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getUserthumbnailUrl() {
		return UserthumbnailUrl;
	}

	public String getUserInfo() {
		return UserInfo;
	}

	public String getImageInfo() {
		return ImageInfo;
	}

	public String getComment() {
		return Comment;
	}

	public String getPhotoLikeCount() {
		return PhotoLikeCount;
	}

	public String getPhotoCommentCount() {
		return PhotoCommentCount;
	}

	public int getLikeBtnDisplayCount() {
		return LikeBtnDisplayCount;
	}
}
