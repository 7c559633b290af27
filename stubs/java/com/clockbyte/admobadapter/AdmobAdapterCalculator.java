// Stand-in for the position mapper of the AdmobAdapter library
// (com.clockbyte.admobadapter). With no ad rows, list positions equal content positions.
package com.clockbyte.admobadapter;

public class AdmobAdapterCalculator {
    public int getOriginalContentPosition(int position, int fetchedAdsCount, int sourceItemsCount) {
        return position;
    }
}
