package com.pribedor.android.model.raw;

import java.io.Serializable;

/**
 * Model for tag object in News API metaData
 */
public class NewsTag implements Serializable {
   /**
    * Tag display data; color is kept as the raw string.
    */
   public String displayName;
   public String color;
   public String slug;
   public String backgroundUrl;
}
