/*
 * Carries a photo path and its thumbnail's screen rectangle between activities as a Parcelable.
 */
package dravolio.phototovideo.phototovideo.imagegroupview.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo with the on-screen bounds of its thumbnail, so the viewer can grow out of it and shrink
 * back into it.
 */
public class ImageItem2 implements Parcelable {
    public String path;
    /**
     * The thumbnail's left and top on screen and its size; all zero until setBounds is called.
     */
    public int x, y, width, height;

    public ImageItem2(String path) {
        this.path = path;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getCenterX() {
        // For example, x 100 and width 300 give 250.0; the float division keeps half pixels.
        return x + width / 2f;
    }

    public float getCenterY() {
        return y + height / 2f;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The written order (path, x, y, width, height) must match the reads in createFromParcel.
        dest.writeString(path);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<ImageItem2> CREATOR = new Creator<ImageItem2>() {
        @Override
        public ImageItem2 createFromParcel(Parcel in) {
            ImageItem2 item = new ImageItem2(in.readString());
            // Java evaluates arguments left to right, so the four reads fill x, y, width and
            // height in the order they were written.
            item.setBounds(in.readInt(), in.readInt(), in.readInt(), in.readInt());
            return item;
        }

        @Override
        public ImageItem2[] newArray(int size) {
            return new ImageItem2[size];
        }
    };
}
