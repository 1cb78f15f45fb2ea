/*
 * Mutable float point whose next reference lets vertices be chained into a singly linked sequence.
 */
package com.talveno.mall.common.views.ratingStarView;

public class VertexF {
    public float x;
    public float y;
    public VertexF next;

    public VertexF(){
    }

    public VertexF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
