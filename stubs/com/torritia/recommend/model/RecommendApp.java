/*
 * Stand-in for the maker's cross-promotion library: an app it recommends.
 */
package com.torritia.recommend.model;

public class RecommendApp {
    public String packageName;
}
