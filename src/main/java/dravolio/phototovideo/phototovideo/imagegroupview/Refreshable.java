/*
 * Declares a single no-argument refresh() method for implementers to provide.
 */
package dravolio.phototovideo.phototovideo.imagegroupview;

public interface Refreshable {
    public void refresh();
}
