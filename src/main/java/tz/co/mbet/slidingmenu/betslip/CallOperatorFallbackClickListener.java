/*
 * Places a phone call to an operator's shortcode when the view is tapped. The call goes through an
 * ACTION_CALL intent started from the owning TicketFragment, after a short vibration. On Android M
 * and later the CALL_PHONE runtime permission is checked first; when it is missing, the tap only
 * requests it and the result arrives in the activity's permission callback under request code 507.
 */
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

class CallOperatorFallbackClickListener implements View.OnClickListener {
    CallOperatorFallbackClickListener(TicketFragment owner, Operator operator) {
        this.owner = owner;
        this.operator = operator;
    }

    /**
     * Supplies the activity for the permission check, the vibrator and the system services, and it
     * starts the call intent, so it must be attached to an activity when tapped.
     */
    final TicketFragment owner;
    /**
     * Only its shortcode is read, and that happens at tap time, so a changed shortcode is picked
     * up on the next tap.
     */
    final Operator operator;

    @Override
    public void onClick(View v) {
        int permission = ContextCompat.checkSelfPermission(owner.getActivity(), "android.permission.CALL_PHONE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M (API 23) and later a missing CALL_PHONE grant only triggers the request (code
            // 507). Nothing is dialed until a later tap.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Returns true after an earlier denial; here it only adds a log line, because both
                // branches send the same request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(owner.getActivity(), android.Manifest.permission.CALL_PHONE)) {
                    System.out.print("TicketDetailFragment : android.permission.CALL_PHONE");
                    ActivityCompat.requestPermissions(owner.getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 507);
                } else {
                    ActivityCompat.requestPermissions(owner.getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 507);
                }
            } else {
                Vibrator vib = (Vibrator) owner.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // A 50 ms buzz confirms the tap just before the dialer opens.
                vib.vibrate(50);
                // An unescaped '#' would start a URI fragment and be cut off. For example, a
                // shortcode such as *123# becomes tel:*123%23.
                String url = "tel:" + operator.getShortcode().replace("#", "%23");
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                owner.startActivity(intent);

            }
        } else {
            // Below M no permission check is made before dialing.
            Vibrator vib = (Vibrator) owner.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(50);
            String url = "tel:" + operator.getShortcode().replace("#", "%23");
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
            owner.startActivity(intent);
        }
    }
}
