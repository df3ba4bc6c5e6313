/*
 * Builds a read-only detail screen for one ticket, passed in the fragment arguments as the
 * parcelable "ticket" together with an optional "user". The layout is chosen by country code and
 * operator. The screen then shows labels for date, game, stake, possible winnings and tax.
 * Depending on role, ticket status and payment method, it adds payment instructions, a plain
 * reference or a Code 128 barcode. Country, currency and popup flags come from SharedPreferences
 * named after the app. drawBarcode turns a reference into a bitmap sized from the screen width.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.text.DecimalFormat;

import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.TicketDetail;
import tz.co.mbet.model.Operator;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.adapters.TicketAdapter;

public class ProfileFragment extends Fragment {

    /**
     * Stake tax as a percentage, taken from the ticket in onCreateView and used to gross the shown
     * bet amount back up.
     */
    private double taxPercent = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ImageView imageViewPayedSeal;
        TextView textViewWinning;
        TextView textViewPaymentInfo;
        TextView textViewStatus;
        TextView textViewDateTicket;
        TextView textViewGame;
        TextView textViewAmount;
        TextView textViewStakeAfterTax;
        TextView textViewPosWin;
        TextView textViewTaxAmount;
        TextView textViewWinningAfterTax;
        TextView textViewBonusWithHolding;
        TextView textViewTotalPrize;
        TextView textView54;

        TextView tv_ref_number;
        ImageView imageViewCall;
        ImageView qr;

        MainActivity main = (MainActivity) getActivity();
        String iso_country;
        String onlyOne;
        View rootView;

        // The preference file is named by the app_name string, so every screen that reads it must
        // use the same name.
        final SharedPreferences sharedprefs = getActivity().getSharedPreferences(
                getActivity().getString(R.string.app_name), Context.MODE_PRIVATE);
        // Missing keys default to "", so the equals checks below never see null.
        iso_country = sharedprefs.getString("country_code", "");
        onlyOne = sharedprefs.getString("onlyOne", "");

        // The ticket is read before the bundle null check below, so arguments must already be set
        // at this point.
        TicketDetail ticket = getArguments().getParcelable("ticket");

        // Kenya with operator "1" gets the alternate layout, whose textView69 opens a how-to-pay
        // popup through PopupListener.
        if ((iso_country.equals("ke")) && (ticket.getOperatorId().equals("1"))) {
            rootView = inflater.inflate(R.layout.fragment_ticket_detaila, container, false);
            TextView howtopay = (TextView) rootView.findViewById(R.id.textView69);
            howtopay.setOnClickListener(new PopupListener(this, main));
        } else {
            rootView = inflater.inflate(R.layout.fragment_ticket_detail, container, false);
        }

        tv_ref_number = (TextView) rootView.findViewById(R.id.tv_ref_number);
        imageViewCall = (ImageView) rootView.findViewById(R.id.imageViewCall);
        qr = (ImageView) rootView.findViewById(R.id.qr);
        // The barcode view starts hidden; only the paid USER path and AGENT_M show it.
        qr.setVisibility(View.GONE);

        // Keeps the keyboard hidden on this screen, which has no input fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        imageViewPayedSeal = (ImageView) rootView.findViewById(R.id.imageViewPayedSeal);
        textViewDateTicket = (TextView) rootView.findViewById(R.id.textViewDateTicket);
        textViewGame = (TextView) rootView.findViewById(R.id.textViewGame);
        textViewAmount = (TextView) rootView.findViewById(R.id.textViewAmount);
        textViewStakeAfterTax = (TextView) rootView.findViewById(R.id.textViewStakeAfterTax);
        textViewWinning = (TextView) rootView.findViewById(R.id.textViewWinning);
        textViewPaymentInfo = (TextView) rootView.findViewById(R.id.textViewPaymentInfo);
        textViewStatus = (TextView) rootView.findViewById(R.id.textViewStatus);
        textViewPosWin = (TextView) rootView.findViewById(R.id.textViewPosWin);
        textViewTaxAmount = (TextView) rootView.findViewById(R.id.textViewTaxAmount);
        textViewWinningAfterTax = (TextView) rootView.findViewById(R.id.textViewWinningAfterTax);
        //labels
        textView54 = (TextView) rootView.findViewById(R.id.textView54);
        // In the layout these ids are labelled textView56 and textView59, but they hold the bonus
        // withholding and total prize lines.
        textViewBonusWithHolding = (TextView) rootView.findViewById(R.id.textView56);
        textViewTotalPrize = (TextView) rootView.findViewById(R.id.textView59);

        // A stake tax that is null or not a number counts as 0, which hides the stake-after-tax
        // line.
        double stake_tax = 0;
        try{
            stake_tax = Double.parseDouble(ticket.getStakeTax());
        } catch (Exception ex) {
            stake_tax = 0;
        }
        if (stake_tax == 0){
            textViewStakeAfterTax.setVisibility(View.GONE );
            taxPercent=0;
        }else{
            textViewStakeAfterTax.setVisibility(View.VISIBLE);
            taxPercent=Double.parseDouble(ticket.getStakeTax());
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            Account user = getArguments().getParcelable("user");
            ticket = getArguments().getParcelable("ticket");
            // A ticket with no reference returns the inflated layout as it stands, without filling
            // any ticket data.
            if (ticket == null || ticket.getRef() == null || ticket.getRef().toUpperCase().equals("")) {
                return rootView;
            }

            // Appended to every amount; it is empty if no currency was stored.
            String currency = sharedprefs.getString("currency", "");

            // The ticket's channel is used as an index into this array, so it must lie within the
            // array's bounds.
            String[] channels = getResources().getStringArray( R.array.channel_names_array);

            // Status 0 or 7 leaves out the channel name from the date line.
            if (ticket.getTicketStatus() == 0 || ticket.getTicketStatus() == 7){
                textViewDateTicket.setText("id = " + ticket.getId() + " - " + getString(R.string.bet) + " - " + ticket.getDateCreation());
            }else{
                textViewDateTicket.setText(channels[ticket.getChannel()] + " id= " + ticket.getId() + " -" + getString(R.string.bet) + "- " + ticket.getDateCreation());
            }
            // Virtual games hide the selection list. Other games look up their name in
            // MainActivity.gameNames and append the jackpot id when it is present.
            if ("virtual".equals(ticket.getGameType())) {
                textViewGame.setText(getResources().getString(R.string.game).toUpperCase() + ": " + getResources().getString(R.string.virtual));
                rootView.findViewById(R.id.listViewTicket).setVisibility(View.GONE);
            } else {
                textViewGame.setText(getResources().getString(R.string.game).toUpperCase() + ": " + MainActivity.gameNames.get(ticket.getGame()) + (ticket.getJackpotId().isEmpty() ? "" : getString(R.string.pule) + ": " + ticket.getJackpotId()));
            }
            String amount = ticket.getAmount();
            // Undoes the stake tax. For example, an amount of "980" with a taxPercent of 2 gives
            // 980*100/98 = 1000, shown as "1,000". With a taxPercent of 0 the amount is unchanged.
            Double amountWithoutTax = (Double.parseDouble(amount) * 100) / (100 - taxPercent);
            DecimalFormat formatter = new DecimalFormat("###,###,###.##");
            textViewAmount.setText(String.format("%s: %s %s", getResources().getString(R.string.bet_amount).toUpperCase(), formatter.format(amountWithoutTax), currency));
            // Shows the stake exactly as the ticket reports it, with no recomputation.
            textViewStakeAfterTax.setText(getResources().getString(R.string.stake).toUpperCase() + ": " + ticket.getStake() + " " + currency);

            // get device screen size information
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // to figure out which orientation we are in
            int orientation = getActivity().getResources().getConfiguration().orientation;

            // When the winning tax is zero, only the possible winnings stay visible; the real
            // winnings, tax and after-tax lines are hidden.
            if (Float.parseFloat(ticket.getTaxValue()) == 0) {
                textViewPosWin.setText(getResources().getString(R.string.possibleWinning).toUpperCase() + ": " + ticket.getFormattedPotWinning() + " " + currency);
                textViewWinning.setText(getResources().getString(R.string.winning).toUpperCase() + ": " + ticket.getFormattedRealWinning() + " " + currency);
                textViewWinning.setVisibility(View.GONE);
                textViewTaxAmount.setVisibility(View.GONE);
                textViewWinningAfterTax.setVisibility(View.GONE);

            } else {
                textViewPosWin.setText(getResources().getString(R.string.possibleWinning).toUpperCase() + ": " + ticket.getFormattedPotWinning() + " " + currency);
                textViewWinning.setText(getResources().getString(R.string.winning).toUpperCase() + ": " + ticket.getFormattedRealWinning() + " " + currency);
                // Shows the tax percentage in brackets, followed by the tax amount in currency.
                textViewTaxAmount.setText(getResources().getString(R.string.tax).toUpperCase() + "(" + ticket.getFormattedTaxValue() + "%): " + ticket.getFormattedWinningTaxAmount() + " " + currency);
                textViewWinningAfterTax.setText(getResources().getString(R.string.winningAfterTax).toUpperCase() + ": " + ticket.getFormattedWinningAfterTax() + " " + currency);
                // Bonus withholding and total prize appear only when both values are present;
                // otherwise both lines are hidden together.
                if(ticket.getBonusWithHolding() != null && ticket.getTotalPrize() != null) {
                    textViewBonusWithHolding.setText(getResources().getString(R.string.bonus_with_holding).toUpperCase() + " " + ticket.getBonusWithHolding() + " " + currency);
                    textViewTotalPrize.setText(getResources().getString(R.string.total_prize).toUpperCase() + " " + ticket.getTotalPrize() + " " + currency);
                }
                else{
                    textViewBonusWithHolding.setVisibility(View.GONE);
                    textViewTotalPrize.setVisibility(View.GONE);
                }
                // In both tax branches the real-winnings text is set but never visible.
                textViewWinning.setVisibility(View.GONE);


            }

            // For status 0, the expiry is appended with its last three characters dropped when it
            // is longer than three, so for example "10:30:45" becomes "10:30".
            if (ticket.getTicketStatus() == 0 && ticket.getPaymentExpiryDate() != null && ticket.getPaymentExpiryDate().length() > 3){
                textViewStatus.setText(getResources().getStringArray(R.array.status_names_array)[ticket.getTicketStatus()] + "\n" + getString(R.string.expire_on) + " " + ticket.getPaymentExpiryDate().substring(0,ticket.getPaymentExpiryDate().length() - 3) );

            }else{
                // The ticket status is used as an index into status_names_array, so every status
                // value needs an entry.
                textViewStatus.setText(getResources().getStringArray(R.array.status_names_array)[ticket.getTicketStatus()]);
            }
            // For statuses 0 and 2, textView54 is relabelled as the expiry date.
            if (ticket.getTicketStatus() == 0 || ticket.getTicketStatus() == 2 )
                textView54.setText("Expiry Date");


            // Roles are compared case-insensitively; USER, AGENT_M and GUEST are distinct strings,
            // so at most one of the three blocks runs.
            if (user != null && user.getRole() != null) {
                if (user.getRole().toUpperCase().equals("USER")){
                    // A non-"0" payment method on a non-bonus ticket takes the reference path;
                    // every other ticket takes the barcode and paid-seal path.
                    if (!ticket.getPaymentMethod().toUpperCase().equals("0") && !ticket.getBonus())
                    {
                        // Payment instructions are shown only while the status is 0.
                        if (ticket.getTicketStatus() == 0 )
                        {

                            textViewPaymentInfo.setVisibility(View.VISIBLE);
                            // If no operator is found for the ticket's id, the instructions stay
                            // blank.
                            Operator op = OperatorFilter.findOperator(ticket.getOperatorId());
                            if (op != null) {
                                // An empty shortcode means payment to an account: the text has the
                                // payment name and account number. For Kenya with operator "1" it
                                // uses the alternate text, and the popup is shown unless
                                // "dontshow" is "YES" or onlyOne is "true".
                                if (op.getShortcode().isEmpty()) {
                                    String txtOperator = getString(R.string.personal_bank_payment);
                                    String txtOperator1 = iso_country;
                                    if ( txtOperator1.equals("ke") && (ticket.getOperatorId().equals("1"))) {
                                        txtOperator = getString(R.string.personal_bank_paymenta);
                                        if(  ! (sharedprefs.getString("dontshow", "") .equals("YES") ) && ! onlyOne.equals("true") )
                                            main.showDialog("popupsafaricom");
                                    }
                                    textViewPaymentInfo.setText(String.format(
                                            txtOperator,
                                            op.getPaymentName(),
                                            op.getAccountNumber()));
                                }
                                else {
                                    // Operator "5" uses a format without the account number; every
                                    // other operator gets the shortcode and the account number.
                                    // Either way, the call icon becomes visible and dials through
                                    // CallPhoneListener.
                                    if (!op.getId().equals("5")) {
                                        textViewPaymentInfo.setText(String.format(
                                                getString(R.string.payment_info),
                                                op.getPaymentName(),
                                                op.getShortcode(),
                                                op.getAccountNumber()));
                                    } else {
                                        textViewPaymentInfo.setText(String.format(
                                                getString(R.string.payment_infoa),
                                                op.getPaymentName(),
                                                op.getShortcode()));
                                    }
                                    imageViewCall.setVisibility(View.VISIBLE);
                                    imageViewCall.setOnClickListener(new CallPhoneListener(this, op));
                                }
                            }
                        }
                        // On this path the reference is shown as text whatever the status is.
                        tv_ref_number.setText(ticket.getRef());
                        qr.setVisibility(View.GONE);
                        imageViewPayedSeal.setVisibility(View.GONE);
                    } else {
                        try{
                            // Hidden before drawing, so if the barcode fails the payment text
                            // stays hidden while the reference text and call icon keep their
                            // earlier state.
                            textViewPaymentInfo.setVisibility(View.GONE);
                            // This path encodes refInternal, while AGENT_M encodes the public ref.
                            drawBarcode(ticket.getRefInternal(), qr);
                            tv_ref_number.setVisibility(View.GONE);
                            imageViewCall.setVisibility(View.GONE);
                            qr.setVisibility(View.VISIBLE);
                            ((MainActivity)     getActivity()).updateUser(user);
                            imageViewPayedSeal.setVisibility(View.VISIBLE);
                        } catch (WriterException ex){
                            ex.printStackTrace();
                        }
                    }
                }

                if (user.getRole().toUpperCase().equals("AGENT_M")){
                    try{
                        // Agents always see a barcode of the ticket reference and the paid seal,
                        // with no check of status or payment method.
                        drawBarcode( ticket.getRef(), qr);
                        tv_ref_number.setVisibility(View.GONE);
                        imageViewCall.setVisibility(View.GONE);
                        imageViewPayedSeal.setVisibility(View.VISIBLE);
                        qr.setVisibility(View.VISIBLE);
                    }
                    catch(WriterException ex){
                        ex.printStackTrace();
                    }
                }
                // Guests see only the plain reference text.
                if (user.getRole().toUpperCase().equals("GUEST")){
                    tv_ref_number.setText(ticket.getRef());
                    qr.setVisibility(View.GONE);
                }
            } else {
                // A missing user or role only shows a toast; the fixture grid below is still
                // filled.
                Toast.makeText(getActivity(), "NO USER", Toast.LENGTH_SHORT ).show();
            }

            // Only non-virtual tickets have fixtures to list in the grid.
            if (!"virtual".equals(ticket.getGameType())) {
                GridView grid_selected_fixtures = (GridView) rootView.findViewById(R.id.gridViewTicket);
                TicketAdapter adapterscan_selected_fixtures = new TicketAdapter(getActivity(), ticket);
                grid_selected_fixtures.setAdapter(adapterscan_selected_fixtures);
            }

        } else {
            Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT ).show();
        }

        return rootView;

    }

    /**
     * Renders data as a Code 128 barcode into img. Uri.encode percent-escapes characters outside
     * the unreserved set, so the barcode carries the encoded text. A WriterException from the
     * encoder goes to the caller.
     */
    private void drawBarcode(String data, ImageView img) throws WriterException {

        String finaldata = Uri.encode(data, "utf-8");

        // get device screen size information
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The size follows the screen: twice the screen width, and one sixth of that for height.
        // For example, a 1080 px screen gives a 2160 x 360 bitmap.
        int width = size.x*2;

        int height = width / 6;
        // The writer fits the barcode into a BitMatrix of exactly the requested width and height,
        // which the loop below relies on.
        Writer writer = new Code128Writer();
        // set image of width and height to be drawn
        BitMatrix bm = writer.encode(finaldata, BarcodeFormat.CODE_128, width, height);

        Bitmap ImageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Copies the matrix pixel by pixel, painting set cells black and the rest white.
        for (int i = 0; i < width; i++) {//width
            for (int j = 0; j < height; j++) {//height
                ImageBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
            }
        }

        if (ImageBitmap != null) {
            img.setImageBitmap(ImageBitmap);
        } else {
            Toast.makeText(getActivity(), "Error generating CODE IMAGE", Toast.LENGTH_SHORT ).show();
        }
    }
}
