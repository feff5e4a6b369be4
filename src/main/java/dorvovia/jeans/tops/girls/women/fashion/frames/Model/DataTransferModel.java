package dorvovia.jeans.tops.girls.women.fashion.frames.Model;

import android.graphics.Bitmap;

/**
 * Hands the chosen frame index and the pictures from one screen to the next.
 */
public class DataTransferModel {
    private static Bitmap dt_image;
    private static Bitmap dt_user_image;
    private static int dt_Frame;

    public static Bitmap getDt_image() {
        return dt_image;
    }

    public static void setDt_image(Bitmap dt_image) {
        DataTransferModel.dt_image = dt_image;
    }

    public static Bitmap getDt_user_image() {
        return dt_user_image;
    }

    public static int getDt_Frame() {
        return dt_Frame;
    }

    public static void setDt_Frame(int dt_Frame) {
        DataTransferModel.dt_Frame = dt_Frame;
    }
}
