/*
 * Holds a review summary: image, title, evaluation star and evaluation count, all strings readable
 * through getters only. The star and the count must be parsed before any arithmetic.
 */
package com.talveno.mall.module.category.bean;

public class ProductAllEvaluationTopDataInfo {

    private String image;
    private String title;
    private String evaluation_star;
    private String evaluation_count;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getEvaluation_star() {
        return evaluation_star;
    }

    public String getEvaluation_count() {
        return evaluation_count;
    }
}
