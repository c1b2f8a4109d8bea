/*
 * Screen-size helpers that read resources through the static MyApplication.mContext.
 */
package com.facebook.internal.app.hd.utils;

import brameno.library.R;
import brameno.library.base.MyApplication;
import brameno.library.utils.ApplicationUtil;

public class ViewUtils {
    /**
     * Evaluated when the class loads, so MyApplication.mContext must already be set the first time
     * ViewUtils is touched.
     */
    public static int defaultBackgroundColor = MyApplication.mContext.getResources().getColor(R.color.transparentBlack95);

    public static float getWidthItemView(int columnNumber) {
        int deviceWidth = ApplicationUtil.getWidthScreen(MyApplication.mContext);
        float space = MyApplication.mContext.getResources().getDimension(okubo.movies.player.R.dimen.space_04dp);
        // Integer division splits the screen width, then twice the spacing is taken off. Example:
        // 1080 px over 3 columns with 8 px spacing gives 360 - 16 = 344. A column count of 0
        // throws ArithmeticException.
        return (deviceWidth / columnNumber) - (space * 2);
    }
}
