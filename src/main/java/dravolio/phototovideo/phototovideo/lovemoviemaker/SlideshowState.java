package dravolio.phototovideo.phototovideo.lovemoviemaker;

/**
 * Where the preview slideshow stands, kept between plays.
 */
public class SlideshowState {
    public static int currentIndex = 0;
}
