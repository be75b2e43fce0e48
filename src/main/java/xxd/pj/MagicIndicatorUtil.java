/*
 * Builds a MagicIndicator tab strip for a ViewPager from a list of fragments. A CommonNavigator
 * adapter makes one title per fragment from its stored title, plus one line indicator. The
 * navigator is then attached to the indicator, and the indicator is bound to the pager. Tapping a
 * title selects the pager page with the same index, so the list order must match the pager's
 * pages.
 */
package xxd.pj;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import cn.valdenex.app.android.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MagicIndicatorUtil {

    /**
     * @param context        context
     * @param titleArray     fragment列表，提供标题
     * @param mPager         viewPager
     * @param magicIndicator magicIndicator
     * @param isNoScroll     是否不滚动
     */
    public static void initMagicIndicator(Context context, ArrayList<BaseFragment> titleArray, ViewPager mPager, MagicIndicator magicIndicator, boolean isNoScroll) {
        final CommonNavigator commonNavigator = new CommonNavigator(context);
        // 0.65 is the fraction of the navigator's width that the library uses as the pivot when
        // scrolling the selected title into view.
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode makes the titles share the full width instead of scrolling, which is what
        // isNoScroll asks for.
        commonNavigator.setAdjustMode(isNoScroll);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields no tabs, so getTitleView is never called with it.
                return titleArray == null ? 0 : titleArray.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                JKYSimplePagerTitleView simplePagerTitleView = new JKYSimplePagerTitleView(context);
                simplePagerTitleView.setText(titleArray.get(index).getFragmenTtitle());
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2AB4A5"));
                // index is the final position captured for this title, so a tap selects the page
                // at the same position in the fragment list.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
// 设置滑动条的模式
                /*
                 *MODE_WRAP_CONTENT ： 根据内容宽度来设定宽度
                 *MODE_MATCH_EDGE ： 直接连接布局两边
                 *MODE_EXACTLY ： 根据自己的设定来设置宽度
                 * */
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 34.5));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The line's start and end edges follow different curves during a swipe, so its
                // length changes as it moves.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(context.getResources().getColor(R.color.color_green));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // bind registers a page listener on the pager that forwards scrolls and selections to the
        // indicator, which passes them to the navigator set on the line above.
        ViewPagerHelper.bind(magicIndicator, mPager);
    }
}
