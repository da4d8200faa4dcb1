/*
 * Holds the left and right product of one display row; either side may be null, as the right side
 * is for the last row of an odd-sized list built by Recommend.buildRows.
 */
package com.solnovel.app.model;

import java.io.Serializable;

/**
 * 该类用于封装单独一行成对的商品信息，用于适配器显示使用
 *
 */
public class ProductPair implements Serializable {

    private Product leftProduct;

    private Product rightProduct;

    public Product getLeftProduct() {
        return leftProduct == null ? null : leftProduct;
    }

    public void setLeftProduct(Product p) {
        if (p == null) {
            this.leftProduct = null;
        } else {
            this.leftProduct = p;
        }
    }

    public Product getRightProduct() {
        return rightProduct == null ? null : rightProduct;
    }

    public void setRightProduct(Product p) {

        if (p == null) {
            this.rightProduct = null;
        } else {
            this.rightProduct = p;
        }
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        // Only the sides that are set are written, so an empty pair yields an empty string and a
        // left-only pair has no trailing semicolon.
        if (leftProduct != null) {
            buf.append("leftProduct:");
            buf.append(leftProduct);
        }

        if (rightProduct != null) {
            buf.append(",rightProduct:");
            buf.append(rightProduct);
            buf.append(";");
        }

        return buf.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Compares product ids on both sides (Product.equals). A side that is null on both pairs,
        // like the right side of an odd last row, counts as equal.
        if (o != null && o instanceof ProductPair) {
            return (leftProduct == null ? ((ProductPair) o).leftProduct == null : leftProduct.equals(((ProductPair) o).leftProduct))
                    && (rightProduct == null ? ((ProductPair) o).rightProduct == null : rightProduct.equals(((ProductPair) o).rightProduct));
        } else {
            return false;
        }
    }
}
