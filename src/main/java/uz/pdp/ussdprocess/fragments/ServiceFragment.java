/*
 * Lists the chosen operator's items under the database node "service".
 */
package uz.pdp.ussdprocess.fragments;

public class ServiceFragment extends OperatorListFragment {
    public ServiceFragment() {
        super("service");
    }
}
