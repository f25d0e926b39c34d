package uz.pdp.ussdprocess.models;

// An item of a detail screen: its name and its USSD code
public class UssdModel {
    private String name;
    private String code;

    @Override
    public String toString() {
        return name + "\n" + code;
    }
}
