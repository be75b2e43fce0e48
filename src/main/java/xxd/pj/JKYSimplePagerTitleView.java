/*
 * Pager tab title that turns bold when its tab is selected and returns to normal weight when
 * deselected. The superclass calls run first, so its switch between the normal and selected colors
 * still happens.
 */
package xxd.pj;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class JKYSimplePagerTitleView extends SimplePagerTitleView {
    public JKYSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
