/*
 * Places a phone call to the contact in one list row when its call button is tapped, checking the
 * CALL_PHONE permission first; the number is read from the owning ContactAdapter's contacts list
 * at click time.
 */
package tz.co.mbet.adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class CallClickListener implements View.OnClickListener {
    final ContactAdapter owner;
    final int position;

    CallClickListener(ContactAdapter contactAdapter,
                      int position) {
        this.owner = contactAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // CALL_PHONE is a runtime permission. Without it the tap only asks for it (or prints the
        // rationale) and places no call; the user taps again once it is granted.
        int hasCALLPermission = ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.CALL_PHONE);
        if (hasCALLPermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(owner.activity, Manifest.permission.CALL_PHONE)) {
                System.out.print("ImageAdapterListView_contact_phones : "+Manifest.permission.CALL_PHONE);
            }else{
                // Request code 1 is returned to the activity's onRequestPermissionsResult; this
                // listener does not retry the call itself.
                ActivityCompat.requestPermissions(owner.activity, new String[] {android.Manifest.permission.CALL_PHONE},
                        1);
            }
            return;
        }
        // A short 50 ms vibration confirms the tap before the call starts.
        Vibrator vibrator = (Vibrator) owner.activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
        String uri = "tel:" + owner.contacts.get(position).phone;
        // ACTION_CALL dials at once with no confirm screen, which is why the permission check
        // above must come first; the tel: URI carries the phone string as stored.
        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
        owner.activity.startActivity(i);
    }

}
