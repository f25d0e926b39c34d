/*
 * A banner read field by field: its operator's name and image URI string.
 */
package uz.pdp.ussdprocess.models;

public class BannerModel {
    private String company;
    private String image;

    public String getCompany() {
        return company;
    }

    public String getImage() {
        return image;
    }
}
