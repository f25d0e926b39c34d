/*
 * Lists the chosen operator's items under the database node "ussd".
 */
package uz.pdp.ussdprocess.fragments;

public class UssdFragment extends OperatorListFragment {
    public UssdFragment() {
        super("ussd");
    }
}
