package dravolio.phototovideo.phototovideo.lovemoviemaker.utils;

/**
 * An entry of the effect panel: its thumbnail and the overlay it lays over the photo.
 */
public class ThemeItem {
    private final int thumbResource;
    private final int themeResource;

    public ThemeItem(int thumbResource, int themeResource) {
        this.thumbResource = thumbResource;
        this.themeResource = themeResource;
    }

    public int getThumbResource() {
        return thumbResource;
    }

    public int getThemeResource() {
        return themeResource;
    }
}
