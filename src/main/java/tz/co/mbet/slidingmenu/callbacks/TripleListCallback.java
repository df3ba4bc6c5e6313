/*
 * Callback interface that hands its implementer three lists together, operators, channels and
 * deposit forms, in a single call.
 */
package tz.co.mbet.slidingmenu.callbacks;

import java.util.ArrayList;

import tz.co.mbet.model.Channel;
import tz.co.mbet.model.DepositForm;
import tz.co.mbet.model.Operator;

public interface TripleListCallback {
    void onListsReceived(ArrayList<Operator> operators, ArrayList<Channel> channels, ArrayList<DepositForm> depositForms);
}
