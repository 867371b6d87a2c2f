package dravolio.phototovideo.phototovideo.imagegroupview.model;

import java.io.Serializable;

/**
 * A chosen photo, by its file path; handed between screens as a Serializable list.
 */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
