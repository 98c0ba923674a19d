/*
 * Keeps a MagicIndicator in step with a ViewPager2 by registering one page-change callback, which
 * forwards scroll, selection and scroll-state events to the indicator unchanged.
 */
package com.belbevik.core.util;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * MagicIndicator 不支持 ViewPager2，这里把 ViewPager2 的翻页事件转给指示器
 */
public class CustomVPHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // Each call registers a new callback and none is ever removed, so binding the same pager
        // twice forwards every event twice.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
