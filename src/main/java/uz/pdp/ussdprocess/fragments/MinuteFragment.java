/*
 * Lists the chosen operator's items under the database node "minute".
 */
package uz.pdp.ussdprocess.fragments;

public class MinuteFragment extends OperatorListFragment {
    public MinuteFragment() {
        super("minute");
    }
}
