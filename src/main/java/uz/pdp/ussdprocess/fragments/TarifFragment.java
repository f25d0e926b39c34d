/*
 * Lists the chosen operator's items under the database node "tarif".
 */
package uz.pdp.ussdprocess.fragments;

public class TarifFragment extends OperatorListFragment {
    public TarifFragment() {
        super("tarif");
    }
}
