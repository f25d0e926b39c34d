/*
 * Lists the chosen operator's items under the database node "sms".
 */
package uz.pdp.ussdprocess.fragments;

public class SmsListFragment extends OperatorListFragment {
    public SmsListFragment() {
        super("sms");
    }
}
