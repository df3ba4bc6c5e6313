/*
 * Fills the navigation drawer list, using a profile header at position 0 followed by one row per
 * menu item. getItemViewType marks position 0 as type 0 (header) and all later positions as type 1
 * (items). onCreateViewHolder uses that type to inflate a layout, and MenuViewHolder finds the
 * matching child views. onBindViewHolder then writes account or menu data into them. Menu items
 * are read at position minus one because the header takes the first slot.
 */
package tz.co.mbet.slidingmenu.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tz.co.mbet.R;
import tz.co.mbet.adapters2.ImageLoader;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.MainMenuItem;

/**
 * The items list is held by reference, so its size decides getItemCount and changes to it show
 * only after the adapter is notified.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private final ArrayList<MainMenuItem> items;
    private final Context context;
    private final Account header;

    public MenuAdapter(Account Header, ArrayList<MainMenuItem> Items, Context passedContext) {
        this.context = passedContext;
        this.header = Header;
        this.items = Items;
    }


    // CREATE VIEWHOLDER
    // Depending on the view type (header/item), we use different layouts.
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only types 0 and 1 are produced by getItemViewType, so these two branches cover every
        // position.
        if (viewType == 1) { // Menu items
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_drawer_row, parent, false);
            return new MenuViewHolder(v, viewType, context);
        } else if (viewType == 0) { // Header

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_drawer_header, parent, false);
            return new MenuViewHolder(v, viewType, context);
        }

        return null;
    }

    // POPULATE VIEWHOLDERS
    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {

        if (holder.viewType == 1) {
            // Items are offset by the header. With 3 items the count is 4, and position 2 shows
            // items.get(1).
            holder.titleView.setText(items.get(position - 1).getMenuName());


            // A bad drawable or color resource is caught and logged, so that row keeps its title
            // but may show a stale icon or background.
            try {

                // Set icon for nav drawer item
                Drawable resImg = context.getResources().getDrawable(items.get(position - 1).getDrawable());
                holder.iconView.setImageDrawable(resImg);

                // Set different background color for divider items
                if (items.get(position - 1).getViewLevel() == 0) {
                    // View level 0 marks a divider row, drawn thinner (3 px top and bottom instead
                    // of 8) on a lighter background.
                    holder.rowLayout.setPadding(0, 3, 0, 3);
                    holder.rowLayout.setBackgroundColor(this.context.getResources().getColor(R.color.silver_light));

                } else {
                    holder.rowLayout.setPadding(0, 8, 0, 8);
                    holder.rowLayout.setBackgroundColor(this.context.getResources().getColor(R.color.bright_teal));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            holder.fullNameView.setText(header.getFirstName() + " " + header.getLastName());
            SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.globalstring), Context.MODE_PRIVATE);

            // The currency comes from the shared settings file and falls back to an empty string,
            // so the balance then shows with no currency.
            String currency = settings.getString("currency", "");
            if (!header.getFormattedWallet().isEmpty()) {
                holder.balanceView.setText(context.getString(R.string.balance, header.getFormattedWallet(), currency));
            } else {
                // An empty formatted wallet is shown as a balance of "0".
                holder.balanceView.setText(context.getString(R.string.balance, "0", currency));
            }
            // A null role leaves the role text as it was. Any role other than "user" or "agent" is
            // shown as guest.
            if (header.getRole() != null) {
                switch (header.getRole()) {
                    case "user":

                        holder.roleView.setText(R.string.user);
                        break;
                    case "agent":

                        holder.roleView.setText(R.string.agent);
                        break;
                    default:

                        holder.roleView.setText(R.string.guest);
                        break;
                }
            }


            holder.idView.setText(header.getPhone());
            holder.emailView.setText(header.getEmail());
            // The dot in the pattern matches any character. Any address ending in "@system" plus
            // one character plus "com" hides the email row.
            Pattern pat = Pattern.compile(".*@system.com");
            Matcher mat = pat.matcher(header.getEmail());
            if (mat.matches()) {
                holder.emailView.setVisibility(View.GONE);
            }


        }


    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the header, so an empty item list still shows the header.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position))
            return 0;
        return 1;
    }

    private boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * One holder class serves both layouts. Only the fields for its own view type are set, and the
     * others stay null.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView, fullNameView, balanceView, idView, emailView, roleView;
        ImageView iconView, badgeView, flagView;
        LinearLayout rowLayout;
        final int viewType;
        final Context context;

        // Create ViewHolder for item and header
        public MenuViewHolder(View itemView, int ViewType, Context Context) {
            super(itemView);

            context = Context;

            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            // The type is fixed at construction, and onBindViewHolder reads it to choose which
            // fields to fill.
            if (ViewType == 1) { // Item
                titleView = (TextView) itemView.findViewById(R.id.rowText);
                iconView = (ImageView) itemView.findViewById(R.id.rowIcon);
                rowLayout = (LinearLayout) itemView.findViewById(R.id.nav_row_layout);
                viewType = 1;
            } else { // Header
                roleView = (TextView) itemView.findViewById(R.id.roleView);
                fullNameView = (TextView) itemView.findViewById(R.id.fullNameView);
                idView = (TextView) itemView.findViewById(R.id.idView);
                balanceView = (TextView) itemView.findViewById(R.id.balanceView);
                emailView = (TextView) itemView.findViewById(R.id.emailView);
                badgeView = (ImageView) itemView.findViewById(R.id.profile_image);
                flagView = (ImageView) itemView.findViewById(R.id.user2_badge);
                // The flag image URL is read from settings and loaded once, when the header holder
                // is created. A URL changed later is not shown until a new header holder is made.
                SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.globalstring), Context.MODE_PRIVATE);
                String imgurl = settings.getString("urlflag", "");
                ImageLoader imgLoader = new ImageLoader(context);
                imgLoader.displayImage(imgurl, flagView);
                viewType = 0;
            }

        }

        @Override
        public void onClick(View view) {

        }
    }
}
