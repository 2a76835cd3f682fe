/*
 * Builds one comment list item from a Comment and wires its click handling, returning a view that
 * the caller attaches itself. The single static method inflates the item layout and fills it top
 * to bottom: member header, rating icons, tag slots, content text, image slots and date. The star,
 * tag and image rows hold a fixed number of child views in the layout. The code fills as many of
 * them as the comment has data for and hides the rest. Header clicks open a member's discovery
 * page, and image clicks open an image browser with the on-screen positions of the shown images.
 */
package com.cyritro.mihuatouplus.v2;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.router.Router;

import java.util.ArrayList;

public class ViewRender {

    /**
     * storeType picks which rating is drawn and with which icons: the store rating as tiaras when
     * true, the hairdresser rating as stars when false; parent only supplies layout params because
     * inflate is called with attachToRoot false.
     */
    public static View renderComment(final FragmentActivity context, final Comment comment, ViewGroup parent, boolean storeType) {
        // render main comment
        View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_comment, parent, false);

        // init member header
        View memberInfoView = itemView.findViewById(R.id.comment_member);
        memberInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Anonymous comments leave the header click with no effect, so their author cannot
                // be reached.
                if (!comment.isAnonymous()) {
                    String memberId = Member.getInstance(context).getId();
                    String commentOwnerId = comment.getMemberId();

                    // Compares the comment owner with the logged-in member: your own comment opens
                    // your own discovery page, and anyone else's opens theirs by owner id.
                    if (commentOwnerId.equals(memberId)) {
                        Router.goToNewMyDiscoveryActivity(context);
                    }
                    else {
                        Router.goToMemberDiscoveryActivity(context, commentOwnerId);
                    }
                }
            }
        });

        ImageView avatarView = (ImageView) itemView.findViewById(R.id.comment_avatar);
        ImageLoader.with(context).load(comment.getAvatar()).into(avatarView);

        TextView nameView = (TextView) itemView.findViewById(R.id.comment_name);
        nameView.setText(comment.getName());

        // init comment stars
        ViewGroup starLayout = (ViewGroup) itemView.findViewById(R.id.comment_stars_layout);
        // Child i shows a full icon when i is below the rating, e.g. 5 children and rating 3 give
        // children 0 to 2 full and 3 to 4 empty.
        for (int i = 0; i < starLayout.getChildCount(); i++) {
            ImageView starView = (ImageView) starLayout.getChildAt(i);
            if (storeType) {
                starView.setImageResource(i < comment.getStoreStar() ? R.mipmap.zz_icon_full_tiara : R.mipmap.zz_icon_empty_tiara);
            }
            else {
                starView.setImageResource(i < comment.getHairdresserStar() ? R.mipmap.zz_icon_full_star : R.mipmap.zz_icon_empty_star);
            }
        }

        // init comment tags
        ViewGroup tagLayout = (ViewGroup) itemView.findViewById(R.id.tag_layout);
        // Tags fill slots in order and unused slots are hidden, e.g. 3 slots and 1 tag show slot 0
        // and set slots 1 and 2 to GONE; tags beyond the slot count are not shown.
        for (int i = 0; i < tagLayout.getChildCount(); i++) {
            TextView tagView = (TextView) tagLayout.getChildAt(i);
            if (i < comment.getTags().size()) {
                tagView.setText(comment.getTags().get(i));
            }
            else {
                tagView.setVisibility(View.GONE);
            }
        }

        // init comment content
        TextView commentContentView = (TextView) itemView.findViewById(R.id.comment_content);
        // Empty content hides the view; the four leading spaces in the text act as an indent.
        commentContentView.setVisibility("".equals(comment.getContent()) ? View.GONE : View.VISIBLE);
        commentContentView.setText("    " + comment.getContent());

        // init comment images
        final ViewGroup imageLayout = (ViewGroup) itemView.findViewById(R.id.comment_image_layout);
        // With no images the whole image row is hidden and no listeners are attached.
        if (comment.getImages().size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < imageLayout.getChildCount(); i++) {
                ImageView commentImageView = (ImageView) imageLayout.getChildAt(i);
                // Final copy of the loop index so each listener keeps the slot it was created for.
                final int imageIndex = i;
                commentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageView imageView = (ImageView) v;
                        ArrayList<ImageViewInfo> infos = new ArrayList<>(3);
                        // Collects position info at click time from every child that is still
                        // VISIBLE, in layout order, so the browser gets one entry per shown image.
                        for (int i = 0; i < imageLayout.getChildCount(); i++) {
                            View view = imageLayout.getChildAt(i);
                            if (view.getVisibility() == View.VISIBLE) {
                                infos.add(ImageViewInfo.getInfo(view));
                            }
                        }
                        Router.showImageBrowseFragment(context, comment.getImages(), infos, imageIndex, imageView.getDrawable());
                    }
                });
                // Slots past the image count are hidden, e.g. 3 slots and 2 images hide slot 2;
                // hidden slots still carry a listener but cannot be clicked.
                if (i < comment.getImages().size()) {
                    ImageLoader.with(context).load(comment.getImages().get(i)).into(commentImageView);
                }
                else {
                    commentImageView.setVisibility(View.GONE);
                }
            }
        }
        else {
            imageLayout.setVisibility(View.GONE);
        }

        // init comment date
        TextView commentDateView = (TextView) itemView.findViewById(R.id.comment_date);
        commentDateView.setText(comment.getDatetime());

        return itemView;
    }

}
