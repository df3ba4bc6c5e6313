/*
 * Supplies list rows for push notification messages, taking the message list from a PushMessages
 * object once, in the constructor. getCount reports that list's size. getView inflates a row or
 * reuses a recycled one. It stripes the background by row position and fills the title,
 * description and date from the message at that position.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.Bonus;
import tz.co.mbet.model.PushMessages;

public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds the list returned by getNotifications, not a copy made here, so later changes to that
     * list appear on the next getCount or getView call.
     */
    private final ArrayList<Bonus> messages;

    public MessageAdapter(Context c, PushMessages pushMessages) {
        this.context = c;
        this.messages = pushMessages.getNotifications();
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    /**
     * No message or id is exposed through getItem or getItemId: every position yields null and 0,
     * so callers read messages through getView only.
     */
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
        // Rows are recycled, so a message without a title clears the texts a reused row held.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.messagerowlayout, null);
        }
        RelativeLayout background = (RelativeLayout) convertView.findViewById(R.id.layoutbackground);
        TextView VS = (TextView) convertView.findViewById(R.id.team);
        TextView textViewDescription = (TextView) convertView.findViewById(R.id.description);
        TextView textViewDate = (TextView) convertView.findViewById(R.id.date);
        ArrayList<Bonus> arrayList = this.messages;
        // With no list only the title is blanked, and the description and date keep whatever a
        // recycled row showed.
        if (arrayList == null) {
            VS.setText("");
        } else if (arrayList.size() == 0) {
            VS.setText("No elements.");
        } else {
            // The low bit picks the stripe: positions 0, 2, 4 get table_odd and 1, 3, 5 get
            // table_odd_2, set on every call so a reused row never keeps its old colour.
            if ((position & 1) == 0) {
                background.setBackgroundColor(this.context.getResources().getColor(R.color.table_odd));
            } else {
                background.setBackgroundColor(this.context.getResources().getColor(R.color.table_odd_2));
            }
            // Fields are shown only for a non-null message whose text and title are both
            // non-empty; otherwise all three texts are cleared.
            if (this.messages.get(position) != null && !this.messages.get(position).toString().toUpperCase().equals("") && !this.messages.get(position).getTitle().toUpperCase().equals("")) {
                VS.setText(this.messages.get(position).getTitle());
                textViewDescription.setText(this.messages.get(position).getDescription());
                textViewDate.setText(this.messages.get(position).getDate());
            } else {
                VS.setText("");
                textViewDescription.setText("");
                textViewDate.setText("");
            }
        }
        return convertView;
    }
}
