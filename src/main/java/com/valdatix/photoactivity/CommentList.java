package com.valdatix.photoactivity;

/**
 * One comment on a photo: who wrote it, the text, when, and the writer's thumbnail.
 */
public class CommentList {
	private String User;
	private String Comment;
	private String CreatedAT;
	private String UserThumbnailUrl;

	public CommentList() {
	}

	public CommentList(String user, String comment, String createdAT, String userThumbnailUrl) {
		User = user;
		Comment = comment;
		CreatedAT = createdAT;
		UserThumbnailUrl = userThumbnailUrl;
	}

	public String getUser() {
		return User;
	}

	public String getComment() {
		return Comment;
	}

	public String getCreatedAT() {
		return CreatedAT;
	}

	public String getUserThumbnailUrl() {
		return UserThumbnailUrl;
	}
}
