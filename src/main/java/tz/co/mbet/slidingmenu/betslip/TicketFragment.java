/*
 * Builds the detail screen for one ticket passed in the fragment arguments. onCreateView picks a
 * layout by country and operator, then fills the date, amount, stake-after-tax, game and winnings
 * rows, the status and expiry, and a payment area that depends on the user's role and on the
 * ticket's payment method and bonus flag. Some of these paths show a Code 128 barcode made by
 * drawBarcode; others show payment instructions and an optional call button. Settings come from
 * the app's shared preferences, and the ticket's fixtures are listed in a grid through
 * TicketAdapter.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Fragment;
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

/**
 * Shows the details of a single ticket.
 */
public class TicketFragment extends Fragment {

    /**
     * Stake tax percentage from the ticket, 0 when it is missing, unparseable or zero; the amount
     * row divides by what remains after it.
     */
    private double taxPercent = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = null;
        final MainActivity main = (MainActivity) getActivity();
        // Preferences file named by the app_name_mbet string, opened with mode 0 (private);
        // missing keys default to empty strings.
        SharedPreferences settings = getActivity().getSharedPreferences(getActivity().getString(R.string.app_name_mbet),0);
        String iso_country = settings.getString("country_code","");
        String onlyOne = settings.getString("onlyOne", "");

        TicketDetail ticket = getArguments().getParcelable("ticket");

        final TextView totalPrizeView;
        final TextView bonusWithHoldingView;

        // Country "ke" with operator id "1" gets the alternate layout and its how-to-pay popup
        // listener; every other pair gets the standard layout.
        if(iso_country.equals("ke") && ticket.getOperatorId().equals("1")) {

            rootView = inflater.inflate(R.layout.fragment_ticket1, container, false);
            TextView howtopay = (TextView)rootView.findViewById(R.id.txt_howtopay);
            howtopay.setOnClickListener(new SafaricomPopupClickListener(this, main));
        }else {

            rootView = inflater.inflate(R.layout.fragment_ticket, container, false);
        }

        TextView tv_ref_number = (TextView) rootView.findViewById(R.id.txt_refnumberid);

        final ImageView imageViewCall = (ImageView) rootView.findViewById(R.id.btn_call_agent);
        ImageView qr = (ImageView) rootView.findViewById(R.id.image_barcode);
        // Hidden by default; only the paid USER branch and the AGENT_M branch make the barcode
        // visible.
        qr.setVisibility(View.GONE);
        //close virtual keyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ImageView imageViewPayedSeal = (ImageView) rootView.findViewById(R.id.ico_payment_status);
        TextView textViewDateTicket = (TextView) rootView.findViewById(R.id.txt_date);
        TextView textViewGame = (TextView) rootView.findViewById(R.id.txt_game_type);
        final TextView textViewAmount = (TextView) rootView.findViewById(R.id.txt_game_amount);
        TextView textViewStakeAfterTax = (TextView) rootView.findViewById(R.id.txt_game_stake_after_tax);
        TextView textViewWinning = (TextView) rootView.findViewById(R.id.txt_game_winning);
        TextView textViewPaymentInfo = (TextView) rootView.findViewById(R.id.txt_payment_info);
        TextView textViewStatus = (TextView) rootView.findViewById(R.id.txt_ticket_status);
        TextView textViewPosWin = (TextView) rootView.findViewById(R.id.txt_pos_win);
        TextView textViewTaxAmount = (TextView) rootView.findViewById(R.id.txt_game_tax_amount);
        TextView textViewWinningAfterTax = (TextView) rootView.findViewById(R.id.txt_game_winning_after_tax);

        final TextView textView54 = (TextView) rootView.findViewById(R.id.txt_54);
        bonusWithHoldingView = (TextView) rootView.findViewById(R.id.txt_bonus_withholding);
        totalPrizeView = (TextView) rootView.findViewById(R.id.txt_total_prize);


        double stake_tax = 0;

        // A missing or non-numeric stake tax leaves stake_tax at 0, which hides the after-tax row.
        try {
            stake_tax = Double.parseDouble(ticket.getStakeTax());
        }catch (Exception e){
        }


        if(stake_tax == 0){

            textViewStakeAfterTax.setVisibility(View.GONE);
            taxPercent = 0;

        }else {
            textViewStakeAfterTax.setVisibility(View.VISIBLE);
            taxPercent = Double.parseDouble(ticket.getStakeTax());
        }



        Bundle bundle = getArguments();


        if (bundle != null) {
            Account user = bundle.getParcelable("user");

            // Tickets without a reference get none of the details, the fixtures grid included.
            if (ticket != null && ticket.getRef() != null && !ticket.getRef().toUpperCase().equals("")) {

                String currency = settings.getString("currency","");

                // Indexed by ticket.getChannel() to build the first label of the date row.
                String[] sources = getResources().getStringArray(R.array.stake_sources);

                String amount = ticket.getAmount();
                // Divides by the share left after stake tax: amount 900 with taxPercent 10 gives
                // 900 * 100 / 90 = 1000; with no tax the amount is unchanged.
                Double amount_without_tax = Double.parseDouble(amount) * 100/ (100 - taxPercent);

                // Groups thousands and keeps at most two decimals in the default locale's
                // separators, e.g. 1234.5 prints as 1,234.5 and 1000.0 as 1,000.
                DecimalFormat formatter = new DecimalFormat("###,###,###.##");

                textViewDateTicket.setText(sources[ticket.getChannel()]+" id = "+ticket.getId()
                                            + " - " + getString(R.string.date_game) + " - "
                                            + ticket.getDateCreation());

                textViewAmount.setText(String.format("%s: %s %s",getResources().getString(R.string.game_amount).toUpperCase(),formatter.format(amount_without_tax), currency));
                textViewStakeAfterTax.setText(getResources().getString(R.string.stake_after_tax).toUpperCase() + ": "+ ticket.getStake() + " " + currency);

                // Jackpot tickets show the jackpot id and hide every winnings row; txt_55 goes
                // INVISIBLE rather than GONE, so its space stays.
                if (ticket.getGameType().equals("jackpot")) {
                    textViewGame.setText(getResources().getString(R.string.game_type).toUpperCase() + ": " + MainActivity.gameNames.get(ticket.getGameType()) + " " + getString(R.string.jp_id) +": "+ ticket.getJackpotId());
                    textViewPosWin.setVisibility(View.GONE);
                    textViewWinning.setVisibility(View.GONE);
                    textViewTaxAmount.setVisibility(View.GONE);
                    textViewWinningAfterTax.setVisibility(View.GONE);
                    rootView.findViewById(R.id.txt_55).setVisibility(View.INVISIBLE);

                } else {

                    textViewGame.setText(getResources().getString(R.string.game_type).toUpperCase() + ": "+ MainActivity.gameNames.get(ticket.getGameType()));

                    Point size = new Point();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    display.getSize(size);

                    int realWidth = size.x;
                    int realheight = size.y;

                    int deviceWidth = getActivity().getResources().getConfiguration().screenHeightDp;


                    // Zero tax shows potential winnings only, with colon labels; otherwise tax,
                    // winnings after tax and, when given, bonus and total prize are added.
                    if ( Float.parseFloat( ticket.getTaxValue() ) == 0) {
                        textViewPosWin.setText(getResources().getString(R.string.pos_win).toUpperCase() + ": " + ticket.getFormattedPotWinning() + " " + currency);
                        textViewWinning.setText(getResources().getString(R.string.winnings).toUpperCase() + ": " + ticket.getFormattedRealWinning() + " " + currency);

                        textViewWinning.setVisibility(View.GONE);
                        textViewTaxAmount.setVisibility(View.GONE);
                        textViewWinningAfterTax.setVisibility(View.GONE);
                    } else {
                        textViewPosWin.setText(getResources().getString(R.string.pos_win).toUpperCase() + " " + ticket.getFormattedPotWinning() + " " + currency);
                        textViewWinning.setText(getResources().getString(R.string.winnings).toUpperCase() + " " + ticket.getFormattedRealWinning() + " " + currency);
                        textViewTaxAmount.setText(getResources().getString(R.string.tax).toUpperCase() + "(" + ticket.getFormattedTaxValue() + "%): " + ticket.getFormattedWinningTaxAmount() + " " + currency);
                        textViewWinningAfterTax.setText(getResources().getString(R.string.winnings_after_tax).toUpperCase() + " " + ticket.getFormattedWinningAfterTax() + " " + currency);

                       // Bonus and total prize appear only when both values are present.
                       if(ticket.getBonusWithHolding() != null && ticket.getTotalPrize() != null) {
                            bonusWithHoldingView.setText(getResources().getString(R.string.total_bonus).toUpperCase() + " " + ticket.getBonusWithHolding() + " " + currency);
                            totalPrizeView.setText(getResources().getString(R.string.total_prize).toUpperCase() + " " + ticket.getTotalPrize() + " " + currency);
                        } else {
                            bonusWithHoldingView.setVisibility (View.GONE);
                            totalPrizeView.setVisibility(View.GONE);
                        }
                        // The real-winnings row ends hidden in both branches, so only its text
                        // matters if it is shown later.
                        textViewWinning.setVisibility(View.GONE);
                    }


                }
                // Pending tickets (status 0) append the expiry string minus its last three
                // characters, e.g. a 10-character value keeps its first 7; strings of 3 or fewer
                // characters are not appended.
                if(ticket.getTicketStatus() == 0 && ticket.getPaymentExpiryDate() !=null && ticket.getPaymentExpiryDate().length() > 3){

                    textViewStatus.setText(getResources().getStringArray(R.array.ticket_statuses)[ticket.getTicketStatus()] +"\n" + getString(R.string.expires) +" " + ticket.getPaymentExpiryDate().substring(0,ticket.getPaymentExpiryDate().length()-3));
                }else{
                    // The status value indexes ticket_statuses directly, so it must lie within the
                    // array's bounds.
                    textViewStatus.setText(getResources().getStringArray(R.array.ticket_statuses)[ticket.getTicketStatus()]);
                }
                // Statuses 0 and 2 relabel txt_54 with the literal "Expiry Date".
                if(ticket.getTicketStatus() == 0 || ticket.getTicketStatus() == 2) {
                    textView54.setText("Expiry Date");
                }

                // Without a user or role the payment area stays as inflated, but the fixtures grid
                // is still filled.
                if (user != null && user.getRole()!=null ) {


                    // Same country and operator pair as the layout choice above; here it selects
                    // the alternate payment text and the popup.
                    String operatorIdOnly = "1";
                    String countryCodeOnly = "ke";

                    // The three role checks compare the same upper-cased role against different
                    // literals, so at most one of them runs.
                    if (user.getRole().toUpperCase().equals("USER")) {

                        // Payment details are shown only for unpaid, non-bonus tickets
                        if (!ticket.getPaymentMethod().toUpperCase().equals("0")
                                && !ticket.getBonus()) {
                            // Looked up for every payment method other than "0" on a non-bonus
                            // ticket; its shortcode decides both the instructions and the call
                            // listener below.
                            Operator op = OperatorFilter.findOperator(ticket.getOperatorId());
                            // Instructions appear only for status 0; the reference number and call
                            // listener are set for every status in this branch.
                            if (ticket.getTicketStatus() == 0) {

                                // An empty shortcode shows the account-number text with no call
                                // button; otherwise the shortcode text and the call button appear.
                                if (op.getShortcode().isEmpty()) {
                                    textViewPaymentInfo.setVisibility(View.VISIBLE);
                                    String txtOperator = getString(R.string.pay_shortcode_no);
                                    if(iso_country.equals(countryCodeOnly) && ticket.getOperatorId().equals(operatorIdOnly) ) {

                                        txtOperator = getString(R.string.pay_shortcode_ke);
                                        // The popup is skipped when "dontshow" is "YES" or
                                        // "onlyOne" is "true".
                                        if(!settings.getString("dontshow", "").equals("YES") && !onlyOne.equals("true"))
                                        main.showDialog("popupsafaricom");
                                    }
                                    textViewPaymentInfo.setText(String.format(txtOperator, op.getPaymentName(), op.getAccountNumber()));
                                } else {
                                    textViewPaymentInfo.setVisibility(View.VISIBLE);

                                    // Operator id "5" uses a format with the payment name and
                                    // shortcode only, without the account number.
                                    if(!op.getId().equals("5")) {
                                        textViewPaymentInfo.setText(String.format(getString(R.string.pay_shortcode), op.getPaymentName(), op.getShortcode(), op.getAccountNumber()));
                                    } else {
                                        textViewPaymentInfo.setText(String.format(getString(R.string.pay_shortcode_fourth), op.getPaymentName(), op.getShortcode()));
                                    }
                                    imageViewCall.setVisibility(View.VISIBLE);

                                }
                            }
                            tv_ref_number.setText(ticket.getRef());

                            qr.setVisibility(View.GONE);
                            imageViewPayedSeal.setVisibility(View.GONE);

                            // Attached under the same non-empty shortcode test that made the call
                            // button visible.
                            if(!op.getShortcode().isEmpty()) {
                                imageViewCall.setOnClickListener(new CallOperatorClickListener(this, op));
                            }
                        } else {
                            // Payment method "0" or a bonus ticket: the internal reference is
                            // drawn as a barcode, the paid seal is shown and the activity's user
                            // refreshed. A WriterException skips the remaining steps, so qr stays
                            // hidden.
                            try {
                                textViewPaymentInfo.setVisibility(View.GONE);
                                drawBarcode(ticket.getRefInternal(), qr);
                                tv_ref_number.setVisibility(View.GONE);
                                imageViewCall.setVisibility(View.GONE);
                                qr.setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).updateUser(user);
                                imageViewPayedSeal.setVisibility(View.VISIBLE);
                            } catch (WriterException e) {

                                e.printStackTrace();
                            }

                        }
                    }
                    // Agents see the barcode of the public reference and the paid seal whatever
                    // the payment status.
                    if (user.getRole().toUpperCase().equals("AGENT_M")) {
                        try {
                            drawBarcode(ticket.getRef(), qr);
                            tv_ref_number.setVisibility(View.GONE);
                            imageViewCall.setVisibility(View.GONE);
                            imageViewPayedSeal.setVisibility(View.VISIBLE);
                            qr.setVisibility(View.VISIBLE);

                        } catch (WriterException e) {
                            e.printStackTrace();
                        }

                    }
                    // Guests always get payment instructions, with no status or payment-method
                    // check, no operator "5" format and no barcode.
                    if (user.getRole().toUpperCase().equals("GUEST")) {
                        tv_ref_number.setText(ticket.getRef());

                        Operator op = OperatorFilter.findOperator(ticket.getOperatorId());

                        if (op.getShortcode().isEmpty()) {
                            textViewPaymentInfo.setVisibility(View.VISIBLE);
                            String txtOperator = getString(R.string.pay_shortcode_no);
                            if(iso_country.equals(countryCodeOnly) && ticket.getOperatorId().equals(operatorIdOnly) ) {

                                txtOperator = getString(R.string.pay_shortcode_ke);
                                if(!settings.getString("dontshow", "").equals("YES") && !onlyOne.equals("true"))
                                    main.showDialog("popupsafaricom");


                            }
                            textViewPaymentInfo.setText(String.format(txtOperator, op.getPaymentName(), op.getAccountNumber()));
                        } else {
                            textViewPaymentInfo.setVisibility(View.VISIBLE);
                            textViewPaymentInfo.setText(String.format(getString(R.string.pay_shortcode), op.getPaymentName(), op.getShortcode() , op.getAccountNumber()  ));
                            imageViewCall.setVisibility(View.VISIBLE);
                            // Guests get CallOperatorFallbackClickListener instead of
                            // CallOperatorClickListener.
                            imageViewCall.setOnClickListener(new CallOperatorFallbackClickListener(this, op));
                        }

                        qr.setVisibility(View.GONE);

                    }

                }else
                {
                    System.out.print("TicketFragment : ELSE");
                }
                // Filled for every ticket with a reference, whatever the role.
                GridView grid_selected_fixtures = (GridView) rootView.findViewById(R.id.gridViewPlaceTicket);
                TicketAdapter adapterscan_selected_fixtures = new TicketAdapter(getActivity(), ticket);
                grid_selected_fixtures.setAdapter(adapterscan_selected_fixtures);
            }
        }else{
            Toast.makeText(getActivity(), "NO DATA" , Toast.LENGTH_SHORT).show();

        }


        return rootView;
    }

    /**
     * Draws data as a Code 128 barcode sized from the screen width into img; a WriterException
     * from the encoder reaches the caller, which then skips its remaining view updates.
     */
    private void drawBarcode(String data, ImageView img) throws WriterException {

        // The barcode carries the percent-encoded form from Uri.encode, e.g. a space becomes %20.
        String finaldata = Uri.encode(data, "utf-8");
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Twice the screen width and one sixth as tall: a 1080-pixel-wide display gives a 2160 x
        // 360 bitmap.
        int width = size.x * 2;
        int height = width/6;

        Writer writer = new Code128Writer();
        BitMatrix bitMatrix = writer.encode(finaldata, BarcodeFormat.CODE_128, width , height );

        Bitmap ImageBitmap = Bitmap.createBitmap(width , height, Bitmap.Config.ARGB_8888);

        // Copies each module of the matrix to one pixel, black when set and white otherwise.
        for (int i = 0; i < width; i++) {//width
            for (int j = 0; j <height ; j++) {//height
                ImageBitmap.setPixel(i, j,bitMatrix.get(i,j)? Color.BLACK: Color.WHITE);
            }
        }



        if (ImageBitmap!= null) {

            img.setImageBitmap(ImageBitmap);

        } else {
            Toast.makeText(getActivity(), "Error generating CODE IMAGE", Toast.LENGTH_SHORT).show();
        }
    }


}
