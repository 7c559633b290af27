/*
 * Shows one user's story items as image-only rows. It reuses the item_list layout but hides the
 * username and profile picture on every bind. Rows are recycled through a ViewHolder kept in the
 * view tag. The story image comes from each item's first image candidate through the shared image
 * loader; when that URL is empty, the load is cancelled and a placeholder is set. getAllStories
 * hands callers the same list the adapter reads, not a copy.
 */
package com.jalrilix.storyview.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrilix.storyview.POJO.UserStoryModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.TitleTextView;
import com.jalrilix.storyview.Utils.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserStoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    ArrayList<UserStoryModel.ItemsBean> storiesListData;
    Map<String, Bitmap> imageCache;

    public UserStoryAdapter(Context context, ArrayList<UserStoryModel.ItemsBean> storiesListData) {
        this.context = context;
        this.storiesListData = storiesListData;
        imageCache = new HashMap<String, Bitmap>();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // With no recycled row, a new one is inflated against the parent but left unattached, and
        // its views are looked up once and kept in the holder.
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
            holder = (ViewHolder) convertView.getTag();
        }
        // get(0) requires at least one image candidate per item; an empty candidate list throws.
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

        // Both views are hidden on every bind, recycled or not, so each row shows only the story
        // image.
        holder.tvUsername.setVisibility(View.GONE);
        holder.ivUserPic.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getCount() {
        return storiesListData.size();
    }

    @Override
    public UserStoryModel.ItemsBean getItem(int position) {
        return storiesListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the adapter's own list, so edits made by the caller change what the adapter shows.
     */
    public ArrayList<UserStoryModel.ItemsBean> getAllStories() {
        return storiesListData;
    }

    public class ViewHolder {
        CircleImageView ivStory;
        CircleImageView ivUserPic;
        TitleTextView tvUsername;
    }
}
