/*
 * Dials the selected operator's shortcode with an ACTION_CALL intent after a 50 ms vibration. On
 * API 23 and above the CALL_PHONE permission is checked first. If it is missing, the listener only
 * requests it and dials nothing. Both branches of the rationale check make the same request.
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

import tz.co.mbet.model.Operator;

class CallPhoneListener implements View.OnClickListener {
	final ProfileFragment outer;
	final Operator ussd;

	CallPhoneListener(ProfileFragment outer, Operator ussd) {
		this.outer = outer;
		this.ussd = ussd;
	}

	public void onClick(View v) {
		int permissionCheck = ContextCompat.checkSelfPermission(outer.getActivity(), Manifest.permission.CALL_PHONE);
		// On API 23 and above, the call is placed only if CALL_PHONE is already granted. Otherwise
		// permission is requested and nothing is dialled on that click. Older versions dial
		// directly.
		if (Build.VERSION.SDK_INT >= 23) {
			if (permissionCheck !=
					PackageManager.PERMISSION_GRANTED) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(outer.getActivity(),
						Manifest.permission.CALL_PHONE)) {
					System.out.print("TicketDetailFragment : android.permission.CALL_PHONE");
					// Request code 507 comes back with the result of this request in the
					// activity's permission callback, so any handler there must match this number.
					ActivityCompat.requestPermissions(outer.getActivity(),
							new String[]{Manifest.permission.CALL_PHONE},
							507);
				} else
				{
					ActivityCompat.requestPermissions(outer.getActivity(),
							new String[]{Manifest.permission.CALL_PHONE},
							507);
				}
			} else {
				Vibrator vib = (Vibrator) outer.getActivity()
						.getSystemService(Context.VIBRATOR_SERVICE);
				vib.vibrate(50);
				// A raw '#' in a URI starts the fragment, which would cut the code short, so it is
				// percent-encoded: "*150#" becomes "tel:*150%23".
				String url = "tel:" + ussd.getShortcode().replace("#", "%23");
				Intent intent = new Intent(Intent.ACTION_CALL);

				intent.setData(Uri.parse(url));

				// On this path the call intent is wrapped in a chooser titled "Call....". The
				// pre-23 path below starts it directly.
				outer.startActivity(Intent.createChooser(intent, "Call...."));
			}
		}
		else
		{
			Vibrator vib = (Vibrator) outer.getActivity()
					.getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(50);
			String url = "tel:" + ussd.getShortcode().replace("#", "%23");
			Intent intent = new Intent(Intent.ACTION_CALL);

			intent.setData(Uri.parse(url));

			outer.startActivity(intent);
		}
	}
}
