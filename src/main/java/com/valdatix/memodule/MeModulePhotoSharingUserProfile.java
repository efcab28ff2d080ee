/*
 * Shows one user's photo posts for an event and handles taps on them. onResume starts LoadFeed
 * each time the screen comes back while a Parse user is signed in, so the feed reloads after a
 * visit to a post or another profile. LoadFeed resolves the user from the userId extra, loads that
 * user's posts for eventKey through PhotoFeed and, on success, sets the title and a new adapter
 * that reports taps back to this activity. A like is toggled in the background and then the feed
 * reloads. eventKey is set in onCreate and passed to every screen opened from here.
 */
package com.valdatix.memodule;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.valdatix.eventp.R;
import com.valdatix.photoactivity.MyRecyclerViewAdapter;
import com.valdatix.photoactivity.OnItemClickListener;
import com.valdatix.photoactivity.PhotoDetailsActivity;
import com.valdatix.photoshare.ImageParse;
import com.valdatix.photoshare.PhotoFeed;

import java.util.ArrayList;

/**
 * The photo-sharing feed of a user (extra userId; the signed-in user without it) for the event
 * (extra ekey): their posts, newest first under date headers. A tap opens a post's details, a tap
 * on its user opens that user's feed, the like button likes or unlikes it.
 */
public class MeModulePhotoSharingUserProfile extends Activity implements OnItemClickListener {
	RecyclerView feed;
	/**
	 * Read once in onCreate; LoadFeed uses it and each intent opened from this screen forwards it.
	 */
	String eventKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_feed);
		eventKey = getIntent().getStringExtra("ekey");
		feed = (RecyclerView) findViewById(R.id.ps_feed_list);
		feed.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a signed-in user nothing loads and the list stays empty.
		if (ParseUser.getCurrentUser() != null) {
			new LoadFeed().execute(getIntent().getStringExtra("userId"));
		}
	}

	class LoadFeed extends AsyncTask<String, Void, ArrayList<Object>> {
		/**
		 * Set in doInBackground and read in onPostExecute, which always runs after it.
		 */
		String title;

		@Override
		protected ArrayList<Object> doInBackground(String... userId) {
			try {
				// A null userId means the signed-in user; otherwise the user is fetched by object
				// id, and a failed fetch throws ParseException.
				ParseUser user = userId[0] == null ? ParseUser.getCurrentUser()
						: ParseQuery.getUserQuery().get(userId[0]);
				title = PhotoFeed.displayName(user);
				return PhotoFeed.load(eventKey, user);
			} catch (ParseException e) {
				e.printStackTrace();
				// On failure onPostExecute leaves the current title and adapter as they were.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<Object> items) {
			if (items != null) {
				((TextView) findViewById(R.id.ps_feed_title)).setText(title);
				// A fresh adapter replaces the old one on every load.
				feed.setAdapter(new MyRecyclerViewAdapter(items, MeModulePhotoSharingUserProfile.this,
						MeModulePhotoSharingUserProfile.this));
			}
		}
	}

	@Override
	public void onItemClick(ImageParse item, int position) {
		// position is not used; the post is identified by its object id.
		startActivity(new Intent(this, PhotoDetailsActivity.class).putExtra("photoId", item.getPhoto().getObjectId())
				.putExtra("ekey", eventKey));
	}

	@Override
	public void onItemViewClick(ImageParse item) {
		// Opens another instance of this screen for the post's author, keeping the same event.
		startActivity(new Intent(this, MeModulePhotoSharingUserProfile.class).putExtra("ekey", eventKey)
				.putExtra("userId", item.getPhoto().getParseUser("user").getObjectId()));
	}

	/**
	 * A long press opens the post, where it can be deleted or reported.
	 */
	@Override
	public void onItemLongClick(ImageParse item) {
		onItemClick(item, 0);
	}

	@Override
	public void onLikeButtonClick(final ImageParse item, int position) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				try {
					// A failed toggle is only logged; the feed still reloads afterward.
					PhotoFeed.toggleLike(item.getPhoto());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void none) {
				// The whole feed reloads to show the new like state.
				new LoadFeed().execute(getIntent().getStringExtra("userId"));
			}
		}.execute();
	}
}
