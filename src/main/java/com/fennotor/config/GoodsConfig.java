package com.fennotor.config;

import com.fennotor.model.GoodsItem;

import java.util.HashMap;
import java.util.Map;

/** The shop's catalogue, keyed by the game's item number. */
public class GoodsConfig {
    public static Map<Integer, GoodsItem> goods = new HashMap<>();

    static {
        goods.put(1, new GoodsItem("coins_small", "inapp"));
        goods.put(2, new GoodsItem("remove_ads", "inapp"));
        goods.put(3, new GoodsItem("vip_weekly", "subs"));
    }
}
