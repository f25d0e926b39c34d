/*
 * Lists the chosen operator's items under the database node "network".
 */
package uz.pdp.ussdprocess.fragments;

public class NetworkFragment extends OperatorListFragment {
    public NetworkFragment() {
        super("network");
    }
}
