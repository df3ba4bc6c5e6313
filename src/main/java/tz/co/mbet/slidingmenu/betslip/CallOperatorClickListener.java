package tz.co.mbet.slidingmenu.betslip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import tz.co.mbet.model.Operator;

/*
 * Dials the operator's shortcode; '#' has to be encoded as %23 in the tel: URI.
 */
class CallOperatorClickListener implements View.OnClickListener {
    CallOperatorClickListener(TicketFragment owner, Operator operator) {
        this.owner = owner;
        this.operator = operator;
    }

    final TicketFragment owner;
    final Operator operator;

    @Override
    public void onClick(View v) {

        // Checked on every tap. On M (API 23) and later without the grant, the tap only requests
        // CALL_PHONE and dials nothing, so the user must tap again after granting.
        int permission = ContextCompat.checkSelfPermission(owner.getActivity(), "android.permission.CALL_PHONE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Both branches send the same request with code 507.
                if (ActivityCompat.shouldShowRequestPermissionRationale(owner.getActivity(), android.Manifest.permission.CALL_PHONE)) {
                    System.out.print("TicketDetailFragment : android.permission.CALL_PHONE");
                    ActivityCompat.requestPermissions(owner.getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 507);
                } else {
                    ActivityCompat.requestPermissions(owner.getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 507);
                }
            } else {
                // A 50 ms vibration comes before the dial. For example, shortcode "*150#" becomes
                // "tel:*150%23".
                Vibrator vib = (Vibrator) owner.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(50);
                String url = "tel:" + operator.getShortcode().replace("#", "%23");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                owner.startActivity(intent);

            }
        } else {
            // Below M the call is placed without any permission check.
            Vibrator vib = (Vibrator) owner.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(50);
            String url = "tel:" + operator.getShortcode().replace("#", "%23");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
            owner.startActivity(intent);
        }
    }
}
