/*
 * Lists user search results, one item_search_users row per SearchedUserModel. Each row shows two
 * name fields, an optional social context line, a byline and a profile picture loaded through the
 * shared image loader. A fresh row and ViewHolder are created on every getView call, so nothing
 * from an earlier row carries over. getItem hands back the model for the tapped row.
 */
package com.jalrilix.storyview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilix.storyview.POJO.SearchedUserModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CircleImageView;
import com.jalrilix.storyview.UI.CustomTextView;
import com.jalrilix.storyview.Utils.AppSettings;

import java.util.ArrayList;

public class SearchUserListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    Context context;
    ArrayList<SearchedUserModel> searchedUsers;

    public SearchUserListAdapter(Context context, ArrayList<SearchedUserModel> searchedUsers) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.searchedUsers = searchedUsers;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        convertView = View.inflate(context, R.layout.item_search_users, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        // The view named tvFullname receives the username, and tvUsername receives the full name.
        holder.tvFullname.setText(searchedUsers.get(position).getUsername());
        holder.tvUsername.setText(searchedUsers.get(position).getFull_name());


        // A null social context hides the line with GONE so that it takes no space. Any non-null
        // value, even an empty one, is shown.
        if (searchedUsers.get(position).getSocial_context() != null) {
            holder.tvSocialContext.setText(searchedUsers.get(position).getSocial_context());
            holder.tvSocialContext.setVisibility(View.VISIBLE);
        } else {
            holder.tvSocialContext.setVisibility(View.GONE);
        }
        holder.tvByLine.setText(searchedUsers.get(position).getByline());

        final String profilePic = searchedUsers.get(position).getProfile_pic_url();
        // An empty URL leaves the picture as inflated. A null URL throws here, because
        // equalsIgnoreCase is called on it.
        if (!profilePic.equalsIgnoreCase(""))
            AppSettings.imageLoader.displayImage(profilePic, holder.ivProfilePic, AppSettings.displayImageOptions);

        return convertView;
    }

    @Override
    public int getCount() {
        return searchedUsers.size();
    }

    @Override
    public SearchedUserModel getItem(int position) {
        return searchedUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    static class ViewHolder {
        @BindView(R.id.ivProfilePic)
        CircleImageView ivProfilePic;
        @BindView(R.id.tvFullname)
        CustomTextView tvFullname;
        @BindView(R.id.tvUsername)
        CustomTextView tvUsername;
        @BindView(R.id.tvSocialContext)
        CustomTextView tvSocialContext;
        @BindView(R.id.tvByLine)
        CustomTextView tvByLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
