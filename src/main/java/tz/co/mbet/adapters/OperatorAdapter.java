/*
 * Lists operators from the shared GlobalState.selectedOperators list as rows of the
 * spinner_operators layout, each with an alternating background and a click listener bound to its
 * position. Each bind also updates views passed in from outside. It shows the account user field
 * only when the globally selected operator id is "5" and OperatorFilter's selected operator has
 * account form flag "1". It then fills that field from the user or from GlobalState.
 * OperatorClickListener reads the dialog, the operator view and these fields when a row is tapped.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.Operators;

public class OperatorAdapter extends BaseAdapter {

    private final Activity activity;
    private final Operators operators;

	final TextView operatorView;
	final Dialog dialog;
    final LinearLayout accountUserLayout;
    final EditText accountUserField;
    final Account user;

	public OperatorAdapter(Activity act, Operators operators, TextView tv, Dialog dialog, LinearLayout accountUserLayout, EditText accountUserTextField, Account user) {
        this.activity = act;
        this.operators = operators;
		operatorView = tv;
		this.dialog = dialog;

        this.accountUserLayout   = accountUserLayout;
        this.accountUserField    = accountUserTextField;
        this.user                = user;
    }
    
    @Override
    public int getCount() {
        // The row count comes from the global list, so that list must be filled before the list is
        // shown.
        return GlobalState.selectedOperators.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	View view = convertView;

        if (convertView == null) {
            view = View.inflate(activity, R.layout.spinner_operators, null);
        }

        TextView operatorName = (TextView) view.findViewById(R.id.operator_name);

        LinearLayout row = (LinearLayout) view.findViewById(R.id.myrow);

        // The listener stores the current position, so a recycled row reports the operator it now
        // shows.
        row.setOnClickListener(new OperatorClickListener(this, position));

        // The lowest bit of the position decides parity: rows 0, 2 and 4 get even_row, and the
        // others get reg_bg.
        if ((position & 1) == 0) { // even
            // for the even rows
        	row.setBackgroundColor(activity.getResources().getColor(R.color.even_row));
        } else {
            // and for the odd rows
        	row.setBackgroundColor(activity.getResources().getColor(R.color.reg_bg));
        }

        operatorName.setText(GlobalState.selectedOperators.get(position).getName());

        //Showing account user text field, by the selected operator's flag
        accountUserLayout.setVisibility(                (
                GlobalState.selectedOperatorId.equals("5") &&
                        OperatorFilter.getSelectedOperator().getAccountFormTicket().equals("1")
        ) ?
                View.VISIBLE : View.GONE);

        // Runs for every row bound, so the text set here comes from the last row bound. Non-guest
        // users get their own account user, compared case-insensitively on the role. Guests and a
        // null user get GlobalState.accountUser.
        try {
            if(user != null && !(user.getRole().toUpperCase().equals("GUEST"))) {
                Log.e("ACCOUNTUSER", user.getAccountUser());
                accountUserField.setText(user.getAccountUser());
            } else {
                accountUserField.setText(GlobalState.accountUser);
            }
        } catch (Exception e) {
            // Any exception from the user lookup, such as a null role, is only logged, and the row
            // is still returned.
            Log.e("EXCEPTION", e.getMessage());
            Log.e("EXCEPTION", e.getLocalizedMessage());
        }

        return view;
    }
}
