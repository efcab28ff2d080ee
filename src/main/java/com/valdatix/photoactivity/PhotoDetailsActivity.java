/*
 * Shows one photo post with its comments and handles the actions on them. Every server call goes
 * through run, which executes a Step on a background AsyncTask and then either shows the
 * ParseException message as a toast or runs a follow-up on the main thread. reload fills photo,
 * photoUser, commentObjects and comments in the background and only then sets a new
 * CommentListAdapter, so the handlers that read these fields rely on a finished load. Liking and
 * deleting a comment reload the screen afterwards; deleting the photo closes it.
 */
package com.valdatix.photoactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.valdatix.eventp.R;
import com.valdatix.memodule.MeModulePhotoSharingUserProfile;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.ImageParse;
import com.valdatix.photoshare.PhotoFeed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One photo post (extras photoId, ekey) with its comments: like it, report it, delete it or a
 * comment when they are one's own, open its user's feed.
 */
public class PhotoDetailsActivity extends Activity implements CommentListAdapter.commentViewListener {
	RecyclerView list;
	ImageParse photo;
	ParseUser photoUser;
	/**
	 * comments and commentObjects are built in the same loop, so index i of each is the same
	 * comment.
	 */
	ArrayList<CommentList> comments;
	ArrayList<ParseObject> commentObjects;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_details);
		list = (RecyclerView) findViewById(R.id.ps_comment_list);
		list.setLayoutManager(new LinearLayoutManager(this));
		// The first load starts as soon as the layout exists; the list has no adapter until it
		// finishes.
		reload();
	}

	/**
	 * Loads the post and its comments (oldest first) and shows them.
	 */
	void reload() {
		run(new Step() {
			public void run() throws ParseException {
				ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_PHOTO_CLASS);
				query.include(Constants.PARSE_PHOTO_USER);
				ParseObject post = query.get(getIntent().getStringExtra("photoId"));
				photo = PhotoFeed.toImageParse(post);
				photoUser = post.getParseUser(Constants.PARSE_PHOTO_USER);
				ParseQuery<ParseObject> commentQuery = ParseQuery.getQuery(Constants.PARSE_COMMENT_CLASS);
				commentQuery.whereEqualTo(Constants.PARSE_COMMENT_PHOTO, post);
				commentQuery.include(Constants.PARSE_COMMENT_USER);
				// Oldest first, so the adapter lists comments in the order they were written.
				commentQuery.orderByAscending("createdAt");
				commentObjects = new ArrayList<ParseObject>(commentQuery.find());
				comments = new ArrayList<CommentList>();
				SimpleDateFormat created = new SimpleDateFormat("MMM dd, hh:mm a", Locale.US);
				for (ParseObject comment : commentObjects) {
					ParseUser writer = comment.getParseUser(Constants.PARSE_COMMENT_USER);
					// The query includes each comment's writer, so the display name and thumbnail
					// need no further fetch.
					comments.add(new CommentList(PhotoFeed.displayName(writer), comment.getString(Constants.PARSE_COMMENT_TEXT),
							created.format(comment.getCreatedAt()), PhotoFeed.url(writer.getParseFile(Constants.PARSE_USER_PROFTHUMB))));
				}
			}
		}, new Runnable() {
			public void run() {
				// A fresh adapter is built on each reload, so changed like counts and removed
				// comments show up.
				list.setAdapter(new CommentListAdapter(PhotoDetailsActivity.this, comments, photoUser, photo,
						PhotoDetailsActivity.this));
			}
		});
	}

	interface Step {
		void run() throws ParseException;
	}

	/**
	 * Runs the Parse step off the main thread, then what follows on it; a failed step is told.
	 */
	void run(final Step step, final Runnable then) {
		// doInBackground returns the exception instead of throwing it so that onPostExecute, on
		// the main thread, can choose between the toast and the follow-up.
		new AsyncTask<Void, Void, ParseException>() {
			@Override
			protected ParseException doInBackground(Void... none) {
				try {
					step.run();
					return null;
				} catch (ParseException e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(ParseException failure) {
				if (failure != null) {
					Toast.makeText(PhotoDetailsActivity.this, failure.getMessage(), Toast.LENGTH_LONG).show();
				} else {
					then.run();
				}
			}
		}.execute();
	}

	boolean ownPhoto() {
		// True only when someone is signed in and their object id equals the poster's; photoUser
		// must already be set by reload.
		return ParseUser.getCurrentUser() != null && photoUser.getObjectId().equals(ParseUser.getCurrentUser().getObjectId());
	}

	@Override
	public void onLikeButtonClick() {
		run(new Step() {
			public void run() throws ParseException {
				// toggleLike saves on the server; the reload then rebuilds photo with the new like
				// count and liked flag.
				PhotoFeed.toggleLike(photo.getPhoto());
			}
		}, new Runnable() {
			public void run() {
				reload();
			}
		});
	}

	@Override
	public void onAbuseReportButtonClick() {
		run(new Step() {
			public void run() throws ParseException {
				// Each report is a new object linking the photo and the current user, so repeated
				// reports create separate rows.
				ParseObject report = new ParseObject(Constants.PARSE_REPORT_CLASS);
				report.put(Constants.PARSE_REPORT_PHOTO, photo.getPhoto());
				report.put(Constants.PARSE_REPORT_USER, ParseUser.getCurrentUser());
				report.save();
			}
		}, new Runnable() {
			public void run() {
				Toast.makeText(PhotoDetailsActivity.this, "Thank you, the photo was reported.", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onDeleteButtonClick() {
		run(new Step() {
			public void run() throws ParseException {
				photo.getPhoto().delete();
			}
		}, new Runnable() {
			public void run() {
				finish();
			}
		});
	}

	@Override
	public void onLongPress(int position, View v) {
		// The comment index is the list position less one, so position 1 is the oldest comment.
		final ParseObject comment = commentObjects.get(position - 1);
		ParseUser writer = comment.getParseUser(Constants.PARSE_COMMENT_USER);
		// Only the comment's writer gets the delete dialog; for anyone else, or with no signed-in
		// user, the long press does nothing.
		if (ParseUser.getCurrentUser() == null || !writer.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
			return;
		}
		new AlertDialog.Builder(this).setMessage("Delete this comment?").setNegativeButton("Cancel", null)
				.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						run(new Step() {
							public void run() throws ParseException {
								comment.delete();
							}
						}, new Runnable() {
							public void run() {
								reload();
							}
						});
					}
				}).show();
	}

	@Override
	public void onPhotoLongPress(int position) {
		// The dialog has a single item whose label and action both follow ownPhoto: the owner
		// deletes, others report.
		new AlertDialog.Builder(this).setItems(new CharSequence[] { ownPhoto() ? "Delete photo" : "Report abuse" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (ownPhoto()) {
							onDeleteButtonClick();
						} else {
							onAbuseReportButtonClick();
						}
					}
				}).show();
	}

	@Override
	public void onUserViewClick() {
		// The user profile opens with the same event key this screen received and the poster's
		// object id.
		startActivity(new Intent(this, MeModulePhotoSharingUserProfile.class)
				.putExtra("ekey", getIntent().getStringExtra("ekey")).putExtra("userId", photoUser.getObjectId()));
	}
}
