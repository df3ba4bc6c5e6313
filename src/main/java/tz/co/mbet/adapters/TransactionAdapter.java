/*
 * Turns a list of Transaction objects into rows of layout_transaction. Each row shows the amount
 * and balance with the stored currency, a date and time, and a description, icon and background
 * colour that depend on the transaction type. The type code picks the label and styling, and for
 * some types the comment text adds a virtual or cancelled note. The ticket number and reference
 * are shown for every type except 4.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.Transaction;

public class TransactionAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Transaction> transactions;

    public TransactionAdapter(Context _context, ArrayList<Transaction> _transactions) {
        context = _context;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 6;
        transactions = _transactions;
    }

    public int getCount() {
        return transactions.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null)
        {
            // Inflated only when no recycled row is given, so any field not written below can keep
            // another transaction's values.
            view = View.inflate(context, R.layout.layout_transaction, null);
        }

        RelativeLayout background = (RelativeLayout)view.findViewById(R.id.background);
        TextView textViewAmount = (TextView)view.findViewById(R.id.txtViewTransAmount);
        TextView textViewBalance = (TextView)view.findViewById(R.id.txtViewTransBalance);
        TextView textViewMedium = (TextView)view.findViewById(R.id.txtViewTransMedium);
        TextView textViewDate = (TextView)view.findViewById(R.id.txtData);
        TextView textViewHour = (TextView)view.findViewById(R.id.txtHour);
        TextView VS = (TextView)view.findViewById(R.id.txtCountry);
        ImageView icon_view = (ImageView) view.findViewById(R.id.imageViewTransIcon);

        // For a null or empty list only the amount field is written, and the row is returned at
        // the end.
        if (transactions == null) {
            textViewAmount.setText("");
        } else if (transactions.size() == 0) {
            textViewAmount.setText("No data");
        } else {

            // A missing or empty amount returns a fresh row before any field is written, so none of
            // a recycled row's values show.
            if (transactions.get(position) == null || transactions.get(position).toString().isEmpty() || transactions.get(position).getAmount().isEmpty())
                return View.inflate(context, R.layout.layout_transaction, null);

            // The currency comes from the private preferences file named by app_package_name, with
            // an empty default, and follows both the amount and the balance.
            String currency = context.getSharedPreferences(context.getString(R.string.app_package_name), Activity.MODE_PRIVATE).getString("currency", "");

            textViewAmount.setText(transactions.get(position).getAmount() + " " + currency);
            textViewBalance.setText(transactions.get(position).getBalance() + " " + currency);

            try {
                // Splitting on spaces puts the part before the first space in the date field and
                // the next part in the hour field; with no space or a null date, the catch puts
                // the whole text in the hour field.
                String[] date = transactions.get(position).getDate().split(" ");
                textViewHour.setText(date[1]);
                textViewDate.setText(date[0]);
            } catch (Exception e) {
                textViewHour.setText(transactions.get(position).getDate());
                textViewDate.setText("");
            }

            String medium = "";

            // Types not listed here leave medium empty and keep the icon and background the
            // recycled row had.
            switch (transactions.get(position).getType()) {
                // Types 7 and 1 show as stake. A comment containing Virtual adds the virtual
                // label, and only then does type 7 also add cancelled, so type 7 without Virtual
                // reads as a plain stake.
                case 7:
                case 1:
                    medium = context.getString(R.string.text_transaction_stake);

                    // The comment must not be null here, or in case 2, since contains is called on
                    // it.
                    if (transactions.get(position).getComment().contains("Virtual")) {
                        medium = medium + " " + context.getString(R.string.channel_type_virtual);

                        if (transactions.get(position).getType() == 7) {
                            medium = medium + " " + context.getString(R.string.cancelled);
                        }
                    }

                    icon_view.setImageResource(R.drawable.ic_transaction_stakeout);
                    background.setBackgroundColor(context.getResources().getColor(R.color.bet_non_zero));
                    break;
                case 2:
                    medium = context.getString(R.string.text_transaction_winning);
                    if (transactions.get(position).getComment().contains("Virtual"))
                        medium = medium + " " + context.getString(R.string.channel_type_virtual);
                    icon_view.setImageResource(R.drawable.ic_transaction_winout);
                    background.setBackgroundColor(context.getResources().getColor(R.color.bet_settled));
                    break;
                case 3:
                    medium = context.getString(R.string.text_return_fund);
                    icon_view.setImageResource(R.drawable.ic_transaction_bonusin);
                    background.setBackgroundColor(context.getResources().getColor(R.color.transaction_refund_bg));
                    break;
                // Types 4 and 5 use the transaction's own comment as the description.
                case 4:
                case 5:
                    medium = transactions.get(position).getComment();
                    icon_view.setImageResource(R.drawable.ic_transaction_depositin);
                    background.setBackgroundColor(context.getResources().getColor(R.color.deep_carmine_pink));
                    break;
                case 0:
                    medium = context.getString(R.string.text_signin_bonus);
                    icon_view.setImageResource(R.drawable.ic_transaction_bonus);
                    background.setBackgroundColor(context.getResources().getColor(R.color.transaction_bonus_bg));
                    break;
                // Free bet types 16 and 17 share the icon of type 3 and the colour of the stake
                // types.
                case 16:
                case 17:
                    medium = context.getString(R.string.text_freebet_bonus);
                    icon_view.setImageResource(R.drawable.ic_transaction_bonusin);
                    background.setBackgroundColor(context.getResources().getColor(R.color.bet_non_zero));
                    break;
                case 12:
                case 13:
                    medium = context.getString(R.string.text_deposit_bonus);
                    icon_view.setImageResource(R.drawable.ic_transaction_bonus);
                    background.setBackgroundColor(context.getResources().getColor(R.color.transaction_bonus_bg));
                    break;
            }


            // Type 4 shows only its comment and hides the ticket view; every other type, including
            // 5, shows the ticket number and appends the reference after a space.
            if (transactions.get(position).getType() == 4) {
                textViewMedium.setText(medium);
                VS.setVisibility(View.GONE);
            } else {
                VS.setText(transactions.get(position).getTicketNumber());

                // A ticket number of exactly Tn. with a trailing space hides the ticket view;
                // because the comparison starts from the literal, a null number falls through to
                // visible.
                if ("Tn. ".equals(transactions.get(position).getTicketNumber()))
                    VS.setVisibility(View.GONE);
                else
                    VS.setVisibility(View.VISIBLE);

                textViewMedium.setText(medium + " " + transactions.get(position).getReference());
            }
            return view;
        }
        // Reached only for a null or empty list.
        return view;
    }
}
