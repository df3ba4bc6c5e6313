/*
 * Lists contacts by name and phone number, and each row has a call button. The button's
 * CallClickListener reads this adapter's activity and contacts fields, which are package-private.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.Contact;

public class ContactAdapter extends BaseAdapter {

	final ArrayList<Contact> contacts;
	final Activity activity;

	public ContactAdapter(Activity _activity, ArrayList<Contact> _contacts) {
		activity = _activity;

		contacts = _contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is, but its three child views are still looked up on each
		// bind.
		View rowView = convertView;

		if (convertView == null) {
			rowView = View.inflate(activity, R.layout.contact_cardview, null);
		}

		TextView phone = (TextView) rowView.findViewById(R.id.numero);
		TextView name = (TextView) rowView.findViewById(R.id.nombre);
		ImageButton call = (ImageButton) rowView.findViewById(R.id.call);

		name.setText(contacts.get(position).name);
		phone.setText(contacts.get(position).phone);

		// A new listener is attached on each bind, so a recycled row's button calls the contact
		// now at this position and not the one it showed before.
		call.setOnClickListener(new CallClickListener(this, position));

		return rowView;
	}

}
