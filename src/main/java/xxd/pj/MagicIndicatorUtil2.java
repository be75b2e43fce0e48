/*
 * Builds a MagicIndicator tab strip over a ViewPager. Each static method creates a CommonNavigator
 * whose adapter turns every BaseFragment in the given list into a title view labelled with that
 * fragment's getFragmenTtitle, and draws a rounded line under the selected title. It then installs
 * the navigator on the MagicIndicator and binds it to the pager. Tapping a title moves the pager
 * to that index, and pager scrolling is fed back to the strip, so the list must be in the pager's
 * page order. The methods differ only in title size: 16 sp in the first, 13 sp in the other two.
 */
package xxd.pj;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Holds static setup methods only and keeps no state; each call builds a fresh navigator and
 * adapter that capture the given list, pager and indicator.
 */
public class MagicIndicatorUtil2 {

    /**
     * 滑条，标题字号 16
     */
    public static void initMagicIndicator(Context context, ArrayList<BaseFragment> titleArray, ViewPager mPager, MagicIndicator mListMenu, boolean isAdjustMode) {
        CommonNavigator simpleNavigator = new CommonNavigator(context);
        // With a pivot of 0.65, when the strip is scrollable it scrolls so the selected title sits
        // about 65% of the way across the visible width rather than at the centre.
        simpleNavigator.setScrollPivotX(0.65f); // 滚动位置轴
        // When true the titles share the strip's width evenly and do not scroll; when false each
        // title keeps its own width and the strip scrolls, which is the only case where the pivot
        // above matters.
        simpleNavigator.setAdjustMode(isAdjustMode); // 控件总宽度是否占满屏幕
        simpleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero titles, so getTitleView is never asked for an index and
                // the list is not read there.
                return titleArray == null ? 0 : titleArray.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                JKYSimplePagerTitleView simplePagerTitleView = new JKYSimplePagerTitleView(context);
                // index is the same position the pager uses, so title n must belong to page n.
                simplePagerTitleView.setText(titleArray.get(index).getFragmenTtitle());
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 16 scaled pixels and
                // follows the user's font-size setting.
                simplePagerTitleView.setTextSize(2, 16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2AB4A5"));
                // index is captured per title, so tapping the third title calls setCurrentItem(2);
                // the line then follows through the binding below.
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
                // MODE_EXACTLY makes the line exactly the width set below, instead of the title
                // text's width or the whole tab's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dip2px scales dp by screen density; on a 3.0-density screen the 2 dp height
                // becomes 6 px and the 44 dp width 132 px.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 44));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // Separate interpolators for the line's start and end edges make the two edges
                // move at different rates during a swipe, so the line stretches and then shrinks
                // as it travels; factor 2.0 strengthens the end edge's slowdown over the default
                // of 1.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // One colour is given, so the line keeps this colour under every title.
                indicator.setColors(context.getResources().getColor(R.color.color_green));
                return indicator;
            }
        });
        // The navigator is installed before binding, so the pager's scroll, select and state
        // events forwarded by ViewPagerHelper reach this adapter's titles and line.
        mListMenu.setNavigator(simpleNavigator);
        ViewPagerHelper.bind(mListMenu, mPager);
    }

    /**
     * 滑条，标题字号 13
     */
    public static void initMagicIndicator2(Context context,
                                           ArrayList<BaseFragment> titleArray,
                                           ViewPager mPager,
                                           MagicIndicator mListMenu,
                                           boolean isAdjustMode) {
        // Same construction as initMagicIndicator except for the title size; PJMainActivity uses
        // this variant with adjust mode on, so its three titles split the width evenly.
        CommonNavigator simpleNavigator = new CommonNavigator(context);
        simpleNavigator.setScrollPivotX(0.65f); // 滚动位置轴
        simpleNavigator.setAdjustMode(isAdjustMode); // 控件总宽度是否占满屏幕
        simpleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArray == null ? 0 : titleArray.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                JKYSimplePagerTitleView simplePagerTitleView = new JKYSimplePagerTitleView(context);
                simplePagerTitleView.setText(titleArray.get(index).getFragmenTtitle());
                // Unit 2 is sp, giving 13 scaled pixels, which is the only difference from the 16
                // sp method above.
                simplePagerTitleView.setTextSize(2, 13);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2AB4A5"));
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
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 44));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(context.getResources().getColor(R.color.color_green));
                return indicator;
            }
        });
        mListMenu.setNavigator(simpleNavigator);
        ViewPagerHelper.bind(mListMenu, mPager);
    }

    /**
     * 滑条，标题字号 13
     */
    public static void initMagicIndicator3(Context context,
                                           ArrayList<BaseFragment> titleArray,
                                           ViewPager mPager,
                                           MagicIndicator mListMenu,
                                           boolean isAdjustMode) {
        // Matches initMagicIndicator2 in every setting, including the 13 sp title size.
        CommonNavigator simpleNavigator = new CommonNavigator(context);
        simpleNavigator.setScrollPivotX(0.65f); // 滚动位置轴
        simpleNavigator.setAdjustMode(isAdjustMode); // 控件总宽度是否占满屏幕
        simpleNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArray == null ? 0 : titleArray.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                JKYSimplePagerTitleView simplePagerTitleView = new JKYSimplePagerTitleView(context);
                simplePagerTitleView.setText(titleArray.get(index).getFragmenTtitle());
                simplePagerTitleView.setTextSize(2, 13);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2AB4A5"));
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
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 44));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(context.getResources().getColor(R.color.color_green));
                return indicator;
            }
        });
        mListMenu.setNavigator(simpleNavigator);
        ViewPagerHelper.bind(mListMenu, mPager);
    }
}
