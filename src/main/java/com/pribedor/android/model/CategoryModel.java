/*
 * Pairs a category's display name with a FeedItem.Type looked up from a type-name string, and maps
 * a type to the drawable shown as its icon.
 */
package com.pribedor.android.model;

import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedItem;

import java.io.Serializable;

public class CategoryModel implements Serializable {
    private String name;
    private FeedItem.Type type;

    public CategoryModel(String name, String type) {
        this.name = name;
        this.type = FeedItem.Type.getByName(type);
    }

    public String getName() {
        return name;
    }

    public FeedItem.Type getType() {
        return type;
    }

    /**
     * Starts from the news icon and overrides it for six listed types; any other type keeps the
     * news icon, so RANKING returns the rankings drawable while a type absent from the switch
     * returns the news one.
     */
    public static int getCategoryLogoByType(FeedItem.Type type) {
        int logo = R.drawable.ic_search_news_copy;

        switch (type) {
            case SYNDICATE:
                logo = R.drawable.ic_search_syndicates_copy;
                break;
            case RANKING:
                logo = R.drawable.ic_search_rankings_copy;
                break;
            case EVENT:
                logo = R.drawable.ic_search_events_copy;
                break;
            case JOB:
                logo = R.drawable.ic_search_jobs_copy;
                break;
            case SNH:
                logo = R.drawable.ic_search_sh_copy;
                break;
            case PROFILE:
                logo = R.drawable.ic_search_people_copy;
                break;
        }

        return logo;
    }

    public int getIconRes() {
        return getCategoryLogoByType(type);
    }
}
