/*
 * Builds and shows full-screen translucent dialogs from inflated message layouts. Each of the four
 * static methods follows the same sequence: create a Dialog for the activity, inflate a layout,
 * fill the title and description TextViews, give every close target a CancelDialogListener holding
 * that same Dialog, add the view with wrap-content sizing, then call show(). showMessageDialog
 * uses the two-text layout and is the only one that catches exceptions. The other three use the
 * three-text OK layout and differ only in where their text comes from: caller strings, one
 * Operator, or OperatorFilter's static getters.
 */
package tz.co.mbet;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import tz.co.mbet.model.Operator;
import tz.co.mbet.model.Operators;

/**
 * Holds only static methods, and the final modifier prevents subclassing.
 */
public final class DialogHelper {

    /**
     * Shows a title and message in the dialog_message layout. Any exception during inflation, view
     * lookup or show() is caught and logged under the activity's local class name, so the caller
     * gets neither a dialog nor an error.
     */
    public static void showMessageDialog(final Activity activity, String title, String message) {
        try {
            // Theme_Translucent_NoTitleBar gives a window with no title bar and a see-through
            // background, so the inflated layout supplies everything that is visible.
            final Dialog myDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            LayoutInflater factory = activity.getLayoutInflater();
            final View dialog = factory.inflate(R.layout.dialog_message, null);
            TextView dialogBonus = (TextView) dialog.findViewById(R.id.text_title);
            dialogBonus.setText(title);
            TextView dialogMessage = (TextView) dialog.findViewById(R.id.text_description);
            dialogMessage.setText(message);

            // Each of the three close targets, including the whole background area, gets its own
            // CancelDialogListener instance holding myDialog.
            LinearLayout dialogClose = (LinearLayout) dialog.findViewById(R.id.close_dialog);
            dialogClose.setOnClickListener(new CancelDialogListener(myDialog));

            ImageButton closeDialog = (ImageButton) dialog.findViewById(R.id.close_dialog1);
            closeDialog.setOnClickListener(new CancelDialogListener(myDialog));

            RelativeLayout backgroundClose = (RelativeLayout) dialog.findViewById(R.id.background_close);
            backgroundClose.setOnClickListener(new CancelDialogListener(myDialog));

            // The promotion image is set only when the title exactly equals one of two literal
            // welcome titles, and the match is case-sensitive. Any other title keeps the layout's
            // default image.
            if ("Wellcome to M-Bet".equals(title) || "Karibu M-Bet".equals(title)) {
                ImageView promotionImage = (ImageView) dialog.findViewById(R.id.promotion_image);
                promotionImage.setImageResource(R.drawable.share_dialog);
            }

            // TableLayout.LayoutParams is built from RelativeLayout's WRAP_CONTENT constants. Both
            // inherit the same ViewGroup value, so the content wraps its size in both directions.
            myDialog.addContentView(dialog, new TableLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            myDialog.show();
        } catch (Exception e) {
            Log.e(activity.getLocalClassName(), "error: " + e);
        }
    }

    /**
     * Fills the dialog_message_ok layout with a title and up to three lines. Unlike
     * showMessageDialog, nothing here is caught, so a failed lookup or inflation propagates to the
     * caller.
     */
    public static void showDetailedDialog(final Activity activity, String title, String line1, String line2, String line3) {

        final Dialog myDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater factory = activity.getLayoutInflater();

        final View dialog = factory.inflate(R.layout.dialog_message_ok, null);
        TextView dialogTitle = (TextView) dialog.findViewById(R.id.text_title);
        dialogTitle.setText(title);

        TextView textOptional1 = (TextView) dialog.findViewById(R.id.text_description);
        TextView textOptional2 = (TextView) dialog.findViewById(R.id.text_description2);
        TextView textDescription3 = (TextView) dialog.findViewById(R.id.text_description3);

        // line1 is never hidden, even when it is empty.
        textOptional1.setText(line1);

        // A line is hidden only when it is exactly the empty string. Null counts as present, so
        // its view stays VISIBLE. Example: line2 "" hides text_description2, while line2 null
        // shows that view with no text.
        if (line2 != null && line2.equals("")) {
            textOptional2.setVisibility(View.GONE);
        } else {
            textOptional2.setVisibility(View.VISIBLE);
            textOptional2.setText(line2);
        }
        if (line3 != null && line3.equals("")) {
            textDescription3.setVisibility(View.GONE);
        } else {
            textDescription3.setVisibility(View.VISIBLE);
            textDescription3.setText(line3);
        }

        LinearLayout dialogClose = (LinearLayout) dialog.findViewById(R.id.close_dialog);
        dialogClose.setOnClickListener(new CancelDialogListener(myDialog));

        ImageButton closeDialog = (ImageButton) dialog.findViewById(R.id.close_dialog1);
        closeDialog.setOnClickListener(new CancelDialogListener(myDialog));

        RelativeLayout backgroundClose = (RelativeLayout) dialog.findViewById(R.id.background_close);
        backgroundClose.setOnClickListener(new CancelDialogListener(myDialog));

        // This layout adds two more close targets, the cancel image and the OK button, so five
        // views carry a CancelDialogListener for the same dialog.
        ImageView cancelClose = (ImageView) dialog.findViewById(R.id.button_cancel);
        cancelClose.setOnClickListener(new CancelDialogListener(myDialog));

        ImageButton okClose = (ImageButton) dialog.findViewById(R.id.close_dialog2);
        okClose.setOnClickListener(new CancelDialogListener(myDialog));

        myDialog.addContentView(dialog, new TableLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        myDialog.show();

    }

    /**
     * Describes one operator's limits. The minimum and maximum stake texts fill the first line,
     * odds chooses the plural form of the second line, and the payment name fills the third.
     */
    public static void showOperatorDialog(final Activity activity, Operator operator, int odds) {

        final Dialog myDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        final View dialog = View.inflate(activity, R.layout.dialog_message_ok, null);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.text_title);
        dialogTitle.setText(R.string.operator_message_title);

        TextView textDescription1 = (TextView) dialog.findViewById(R.id.text_description);
        TextView textDescription2 = (TextView) dialog.findViewById(R.id.text_description2);
        TextView textDescription3 = (TextView) dialog.findViewById(R.id.text_description3);

        textDescription1.setText(activity.getString(R.string.operator_min_stake, operator.getStakeMinText(), operator.getStakeMaxText()));
        // getQuantityString uses odds twice: once to pick the locale's plural form and once as the
        // format argument. In English, odds 1 selects the "one" form and 3 selects "other", and
        // each shows the number.
        textDescription2.setText(activity.getResources().getQuantityString(R.plurals.operator_min_odds, odds, odds));
        textDescription3.setText(activity.getString(R.string.operator_long_message, operator.getPaymentName()));

        LinearLayout dialogClose = (LinearLayout) dialog.findViewById(R.id.close_dialog);
        dialogClose.setOnClickListener(new CancelDialogListener(myDialog));

        ImageButton closeDialog = (ImageButton) dialog.findViewById(R.id.close_dialog1);
        closeDialog.setOnClickListener(new CancelDialogListener(myDialog));

        RelativeLayout backgroundClose = (RelativeLayout) dialog.findViewById(R.id.background_close);
        backgroundClose.setOnClickListener(new CancelDialogListener(myDialog));

        ImageView buttonCancel = (ImageView) dialog.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(new CancelDialogListener(myDialog));

        ImageButton okButton = (ImageButton) dialog.findViewById(R.id.close_dialog2);
        okButton.setOnClickListener(new CancelDialogListener(myDialog));

        myDialog.addContentView(dialog, new TableLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        myDialog.show();
    }

    /**
     * Uses the same layout and close wiring as showOperatorDialog. The stake and name texts come
     * from OperatorFilter's static getters at call time, and count drives the plural form of the
     * second line the same way odds does.
     */
    public static void showOperatorListDialog(final Activity activity, final Operators operators, int count) {

        final Dialog myDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        View dialog = View.inflate(activity, R.layout.dialog_message_ok, null);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.text_title);
        TextView textDescription0 = (TextView) dialog.findViewById(R.id.text_description);
        TextView textDescription1 = (TextView) dialog.findViewById(R.id.text_description2);
        TextView textDescription2 = (TextView) dialog.findViewById(R.id.text_description3);

        dialogTitle.setText(R.string.operator_message_title);

        textDescription0.setText(activity.getString(R.string.operator_min_stake, OperatorFilter.getMinStakeOperatorId(), OperatorFilter.getMaxStakeFormatted()));
        textDescription1.setText(activity.getResources().getQuantityString(R.plurals.operator_min_odds, count, count));
        textDescription2.setText(activity.getString(R.string.operator_long_message, OperatorFilter.getSelectedOperatorName()));

        LinearLayout dialogClose = (LinearLayout) dialog.findViewById(R.id.close_dialog);
        dialogClose.setOnClickListener(new CancelDialogListener(myDialog));

        ImageButton closeDialog = (ImageButton) dialog.findViewById(R.id.close_dialog1);
        closeDialog.setOnClickListener(new CancelDialogListener(myDialog));

        RelativeLayout backgroundClose = (RelativeLayout) dialog.findViewById(R.id.background_close);
        backgroundClose.setOnClickListener(new CancelDialogListener(myDialog));

        ImageView buttonCancel = (ImageView) dialog.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(new CancelDialogListener(myDialog));

        ImageButton okButton = (ImageButton) dialog.findViewById(R.id.close_dialog2);
        okButton.setOnClickListener(new CancelDialogListener(myDialog));

        myDialog.addContentView(dialog, new TableLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        myDialog.show();
    }
}
