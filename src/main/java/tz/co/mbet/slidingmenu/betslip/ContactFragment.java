/*
 * Builds the contact screen: a header logo and title chosen by country, a customer-care email
 * line, a grid of operator contacts and three buttons that open external links. The grid adapter
 * and every click listener receive the activity field, which comes from setActivity or, when
 * arguments are present, from getActivity(). The fragment locks the activity to portrait and keeps
 * its instance across configuration changes.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.GlobalState;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.adapters.ContactAdapter;
import tz.co.mbet.model.Contact;

public class ContactFragment extends Fragment {
    /**
     * Set in onCreateView to one of two fixed labels; nothing here displays it.
     */
    String title;
    /**
     * Context handed to the adapter and listeners. It stays null if setActivity was never called
     * and the fragment has no arguments.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A retained instance keeps its fields, such as activity, when the activity is recreated,
        // instead of a new fragment being built.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        if (container != null) {
            rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_contact, null);
        }

        GridView grid = (GridView) rootView.findViewById(R.id.gridView1);
        String country = "";
        Bundle bundle = getArguments();
        // Arguments take priority; without them the country comes from the saved state bundle, if
        // any.
        if (bundle != null) {
            Log.e("contact", "bundle no null");
            country = bundle.getString("country");
            activity = getActivity();

        } else {
            Log.e("contact", "bundle null");
            // With neither source, the country stays empty and the default logo and title are
            // kept.
            country = savedInstanceState != null ? savedInstanceState.getString("country") : "";
        }

        title = "Contact Northstar";

        // The literal comes first, so a null country read from the bundle does not throw.
        if ("uganda".equals(country)) {
            ImageView image = (ImageView) rootView.findViewById(R.id.mbet_imageView1);
            image.setImageResource(R.drawable.uglogo);
            title = "Contact Southstar";
        }

        TextView txt_mail_customerCare = (TextView) rootView.findViewById(R.id.txt_mail_customerCare);
        txt_mail_customerCare.setText(GlobalState.mailCustomerCare);
        ImageButton mail = (ImageButton) rootView.findViewById(R.id.imageButton1);
        mail.setOnClickListener(new EmailClickListener(this, activity));

        // The double cast depends on the returned object really being an ArrayList at runtime;
        // otherwise a ClassCastException follows.
        ArrayList<Contact> contact = (ArrayList<Contact>) (ArrayList) OperatorFilter.getContactsPerOperator();

        ContactAdapter adapter = new ContactAdapter(activity, contact);
        grid.setAdapter(adapter);

        ImageButton face = (ImageButton) rootView.findViewById(R.id.imageButton_facebook);
        ImageButton tw = (ImageButton) rootView.findViewById(R.id.imageButton_twitter);
        ImageButton you = (ImageButton) rootView.findViewById(R.id.imageButton_youtube);

        // Each button gets its own listener class; OpenLinkListener and OpenSecondLinkListener
        // keep only the activity and drop the fragment.
        face.setOnClickListener(new UrlClickListener(this, activity));
        tw.setOnClickListener(new OpenLinkListener(this, activity));
        you.setOnClickListener(new OpenSecondLinkListener(this, activity));

        return rootView;
    }
}
