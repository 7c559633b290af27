/*
 * Backs a list widget with RecAppsModel entries, one row per entry. Each row shows the entry's
 * message text and an image loaded asynchronously through the shared image loader with the
 * app-wide display options. Each getView call inflates a fresh item_apps row and binds a new
 * ViewHolder to it.
 */
package com.jalrilix.storyview.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilix.storyview.POJO.RecAppsModel;
import com.jalrilix.storyview.R;
import com.jalrilix.storyview.Utils.AppSettings;

import java.util.ArrayList;

public class AppsAdapter extends BaseAdapter {
    Context context;
    ArrayList<RecAppsModel> appsListData;

    public AppsAdapter(Context context, ArrayList<RecAppsModel> appsListData) {
        this.context = context;
        this.appsListData = appsListData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call, so any convertView passed in is discarded.
        convertView = View.inflate(context, R.layout.item_apps, null);
        ViewHolder holder = new ViewHolder(convertView);
        // The ViewHolder constructor has already set this tag; this line sets the same holder
        // again.
        convertView.setTag(holder);

        holder.tvAppName.setText(appsListData.get(position).getApp_msg());

        AppSettings.imageLoader.displayImage(appsListData.get(position).getApp_image(), holder.ivImage, AppSettings.displayImageOptions);


        return convertView;
    }

    @Override
    public int getCount() {
        return appsListData.size();
    }

    @Override
    public RecAppsModel getItem(int position) {
        return appsListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    static class ViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.parentPanel)
        LinearLayout parentPanel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
