/*
 * Static rewarded-ad state shared with AdsHelper: slot unit IDs, one loading flag across all
 * slots, per-slot readiness, and slot 1's last load time.
 */
package com.fennotor.admob_ads;

public class AdConfig {
    /**
     * 激励广告 ID 配置
     * 数组方式，支持多个广告位
     */
    public static final String[] REWARDED_AD_UNIT_IDS = {
            AdsHelper.REWARDED_AD_UNIT_ID,
            AdsHelper.REWARDED_AD_UNIT_ID
    };
    public static Boolean rewardedLoading = false;
    public static Boolean[] rewardedReady = {false, false, false};

    public static long lastRewardedLoadTime = 0;
}
