// Stand-in for the AdmobAdapter library class com.clockbyte.admobadapter.AdmobAdapterWrapper.
// Wraps a BaseAdapter and shows its rows unchanged: this stand-in inserts no ad rows.
package com.clockbyte.admobadapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class AdmobAdapterWrapper extends BaseAdapter {
    private final Context context;
    private final String admobReleaseUnitId;
    private final AdmobAdapterCalculator positionMapper = new AdmobAdapterCalculator();
    private BaseAdapter wrapped;
    private int firstAdPosition;
    private int adsInterval;
    private int adsLimit;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public AdmobAdapterWrapper(Context context, String admobReleaseUnitId) {
        this.context = context;
        this.admobReleaseUnitId = admobReleaseUnitId;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (wrapped != null) {
            wrapped.unregisterDataSetObserver(observer);
        }
        wrapped = adapter;
        if (wrapped != null) {
            wrapped.registerDataSetObserver(observer);
        }
        notifyDataSetChanged();
    }

    public BaseAdapter getWrappedAdapter() {
        return wrapped;
    }

    public void setFirstAdPosition(int firstAdPosition) {
        this.firstAdPosition = firstAdPosition;
    }

    public void setAdsInterval(int adsInterval) {
        this.adsInterval = adsInterval;
    }

    public void setAdsLimit(int adsLimit) {
        this.adsLimit = adsLimit;
    }

    /**
     * This stub always returns 0, whereas the library reports the ads it has fetched. The
     * first-position, interval and limit values are stored but never read here, while the library
     * uses them to place ad rows.
     */
    public int getAdsCount() {
        return 0;
    }

    public AdmobAdapterCalculator getPositionMapper() {
        return positionMapper;
    }

    @Override
    public int getCount() {
        return wrapped == null ? 0 : wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped == null ? 1 : Math.max(1, wrapped.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }
}
