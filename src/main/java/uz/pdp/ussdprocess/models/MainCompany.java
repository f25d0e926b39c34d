package uz.pdp.ussdprocess.models;

import android.graphics.drawable.Drawable;

// An operator: its index, its logo and its stroke line
public class MainCompany {
    private int id;
    private int image;
    private Drawable drawable;

    public MainCompany(int id, int image, Drawable drawable) {
        this.id = id;
        this.image = image;
        this.drawable = drawable;
    }
}
