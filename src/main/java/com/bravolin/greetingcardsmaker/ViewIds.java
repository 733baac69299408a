package com.bravolin.greetingcardsmaker;

/**
 * Views of activity_category_list, shared by the category list and the greetings grid.
 */
public final class ViewIds {
    public static final int recyclerView = R.id.recyclerView;
    public static final int adLayout = R.id.adLayout;
    public static final int loadingIndicator = R.id.loadingIndicator;

    private ViewIds() {
    }
}
