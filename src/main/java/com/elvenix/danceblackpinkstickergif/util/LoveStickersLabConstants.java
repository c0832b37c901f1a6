/*
 * Holds fixed name strings; STORAGE_PATH joins APP_NAME and ITEM_NAME, each preceded by the
 * platform file separator.
 */
package com.elvenix.danceblackpinkstickergif.util;

public class LoveStickersLabConstants {

    public static final String APP_NAME = ".Stickers for whatsapp";
    public static final String ITEM_NAME = "stickersforwhatsapp";
    public static final String LASTFILE_NAME = "memes_73.png";
    /**
     * With "/" as the separator this gives "/.Stickers for whatsapp/stickersforwhatsapp", which
     * begins with a separator.
     */
    public static final String STORAGE_PATH = System.getProperty("file.separator") + APP_NAME + System.getProperty("file.separator") + ITEM_NAME;

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
