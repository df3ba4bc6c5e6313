package tz.co.mbet.slidingmenu.callbacks;

import java.util.ArrayList;

import tz.co.mbet.model.Channel3;
import tz.co.mbet.model.DepositForm2;
import tz.co.mbet.model.Operator2;

public interface TripleListCallback {
    /**
     * All three lists arrive together; argument order is operators, channels, then deposit forms.
     */
    void onListsReceived(ArrayList<Operator2> operators, ArrayList<Channel3> channels, ArrayList<DepositForm2> depositForms);
}
