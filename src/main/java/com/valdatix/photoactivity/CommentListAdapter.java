/*
 * Feeds a RecyclerView that shows one photo followed by its comments. The constructor inserts an
 * empty CommentList at index 0 of the caller's list, so position 0 is drawn by HeaderViewHolder
 * from the ImageParse and the photo's owner, and each later position by CommentViewHolder from the
 * matching list entry. getItemViewType picks the holder type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands each holder the commentViewListener so taps and long
 * presses are reported to the hosting screen. Both holders load avatars with Glide and crop them
 * to circles, and text colours come from the Theme of the current event.
 */
package com.valdatix.photoactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.ImageParse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.parse.ParseUser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import utils.Theme;

public class CommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The caller's list itself is stored and altered here. After construction, the caller's
     * original comment i sits at adapter position i+1.
     */
    ArrayList<CommentList> commentList;
    ParseUser photoUser;
    ImageParse Ip;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Looked up once per adapter for the current event key and read on each header bind.
     */
    Theme thm;

    private commentViewListener listener;

    /**
     * Must run before the adapter is attached, because the header placeholder has to exist before
     * getItemCount is first read.
     */
    CommentListAdapter(Context context, ArrayList<CommentList> commentList, ParseUser photoUser, ImageParse Ip, commentViewListener listener) {
        this.context = context;
        this.commentList = commentList;
        // Placeholder entry at position 0 for the photo header
        CommentList cmt=  new CommentList();
        // The caller holds the same list, so the caller also sees the placeholder at index 0 and
        // the shifted indexes.
        commentList.add(0,cmt);
        this.listener = listener;
        this.photoUser = photoUser;
        this.Ip = Ip;
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public int getItemCount() {
        // Counts the header placeholder too, so a photo with no comments still yields 1 row.
        return commentList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The header is chosen by position alone. The placeholder entry's contents are never read.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        View v;
        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ps_comment_header_photo_details, parent, false);
            holder = new HeaderViewHolder(v);
        }
        else if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ps_comment_items, parent, false);
            holder = new CommentViewHolder(v);
        }
        return holder;
    }
    /**
     * Returns only the largest non-zero unit of the gap between the two dates. Days, hours and
     * minutes are peeled off in turn, while seconds are taken directly from the total modulo 60.
     */
    private String getTimeDiff(Date curDate, Date oldDate)
            throws ParseException {

        long oldDateD = oldDate.getTime();
        long curDateD = curDate.getTime();
        long difference = curDateD - oldDateD;
        // Example: a gap of 3,725,000 ms gives 0 days, then 1 hour, then 125,000 ms left, which is
        // 2 minutes, and 5 seconds. The text is "1 hours ago".
        int days = (int) (difference / (1000 * 60 * 60 * 24));
        int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
        int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
        int diffSeconds = (int) (difference / 1000 % 60);
        String text;
        // Any smaller unit is dropped once a larger one is non-zero. A gap of exactly 2 days and 5
        // hours reads "2 days ago".
        if (days > 0) {
            text = String.valueOf(days)+" days ago";
        } else if (hours > 0) {
            text = String.valueOf(hours)+" hours ago";
        } else if (min > 0) {
            text = String.valueOf(min)+" minutes ago";
        } else {
            text =  String.valueOf(diffSeconds)+" seconds ago";
        }
        return text.toString();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            // The header takes no CommentList, because all of its data comes from the adapter's
            // ImageParse and photoUser.
            viewHolder.bindView(listener,position);
        }
        else if(holder instanceof CommentViewHolder){
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // The position passed on is the adapter position, so it already includes the one-row
            // offset for the header.
            viewHolder.bindView(listener, commentList.get(position),position);
        }
    }
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        View headerView;
        RelativeLayout ll_profile,ll_abs_rpt;
        ImageView profile_image,flag;
        Button delete,btn_likecount;
        TextView info, text_desc,user;
        ImageButton btn_photodelete;
        LinearLayout ll_posted_image;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            this.headerView = headerView;
            ll_profile  = (RelativeLayout) headerView.findViewById(R.id.ll_profile);
            ll_abs_rpt = (RelativeLayout) headerView.findViewById(R.id.ll_abs_rpt);
            profile_image = (ImageView) headerView.findViewById(R.id.profile_image);
            flag = (ImageView) headerView.findViewById(R.id.flag);
            user = (TextView) headerView.findViewById(R.id.user);
            info = (TextView) headerView.findViewById(R.id.info);
            text_desc = (TextView) headerView.findViewById(R.id.text_desc);
            delete = (Button) headerView.findViewById(R.id.delete);
            btn_likecount = (Button) headerView.findViewById(R.id.btn_likecount);
            btn_photodelete = (ImageButton) headerView.findViewById(R.id.btn_photodelete);
            ll_posted_image = (LinearLayout) headerView.findViewById(R.id.ll_posted_image);
        }

        /**
         * Fills the header from Ip and photoUser each time it is bound. The position is forwarded
         * only to the photo long-press callback.
         */
        public void bindView(final commentViewListener listener, final int position) {
            // Owner check: if the signed-in user posted the photo, the delete button is shown; any
            // other signed-in user sees the report row instead. With nobody signed in, both are
            // hidden.
            if(ParseUser.getCurrentUser()!=null){
                if(photoUser.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                    btn_photodelete.setVisibility(View.VISIBLE);
                }else{
                    ll_abs_rpt.setVisibility(View.VISIBLE);
                }
            }else{
                ll_abs_rpt.setVisibility(View.GONE);
                btn_photodelete.setVisibility(View.GONE);
            }
            // The like button stays visible in both branches. Only its text changes: the count
            // when it is positive, otherwise "0".
            if(!TextUtils.isEmpty(Ip.getPhotoLikeCount())&&Integer.parseInt(Ip.getPhotoLikeCount())>0){
                btn_likecount.setVisibility(View.VISIBLE);
                btn_likecount.setText(""+Ip.getPhotoLikeCount());
            }else{
                btn_likecount.setVisibility(View.VISIBLE);
                btn_likecount.setText("0");
            }
            // The liked background is used when the display count is 1 or more, and the
            // not-yet-liked background otherwise.
            if(Ip.getLikeBtnDisplayCount()>=1){
                btn_likecount.setBackgroundResource(R.drawable.ps_like);
            }else{
                btn_likecount.setBackgroundResource(R.drawable.ps_tolike);
            }
            // The caption is written only when it is non-empty, so an empty caption leaves
            // whatever text the view already holds.
            if(!TextUtils.isEmpty(Ip.getPhoto().getString(Constants.PARSE_PHOTO_CONTENT))){
                text_desc.setText(Ip.getPhoto().getString(Constants.PARSE_PHOTO_CONTENT).trim());
            }if(Ip.getImageUrl()!=null){
                flag.setVisibility(View.VISIBLE);
                ll_posted_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(Ip.getImageUrl()).override(300, 300).diskCacheStrategy(DiskCacheStrategy.ALL).into(flag);
            }
            else{
                flag.setVisibility(View.GONE);
                ll_posted_image.setVisibility(View.GONE);
            }try {
                // A failure while reading the name or theme is printed and skipped, so the rest of
                // the header still binds.
                String fname = photoUser.getString(Constants.PARSE_USER_FNAME);
                String lname = photoUser.getString(Constants.PARSE_USER_LNAME);
                user.setTextColor(thm.getItemHeaderForeColor());
                user.setText(fname + " " + lname);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The age label is computed from the photo's creation time to the moment of binding.
            // It is refreshed only when the header is bound again.
            Date OldDate = Ip.getPhoto().getCreatedAt();
            Date CurrDate = new Date(System.currentTimeMillis());
            try {
                info.setText(getTimeDiff(CurrDate, OldDate).toString());
            } catch (ParseException e) {

            }
            try {
                // Loads the owner's avatar at 80x80, centre-cropped, with the default person
                // drawable as placeholder and on error.
                Glide.with(context).load(Ip.getUserthumbnailUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_persion).placeholder(R.drawable.default_persion).centerCrop().override(80, 80).into(new BitmapImageViewTarget(profile_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Glide hands the decoded bitmap to setResource. Wrapping it in a circular
                        // drawable here is what makes the avatar round.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        profile_image.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }catch (Exception e){}

            btn_likecount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLikeButtonClick();
                }
            });
            ll_abs_rpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAbuseReportButtonClick();
                }
            });
            btn_photodelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteButtonClick();
                }
            });
            // The long press reports the header's position, and returning true consumes the event.
            flag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onPhotoLongPress(position);
                    return true;
                }
            });
            // A tap anywhere on the header that no child button handles asks the listener to open
            // the photo owner's view.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserViewClick();

                }
            });
        }

    }
    class CommentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView user, comment, cmt_created;
        ImageView user_image;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            user = (TextView) itemView.findViewById(R.id.user);
            comment = (TextView) itemView.findViewById(R.id.comment);
            cmt_created = (TextView) itemView.findViewById(R.id.cmt_created);
            user_image = (ImageView) itemView.findViewById(R.id.user_image);
        }
        /**
         * Binds one comment row from cmt. Rows are recycled, so every view gets a value in both
         * branches.
         */
        public void bindView(final commentViewListener listener, CommentList cmt, final int position) {
            if (!TextUtils.isEmpty(cmt.getUserThumbnailUrl())) {
                user_image.setVisibility(View.VISIBLE);
                Glide.with(context).load(cmt.getUserThumbnailUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_persion).placeholder(R.drawable.default_persion).centerCrop().override(40, 40).into(new BitmapImageViewTarget(user_image) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_image.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                // Cancels any avatar load still pending from the row's previous comment before the
                // default image is set.
                Glide.clear(user_image);
                user_image.setImageResource(R.drawable.default_persion);
            }
            if (!TextUtils.isEmpty(cmt.getUser())) {
                // Shows the author as "name: " in front of the comment text. With no author the
                // label is cleared.
                user.setText(cmt.getUser().trim() + ": ");
            } else {
                user.setText("");
            }
            comment.setText(cmt.getComment().trim());
            cmt_created.setText(cmt.getCreatedAT().trim());
            // The long press hands the listener both the row position and the pressed view.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongPress(position, v);
                    return true;
                }
            });
        }
    }

    /**
     * Callbacks to the screen that hosts the list. Positions passed to onLongPress index the
     * adapter's list directly, header placeholder included.
     */
    public interface commentViewListener{
        void onLikeButtonClick();
        void onAbuseReportButtonClick();
        void onDeleteButtonClick();
        void onLongPress(int position,View v);
        void onPhotoLongPress(int position);
        void onUserViewClick();
    }
}
