/*
 * Shows search-history keywords from a string list, one item_history row per keyword with the
 * keyword as its text. getItem returns the keyword itself, so a click handler can read the chosen
 * term directly. Every getView call inflates a new row rather than reusing convertView.
 */
package com.jalrilix.storyview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilix.storyview.R;
import com.jalrilix.storyview.UI.CustomTextView;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {
    /**
     * Created in the constructor, but getView inflates through View.inflate, so this inflater is
     * not read here.
     */
    private LayoutInflater mInflater;
    Context context;
    ArrayList<String> searchedKeywords;

    public SearchHistoryAdapter(Context context, ArrayList<String> searchedKeywords) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.searchedKeywords = searchedKeywords;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        convertView = View.inflate(context, R.layout.item_history, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        holder.tvSearchKeyword.setText(searchedKeywords.get(position));

        return convertView;
    }

    @Override
    public int getCount() {
        return searchedKeywords.size();
    }

    @Override
    public String getItem(int position) {
        return searchedKeywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }


    static class ViewHolder {

        @BindView(R.id.tvSearchKeyword)
        CustomTextView tvSearchKeyword;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
