package dravolio.phototovideo.phototovideo.imagegroupview.model;

/**
 * A photo together with its index in the list it came from.
 */
public class IndexedImage {
    public ImageItem2 image;
    public int index;

    public IndexedImage(ImageItem2 image, int index) {
        this.image = image;
        this.index = index;
    }
}
