/*
 * Holds the balans and networkUssd strings, readable only through their getters.
 */
package uz.pdp.ussdprocess.models;

public class OperatorData {
    private String balans;
    private String networkUssd;

    public String getBalans() {
        return balans;
    }

    public String getNetworkUssd() {
        return networkUssd;
    }
}
