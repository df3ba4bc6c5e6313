/*
 * Shows the maintenance screen and, on top of it, a translucent full-screen dialog built from the
 * dialog_message layout, with the title and message taken from string resources. Each of the three
 * close targets gets a MaintenanceCancelListener holding both this activity and the dialog, so the
 * listener can reach either one when tapped.
 */
package tz.co.mbet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

public class MaintenanceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        // The dialog is created after setContentView, so the activity layout sits behind the
        // translucent window. It is built anew in every onCreate, so a recreated activity shows it
        // again.
        final Dialog myDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View dialog = View.inflate(MaintenanceActivity.this, R.layout.dialog_message, null);

        TextView dialogBonus = (TextView) dialog.findViewById(R.id.text_title);
        dialogBonus.setText(R.string.maintenance_mode);

        TextView dialogMessage = (TextView) dialog.findViewById(R.id.text_description);
        dialogMessage.setText(R.string.maintenance_message);


        LinearLayout dialogClose = (LinearLayout) dialog.findViewById(R.id.close_dialog);
        dialogClose.setOnClickListener(new MaintenanceCancelListener(this, myDialog));

        ImageButton closeDialog = (ImageButton) dialog.findViewById(R.id.close_dialog1);
        closeDialog.setOnClickListener(new MaintenanceCancelListener(this, myDialog));

        RelativeLayout backgroundClose = (RelativeLayout) dialog.findViewById(R.id.background_close);
        backgroundClose.setOnClickListener(new MaintenanceCancelListener(this, myDialog));



        myDialog.addContentView(dialog, new TableLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        myDialog.show();
    }


}
