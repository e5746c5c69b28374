/*
 * Stand-in for the maker's cross-promotion library: a recommended app as a list shows it.
 */
package com.torritia.recommend.model;

public class RecommendEntry extends RecommendApp {
    public String title;
}
