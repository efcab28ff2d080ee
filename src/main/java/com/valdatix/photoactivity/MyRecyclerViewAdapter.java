/*
 * Feeds a RecyclerView with a photo feed in which date headings and photos share one list and one
 * row layout. Every row inflates ps_photolist_items, and bind decides for each entry which half to
 * show. A String entry reveals the date section with that text, while any other entry is cast to
 * ImageParse and fills the photo section with like and comment counts, owner details, caption,
 * posted image and avatar. Taps in the photo section report the ImageParse, most with its
 * position, to the OnItemClickListener given to the constructor. Text colours and the date badge
 * come from the Theme of the current event.
 */
package com.valdatix.photoactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.photoshare.ImageParse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import utils.Theme;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {
    /**
     * Holds Strings (date headings) mixed with ImageParse entries. The element type alone selects
     * how each row is drawn.
     */
    ArrayList<Object> listitems;
    OnItemClickListener listener;

    Context context;
    Theme thm;
    /**
     * The list is kept by reference, so later changes to it show after the adapter is notified.
     */
    public MyRecyclerViewAdapter(ArrayList<Object> listitems, Context context, OnItemClickListener listener) {
        this.listitems = listitems;
        this.listener = listener;
        this.context=context;
        thm = Theme.getInstance(context, ApplicationClass.getInstance().getCurrentEventKey());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout exists, so recycled rows can alternate between date and photo entries.
        // bind must therefore reset both sections each time.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ps_photolist_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position is captured when the row is bound and passed unchanged to the click
        // callbacks.
        holder.bind(listitems.get(position), position, listener);
    }
    @Override
    public int getItemCount() {
        return listitems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        LinearLayout ll_profile,ll_posted_image,item;
        RelativeLayout rel_bottom,commom_date_ll;
        TextView info, text_likes, text_comments, text_desc, user,DateInfo;
        Button text_cmtcount, text_likecount;
        ImageView imageView, profile_image,imageView1;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            commom_date_ll = (RelativeLayout) view.findViewById(R.id.commom_date_ll);
            rel_bottom = (RelativeLayout) view.findViewById(R.id.rel_bottom);
            item = (LinearLayout) view.findViewById(R.id.item);
            DateInfo = (TextView) view.findViewById(R.id.date_header_details);
            imageView1 = (ImageView) view.findViewById(R.id.imageView1);
            info = (TextView) view.findViewById(R.id.info);
            text_likes = (TextView) view.findViewById(R.id.text_likes);
            text_comments = (TextView) view.findViewById(R.id.text_comments);
            text_desc = (TextView) view.findViewById(R.id.text_desc);
            user = (TextView) view.findViewById(R.id.user);
            imageView = (ImageView) view.findViewById(R.id.posted_image);
            profile_image = (ImageView) view.findViewById(R.id.profile_image);
            text_cmtcount = (Button) view.findViewById(R.id.text_cmtcount);
            ll_posted_image = (LinearLayout) view.findViewById(R.id.ll_posted_image);
            text_likecount = (Button) view.findViewById(R.id.text_likecount);
            ll_profile = (LinearLayout) view.findViewById(R.id.ll_profile);
        }
        /**
         * Each branch sets the visibility of both the date section and the photo section, so a
         * recycled row never shows leftovers from its previous entry type.
         */
        public void bind(Object objects,final int position, final OnItemClickListener listener) {
            if(objects instanceof String) {
                commom_date_ll.setVisibility(View.VISIBLE);
                item.setVisibility(View.GONE);
                DateInfo.setVisibility(View.VISIBLE);
                DateInfo.setTextColor(thm.getPageForeColor());

                // View.setBackground exists from API 16 (Jelly Bean). Older devices fall back to
                // setBackgroundDrawable with the same themed drawable.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageView1.setBackground(thm.getGradientTimeColorWithRound());
                }else{
                    imageView1.setBackgroundDrawable(thm.getGradientTimeColorWithRound());
                }
                DateInfo.setText((String)objects);
            }
            else if(objects instanceof Object){
                commom_date_ll.setVisibility(View.GONE);
                item.setVisibility(View.VISIBLE);

                final ImageParse Ip = (ImageParse) objects;
                // A positive count is shown as is, for example "12 Likes". An empty or
                // non-positive count shows "0 Likes".
                if(!TextUtils.isEmpty(Ip.getPhotoLikeCount())&&Integer.parseInt(Ip.getPhotoLikeCount())>0){
                    text_likes.setText(Ip.getPhotoLikeCount()+" "+"Likes");
                }
                else{
                    text_likes.setText("0"+" "+"Likes");
                }
                // Same rule for comments: "3 Comments" for a count of 3, otherwise "0 Comments".
                if(!TextUtils.isEmpty(Ip.getPhotoCommentCount())&&Integer.parseInt(Ip.getPhotoCommentCount())>0){
                    text_comments.setText(Ip.getPhotoCommentCount()+" "+"Comments");
                }
                else{
                    text_comments.setText("0"+" "+"Comments");
                }

                user.setTextColor(thm.getItemHeaderForeColor());
                info.setText(Ip.getImageInfo());
                user.setText(Ip.getUserInfo());
                // An empty caption hides the view rather than leaving stale text from a recycled
                // row.
                if(!TextUtils.isEmpty(Ip.getComment())){
                    text_desc.setVisibility(View.VISIBLE);
                    text_desc.setText(Ip.getComment());
                }else{
                    text_desc.setVisibility(View.GONE);
                }try{
                // Load failures for the posted image or avatar are printed and skipped, so the
                // like state and listeners below are still applied.
                if(!TextUtils.isEmpty(Ip.getImageUrl())){
                    ll_posted_image.setVisibility(View.VISIBLE);
                    // The posted image is requested at 300x300 and cached on disk, both original
                    // and resized.
                    Glide.with(context).load(Ip.getImageUrl()).override(300,300).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }else{ll_posted_image.setVisibility(View.GONE);}

                // With no thumbnail URL, profile_image shows the default person, and a load still
                // pending for the recycled row is cancelled.
                if(!TextUtils.isEmpty(Ip.getUserthumbnailUrl())){
                    profile_image.setVisibility(View.VISIBLE);
                    // The avatar is requested at 80x80, centre-cropped, and turned into a circle
                    // when the bitmap arrives.
                    Glide.with(context).load(Ip.getUserthumbnailUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_persion).placeholder(R.drawable.default_persion).centerCrop().override(80,80).into(new BitmapImageViewTarget(profile_image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            profile_image.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }else{
                    Glide.clear(profile_image);
                    profile_image.setImageResource(R.drawable.default_persion);
                }
                }catch (Exception e){e.printStackTrace();}
                // The filled like background is used when the display count is 1 or more, and the
                // outline background otherwise.
                if(Ip.getLikeBtnDisplayCount()>=1){
                    text_likecount.setBackgroundResource(R.drawable.ps_like);
                }else{
                    text_likecount.setBackgroundResource(R.drawable.ps_tolike);
                }
                // Tapping the owner area reports only the ImageParse, with no position.
                ll_profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemViewClick(Ip);
                    }
                });
                // The image, caption, bottom bar and comment-count button all report the same
                // onItemClick with this row's position.
                ll_posted_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(Ip, position);
                    }
                });
                text_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(Ip, position);
                    }
                });
                rel_bottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(Ip, position);
                    }
                });
                text_cmtcount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(Ip, position);
                    }
                });                ll_posted_image.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the click listener on the
                        // same view does not also fire.
                        listener.onItemLongClick(Ip);
                        return true;
                    }
                });
                text_likecount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like callback receives the position too, so the host can refresh
                        // just this row.
                        listener.onLikeButtonClick(Ip,position);
                    }
                });
            }

        }
    }
}
