/*
 * Holds one counting result as a Serializable bean, so the result and its boxes can travel in an
 * Intent extra; CountActivity reads it from COUNT_DATA and shows the count and the image. Box is
 * Serializable as well, since the boxes travel with the bean.
 */
package com.seltalia.anythingscan.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A counting result: the number found, the image with each find boxed, and the boxes. */
public class CountBean implements Serializable {

    /**
     * An int, so it reads 0 unless a count is set.
     */
    private int count;
    private String imageUrl;
    /**
     * Starts as an empty list, so getBoxes returns a non-null list unless setBoxes stores a null.
     */
    private List<Box> boxes = new ArrayList<>();

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public List<Box> getBoxes() { return boxes; }
    public void setBoxes(List<Box> boxes) { this.boxes = boxes; }

    /** A found object's bounds in pixels of the counted image. */
    public static class Box implements Serializable {
        private int left;
        private int top;
        private int right;
        private int bottom;

        public int getLeft() { return left; }
        public void setLeft(int left) { this.left = left; }
        public int getTop() { return top; }
        public void setTop(int top) { this.top = top; }
        public int getRight() { return right; }
        public void setRight(int right) { this.right = right; }
        public int getBottom() { return bottom; }
        public void setBottom(int bottom) { this.bottom = bottom; }
    }
}
