/*
 * Shows story tray items as rows holding a story image, the owner's profile picture and the
 * username. Rows are reused through the view-holder pattern: each inflated row keeps its
 * ViewHolder in the tag, so a recycled row skips findViewById and only has its contents rebound.
 * Images come from the shared asynchronous image loader. When an item's image URL is empty, any
 * pending load on that view is cancelled and a placeholder is set, so a recycled row cannot keep
 * the previous item's picture.
 */
package com.jalrilix.storyview.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrilix.storyview.POJO.StoryModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.TitleTextView;
import com.jalrilix.storyview.Utils.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    ArrayList<StoryModel.TrayBean.ItemsBean> storiesListData;
    Map<String, Bitmap> imageCache;

    public UserListAdapter(Context context, ArrayList<StoryModel.TrayBean.ItemsBean> storiesListData) {
        this.context = context;
        this.storiesListData = storiesListData;
        imageCache = new HashMap<String, Bitmap>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to recycle. A new one is inflated against the
        // parent for layout params but left unattached, because the list attaches it itself.
        if (convertView == null) {
            mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_list,
                    parent, false);
            holder = new ViewHolder();
            holder.ivStory = convertView.findViewById(R.id.ivStory);
            holder.ivUserPic = convertView.findViewById(R.id.ivUserPic);
            holder.tvUsername = convertView.findViewById(R.id.tvUsername);
            convertView.setTag(holder);
        } else {
            // The cast relies on every recycled row having been built by the branch above, which
            // stores this holder in the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // Each item needs a non-null user, or this line throws.
        holder.tvUsername.setText(storiesListData.get(position).getUser().getUsername());
        // get(0) requires at least one image candidate per item; an empty candidate list throws
        // IndexOutOfBoundsException.
        Bitmap bitmap = imageCache.get(storiesListData.get(position).getImage_versions2().getCandidates().get(0));

        if (bitmap != null) {
            holder.ivStory.setImageBitmap(bitmap);
        } else {
            String imageUrl = storiesListData.get(position).getImage_versions2().getCandidates().get(0).getUrl();
            // An empty URL skips loading and shows the placeholder, also on a recycled row.
            if (!imageUrl.equalsIgnoreCase("")) {
                AppSettings.imageLoader.displayImage(imageUrl, holder.ivStory, AppSettings.displayImageOptions);
            } else {
                AppSettings.imageLoader.cancelDisplayTask(holder.ivStory);
                holder.ivStory.setImageResource(R.drawable.placeholder);
            }
        }

        // Same rule for the profile picture. A null URL throws.
        if (!storiesListData.get(position).getUser().getProfile_pic_url().equalsIgnoreCase("")) {
            AppSettings.imageLoader.displayImage(storiesListData.get(position).getUser().getProfile_pic_url(), holder.ivUserPic, AppSettings.displayImageOptions);
        } else {
            AppSettings.imageLoader.cancelDisplayTask(holder.ivUserPic);
            holder.ivUserPic.setImageResource(R.drawable.placeholder);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return storiesListData.size();
    }

    @Override
    public StoryModel.TrayBean.ItemsBean getItem(int position) {
        return storiesListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        CircleImageView ivStory;
        CircleImageView ivUserPic;
        TitleTextView tvUsername;
    }
}
