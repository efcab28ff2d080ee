/*
 * Exercises photo sharing against the Parse backend. It covers a user's feed with date headers and
 * like and comment counts, the photo details screen with comments, likes, reporting and deleting,
 * and how the row adapters bind counts, pictures and names. Tests create users and posts with
 * signUp and post, and use waitFor for background saves and list loads. Screens are opened through
 * Robolectric, and rows are read from the adapter's item list. Each signUp logs the previous user
 * out first, so the user signed up last is the current one when a screen opens.
 */
package com.valdatix.photoactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.host.AppTest;
import com.valdatix.memodule.MeModulePhotoSharingUserProfile;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.ImageParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoSharingTest extends AppTest {

	/**
	 * The username gets a nanosecond stamp, so repeated runs and several users in one test do not
	 * clash. The display name is what the feed title and comment rows show.
	 */
	ParseUser signUp(String name) throws Exception {
		ParseUser.logOut();
		ParseUser user = new ParseUser();
		user.setUsername(name + "." + System.nanoTime() + "@example.com");
		user.setPassword("pw");
		user.put(Constants.PARSE_USER_DISPNAME, name);
		user.signUp();
		return user;
	}

	/**
	 * Creates and saves a photo post in the app's event, owned by the given user and carrying the
	 * text that is read back as its comment.
	 */
	ParseObject post(ParseUser user, String text) throws Exception {
		ParseObject photo = new ParseObject(Constants.PARSE_PHOTO_CLASS);
		photo.put(Constants.PARSE_PHOTO_USER, user);
		photo.put(Constants.PARSE_PHOTO_EVENT, ApplicationClass.EventKey);
		photo.put(Constants.PARSE_PHOTO_CONTENT, text);
		photo.save();
		return photo;
	}

	/**
	 * Screens fill their list in the background, and the adapter is absent until loading ends;
	 * this waits for it and returns it.
	 */
	static RecyclerView.Adapter<?> waitForList(final RecyclerView list) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		return list.getAdapter();
	}

	/** The feed's rows: "# date" headers and each post's "text: likes, comments". */
	List<String> feedRows(MeModulePhotoSharingUserProfile feed) throws Exception {
		final RecyclerView list = (RecyclerView) feed.findViewById(R.id.ps_feed_list);
		MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) waitForList(list);
		List<String> rows = new ArrayList<String>();
		// String items are date headers and collapse to "#". All other items are posts, rendered
		// as "text: likes, comments".
		for (Object item : adapter.listitems) {
			rows.add(item instanceof String ? "#" : ((ImageParse) item).getComment() + ": "
					+ ((ImageParse) item).getPhotoLikeCount() + ", " + ((ImageParse) item).getPhotoCommentCount());
		}
		return rows;
	}

	/**
	 * Builds the user profile feed for the app's event, passed in the ekey extra.
	 */
	MeModulePhotoSharingUserProfile openFeed() {
		return Robolectric.buildActivity(MeModulePhotoSharingUserProfile.class,
				new Intent().putExtra("ekey", ApplicationClass.EventKey)).setup().get();
	}

	@Test
	public void theFeedShowsTheUsersPostsNewestFirstAndLikes() throws Exception {
		ParseUser me = signUp("Jordan L.");
		ParseObject first = post(me, "Keynote crowd");
		post(me, "Poster hall");
		// An implicit activity-feed entry for a poll answer also becomes a post for the current
		// user. That is why the wait below expects three posts rather than two.
		new ActivityFeeds().addActivityFeedsImplicitly(Constants.TYPE_PARSE_CHECKIN_POLL, "Answered the morning poll",
				ApplicationClass.ClientKey, ApplicationClass.EventKey, "q-1", false, "map-1");
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ParseQuery<ParseObject> posts = ParseQuery.getQuery(Constants.PARSE_PHOTO_CLASS);
				posts.whereEqualTo(Constants.PARSE_PHOTO_USER, ParseUser.getCurrentUser());
				return posts.count() == 3;
			}
		});
		// A comment on the first post, so that post's row shows one comment.
		ParseObject comment = new ParseObject(Constants.PARSE_COMMENT_CLASS);
		comment.put(Constants.PARSE_COMMENT_PHOTO, first);
		comment.put(Constants.PARSE_COMMENT_USER, me);
		comment.put(Constants.PARSE_COMMENT_TEXT, "Great start");
		comment.save();

		final MeModulePhotoSharingUserProfile feed = openFeed();
		// One date header, then the posts newest first: the poll entry, the second post, and the
		// first post with its single comment.
		assertEquals(Arrays.asList("#", "Answered the morning poll: 0, 0", "Poster hall: 0, 0", "Keynote crowd: 0, 1"), feedRows(feed));
		assertEquals("Jordan L.", ((TextView) feed.findViewById(R.id.ps_feed_title)).getText().toString());

		MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) ((RecyclerView) feed.findViewById(R.id.ps_feed_list)).getAdapter();
		// Likes item 3, the first post. The list is rebuilt afterwards, so the test polls feedRows
		// until the like count reaches 1 and then reads the new adapter.
		feed.onLikeButtonClick((ImageParse) adapter.listitems.get(3), 3);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return feedRows(feed).get(3).equals("Keynote crowd: 1, 1");
			}
		});
		MyRecyclerViewAdapter liked = (MyRecyclerViewAdapter) ((RecyclerView) feed.findViewById(R.id.ps_feed_list)).getAdapter();
		assertEquals(1, ((ImageParse) liked.listitems.get(3)).getLikeBtnDisplayCount());
		// The header's own text must appear on screen, along with each post text and the counts
		// rendered as "1 Likes" and "1 Comments".
		List<String> onScreen = AppTest.textsOnScreen(feed.getWindow().getDecorView());
		assertTrue(onScreen.toString(), onScreen.containsAll(Arrays.asList((String) liked.listitems.get(0),
				"Answered the morning poll", "Poster hall", "Keynote crowd", "1 Likes", "1 Comments")));

		// Tapping the post starts the details screen with that post's object id as photoId.
		feed.onItemClick((ImageParse) liked.listitems.get(3), 3);
		Intent details = shadowOf(feed).getNextStartedActivity();
		assertEquals(PhotoDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(first.getObjectId(), details.getStringExtra("photoId"));
	}

	/**
	 * Opens the details for one photo and waits for its comment list to load before returning.
	 */
	PhotoDetailsActivity openDetails(ParseObject photo) throws Exception {
		PhotoDetailsActivity details = Robolectric.buildActivity(PhotoDetailsActivity.class,
				new Intent().putExtra("photoId", photo.getObjectId()).putExtra("ekey", ApplicationClass.EventKey)).setup().get();
		waitForList((RecyclerView) details.findViewById(R.id.ps_comment_list));
		return details;
	}

	/**
	 * Counts the stored objects of a class whose given field points at the given object.
	 */
	int count(String type, String field, ParseObject value) throws Exception {
		ParseQuery<ParseObject> query = ParseQuery.getQuery(type);
		query.whereEqualTo(field, value);
		return query.count();
	}

	@Test
	public void photoDetailsCommentsLikesReportsAndDeletes() throws Exception {
		// Two users: the other user's post is used later for reporting, and signing up second
		// leaves the current user as the owner of mine.
		ParseUser other = signUp("Priya P.");
		final ParseObject theirs = post(other, "Workshop table");
		ParseUser me = signUp("Jordan L.");
		final ParseObject mine = post(me, "Keynote crowd");
		ParseObject comment = new ParseObject(Constants.PARSE_COMMENT_CLASS);
		comment.put(Constants.PARSE_COMMENT_PHOTO, mine);
		comment.put(Constants.PARSE_COMMENT_USER, me);
		comment.put(Constants.PARSE_COMMENT_TEXT, "Great start");
		comment.save();

		final PhotoDetailsActivity details = openDetails(mine);
		// The details list keeps one entry ahead of the comments. The one comment therefore sits
		// at index 1, and deleting it later leaves a size of 1.
		assertEquals(Arrays.asList("Great start"), Arrays.asList(details.comments.get(1).getComment()));
		List<String> onScreen = AppTest.textsOnScreen(details.getWindow().getDecorView());
		assertTrue(onScreen.toString(), onScreen.containsAll(Arrays.asList("Keynote crowd", "Great start")));
		// The like is saved in the background, so polling the photo's like count waits for it.
		details.onLikeButtonClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(details.photo.getPhotoLikeCount());
			}
		});
		// A long press on the comment at position 1, confirmed with the dialog's positive button,
		// deletes that comment.
		details.onLongPress(1, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return details.comments.size() == 1;
			}
		});
		// Tapping the author opens that user's profile, with their object id as userId.
		details.onUserViewClick();
		assertEquals(me.getObjectId(), shadowOf(details).getNextStartedActivity().getStringExtra("userId"));
		// Deleting your own photo finishes the screen, and the query afterwards finds no photo
		// with that id.
		details.onDeleteButtonClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return details.isFinishing();
			}
		});
		ParseQuery<ParseObject> gone = ParseQuery.getQuery(Constants.PARSE_PHOTO_CLASS);
		gone.whereEqualTo("objectId", mine.getObjectId());
		assertEquals(0, gone.count());

		final PhotoDetailsActivity others = openDetails(theirs);
		// On another user's photo, the first item of the long-press menu files a report. It is
		// stored as one report object that points at the photo.
		others.onPhotoLongPress(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return count(Constants.PARSE_REPORT_CLASS, Constants.PARSE_REPORT_PHOTO, theirs) == 1;
			}
		});
	}

	@Test
	public void timeDiffNamesTheLargestUnit() throws Exception {
		CommentListAdapter adapter = new CommentListAdapter(activity, new ArrayList<CommentList>(), null, null, null);
		// getTimeDiff is private, so it is reached by reflection.
		Method diff = CommentListAdapter.class.getDeclaredMethod("getTimeDiff", Date.class, Date.class);
		diff.setAccessible(true);
		Date now = new Date(200000000000L);
		List<String> texts = new ArrayList<String>();
		// Worked durations: 90061000 ms is 1 day 1 hour 1 minute 1 second, 3725000 ms is 1 hour 2
		// minutes 5 seconds, 125000 ms is 2 minutes 5 seconds. Only the largest whole unit is
		// named, and the unit keeps its plural form even for 1.
		for (long ago : new long[] { 90061000L, 3725000L, 125000L, 5000L }) {
			texts.add((String) diff.invoke(adapter, now, new Date(now.getTime() - ago)));
		}
		assertEquals(Arrays.asList("1 days ago", "1 hours ago", "2 minutes ago", "5 seconds ago"), texts);
	}

	@Test
	public void countsShowZeroWhenEmptyZeroOrMissing() {
		// The like and comment counts are given as empty strings, as "0", and as real numbers;
		// both of the first two forms must show as zero.
		ArrayList<Object> items = new ArrayList<Object>(Arrays.asList(
				new ImageParse(null, "", "", "A", "", "", "", "", 0),
				new ImageParse(null, "", "", "B", "", "", "0", "0", 0),
				new ImageParse(null, "", "", "C", "", "", "3", "2", 1)));
		MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(items, activity, null);
		RecyclerView parent = new RecyclerView(activity);
		parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			// Binds each item into a fresh holder of view type 0. None of these posts has a posted
			// image, so that section stays gone.
			MyRecyclerViewAdapter.MyViewHolder holder = adapter.onCreateViewHolder(parent, 0);
			adapter.onBindViewHolder(holder, i);
			shown.add(holder.text_likes.getText() + " / " + holder.text_comments.getText());
			assertEquals(View.GONE, holder.ll_posted_image.getVisibility());
		}
		assertEquals(Arrays.asList("0 Likes / 0 Comments", "0 Likes / 0 Comments", "3 Likes / 2 Comments"), shown);
		assertTrue(items.size() == 3);
	}

	static void waitForPicture(final ImageView view) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getDrawable() instanceof RoundedBitmapDrawable;
			}
		});
	}

	@Test
	public void aRowBoundAgainKeepsNoEarlierUsersPictureOrName() throws Exception {
		// The first row has a reachable picture and the second has none. A holder bound first with
		// the picture and then rebound must drop it.
		String url = ApplicationClass.ClientUrlImage + "member-jordan.png";
		RecyclerView parent = new RecyclerView(activity);
		parent.setLayoutManager(new LinearLayoutManager(activity));

		MyRecyclerViewAdapter feed = new MyRecyclerViewAdapter(new ArrayList<Object>(Arrays.asList(
				new ImageParse(null, "", url, "A", "", "", "", "", 0),
				new ImageParse(null, "", "", "B", "", "", "", "", 0))), activity, null);
		MyRecyclerViewAdapter.MyViewHolder post = feed.onCreateViewHolder(parent, 0);
		feed.onBindViewHolder(post, 0);
		// The picture loads in the background and appears as a rounded drawable, so the test waits
		// for it before rebinding.
		waitForPicture(post.profile_image);
		feed.onBindViewHolder(post, 1);
		assertFalse(post.profile_image.getDrawable() instanceof RoundedBitmapDrawable);

		CommentListAdapter details = new CommentListAdapter(activity, new ArrayList<CommentList>(Arrays.asList(
				new CommentList("Priya P.", "Nice", "now", url), new CommentList("", "Agreed", "now", ""))), null, null, null);
		// The holder is made with view type 1. The two comments are bound at positions 1 and 2,
		// one past their list index.
		CommentListAdapter.CommentViewHolder comment = (CommentListAdapter.CommentViewHolder) details.onCreateViewHolder(parent, 1);
		details.onBindViewHolder(comment, 1);
		waitForPicture(comment.user_image);
		details.onBindViewHolder(comment, 2);
		assertFalse(comment.user_image.getDrawable() instanceof RoundedBitmapDrawable);
		// The second comment has an empty name, and the name view must not keep the first
		// comment's name.
		assertEquals("", comment.user.getText().toString());
	}
}
