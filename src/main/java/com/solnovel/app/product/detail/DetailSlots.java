package com.solnovel.app.product.detail;

/**
 * Holds up to three recommended products, one per slot. Every slot starts null and stays null
 * until its setter runs. Setters also accept null, so callers must check each getter's result
 * before use.
 */
public class DetailSlots {
    private RecommendProduct primary = null;
    private RecommendProduct secondary = null;
    private RecommendProduct tertiary = null;

    /**
     * @return primary type recommend product
     */
    public RecommendProduct getPrimary() {
        return primary;
    }

    /**
     * set primary recommend product
     *
     * @param product to be set
     */
    public void setPrimary(RecommendProduct product) {
        this.primary = product;
    }

    /**
     * @return secondary type recommend product
     */
    public RecommendProduct getSecondary() {
        return secondary;
    }

    /**
     * set secondary recommend product
     *
     * @param product to be set
     */
    public void setSecondary(RecommendProduct product) {
        this.secondary = product;
    }

    /**
     * @return tertiary type recommend product
     */
    public RecommendProduct getTertiary() {
        return tertiary;
    }

    /**
     * set tertiary recommend product
     *
     * @param product to be set
     */
    public void setTertiary(RecommendProduct product) {
        this.tertiary = product;
    }
}
