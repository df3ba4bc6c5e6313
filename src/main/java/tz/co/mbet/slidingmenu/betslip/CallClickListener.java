/*
 * Dials the user's operator shortcode when the header image is tapped, after a short vibration. It
 * reaches the fragment and user through the AmountAnimationListener and that listener's parent
 * DepositTask. On API 23 and up it first checks CALL_PHONE and, if it is missing, requests it with
 * request code 507 instead of dialling.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import tz.co.mbet.OperatorFilter;

class CallClickListener implements View.OnClickListener {
    final AmountAnimationListener parent;

    CallClickListener(AmountAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // The permission is checked on every version, but the result is used only from API 23 up.
        int permissionCheck = ContextCompat.checkSelfPermission(parent.parent.fragment.getActivity(), "android.permission.CALL_PHONE");

        // The runtime permission check runs on API 23 and up, where CALL_PHONE is a runtime
        // permission; older versions dial straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(permissionCheck!=PackageManager.PERMISSION_GRANTED) //if permission is not granted
            {
                // Both branches send the same permission request; the rationale branch only adds a
                // printed line.
                if (ActivityCompat.shouldShowRequestPermissionRationale(parent.parent.fragment.getActivity(), Manifest.permission.CALL_PHONE))
                {
                    System.out.print("TicketDetailFragment : "+Manifest.permission.CALL_PHONE);

                    ActivityCompat.requestPermissions(parent.parent.fragment.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 507); //Request this run time permission
                    // No call is placed, so the user must tap again once permission is granted.

                }
                else    //request initial permission
                {
                    ActivityCompat.requestPermissions(parent.parent.fragment.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 507);
                }
            }
            else //permission has been granted
            {
                Vibrator vib = (Vibrator) parent.parent.fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(50);
                // A '#' in the shortcode is written as %23 so Uri.parse keeps it in the number
                // instead of reading it as a fragment; for example "*150*00#" becomes
                // "tel:*150*00%23".
                String phone = "tel:" + OperatorFilter.findOperator(parent.parent.user.getOperatorId()).getShortcode().replace("#", "%23");
                Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
                parent.parent.fragment.startActivity(i);
            }
        } else {
            // This duplicates the granted branch, so any change to how the number is built must be
            // made in both places.
            Vibrator vib = (Vibrator) parent.parent.fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(50);
            String phone = "tel:" + OperatorFilter.findOperator(parent.parent.user.getOperatorId()).getShortcode().replace("#", "%23");
            Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
            parent.parent.fragment.startActivity(i);
        }

    }
}
