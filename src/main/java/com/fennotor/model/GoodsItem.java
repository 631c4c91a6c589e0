package com.fennotor.model;

/** A product of the shop: its store product id and its type, "inapp" or "subs". */
public class GoodsItem {
    private final String productId;
    private final String type;

    public GoodsItem(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }
}
