/*
 * Adapts a list of WalletPayment bets into history rows of the details_bet_cardview layout. The
 * constructor walks each bet's parent chain to its root and stores a palette colour on every bet
 * in that group, so grouped rows share a header colour. getView reads that stored colour when it
 * binds each row, along with the amount plus the currency from shared preferences, a status label,
 * date and hour, a prediction or teams line, and a single or multiple icon. Colours therefore
 * reflect the list as it was when the adapter was built.
 */
package tz.co.mbet.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.WalletPayment;

public class BetHistoryAdapter extends BaseAdapter{
	private final Context context;
    private final ArrayList<WalletPayment> bets;
    private final int[] rowColors = {R.color.betHistoryRowColor1, R.color.betHistoryRowColor2, R.color.betHistoryRowColor3};

    public BetHistoryAdapter(Context _context, ArrayList<WalletPayment> _bets) {

    	context = _context;
    	BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 6;  
        bets = _bets;
        // Runs only once, here, so bets added to the list later keep whatever colour they already
        // carry.
        assignColors();
	}

	@Override
    public int getCount() {
            return bets.size();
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
    	View rowView = convertView;
		
        // A recycled convertView is reused as is, so the bound branch below sets every field again
        // to overwrite the previous bet's values.
        if (convertView == null) {
	    		rowView = View.inflate(context, R.layout.details_bet_cardview, null);
	    }

        RelativeLayout fondo = (RelativeLayout) rowView.findViewById(R.id.cabecera);
        TextView nombreCompeticion = (TextView) rowView.findViewById(R.id.nombreCompeticion);
        TextView textViewHour = (TextView) rowView.findViewById(R.id.hora);
        TextView textViewDate = (TextView) rowView.findViewById(R.id.fecha);
        TextView vs = (TextView) rowView.findViewById(R.id.vs);
        TextView tvStatus = (TextView) rowView.findViewById(R.id.status);
        fondo.setOnClickListener(new PlaceholderClickListener(this));
        ImageView type_view = (ImageView) rowView.findViewById(R.id.imageType);
        ImageView icon_view = (ImageView) rowView.findViewById(R.id.imageIcon);      
        
        if (bets == null) {
        	nombreCompeticion.setText("");            
        	return rowView;
        }else if (bets.size() == 0 ) {
        	nombreCompeticion.setText("No data");
        	return rowView;
        }else{
            // If the bet is null or its amount is empty, a fresh row is returned without being bound.
            if  (bets.get(position) == null || bets.get(position).toString().toUpperCase().equals("") || bets.get(position).getAmount().toUpperCase().equals("")) {
                return View.inflate(context, R.layout.details_bet_cardview, null);
            }else{
            	
            // Mode 0 is Context.MODE_PRIVATE; with no stored currency, the empty default leaves
            // the amount followed by a single space.
            SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.PREFS_NAME), 0);
    		String currency = settings.getString("currency", "");
            nombreCompeticion.setText(bets.get(position).getAmount() + " " + currency);
            // The status string must parse as an int, otherwise NumberFormatException leaves
            // getView; codes 1 and 5 both show as a win.
            tvStatus.setText(statusText(Integer.parseInt(bets.get(position).getStatus())));

            try{
                // A value such as "D T" splits into date D and hour T; with no space, date[1]
                // throws, and the catch shows the whole value as the hour with an empty date.
                String[] date = bets.get(position).getDate().split(" ");
                textViewHour.setText(date[1]);
                textViewDate.setText(date[0]);
            }catch (Exception e){
                textViewHour.setText(bets.get(position).getDate());
                textViewDate.setText("");
            }

            // Prediction takes precedence over teams; null, empty and the literal text "null" all
            // count as absent, and the line is blank when both are absent.
            if (bets.get(position).getPrediction() != null && !bets.get(position).getPrediction().equals("") && !bets.get(position).getPrediction().equals("null")){
			 vs.setText(context.getString(R.string.prono_desc)+": "+bets.get(position).getPrediction());
            }else if (bets.get(position).getTeams() != null && !bets.get(position).getTeams().equals("") && !bets.get(position).getTeams().equals("null")){
                vs.setText(context.getString(R.string.teams_title)+": "+bets.get(position).getTeams());
            }else{
                vs.setText("");
            }
			// Type 0 is a single bet; any other value is treated as multiple.
			if (bets.get(position).getType()==0){
				type_view.setImageResource(R.drawable.ic_single);
				icon_view.setImageResource(R.drawable.success);
                fondo.setBackgroundColor(context.getResources().getColor(R.color.fondo_simple));
			}else{
                type_view.setImageResource(R.drawable.ic_multiple);
                icon_view.setImageResource(R.drawable.multiple_icon);
                // Status "9" on a multiple bet replaces the prediction or teams text set above.
                if ("9".equals(bets.get(position).getStatus())){
                    vs.setText(R.string.multiple_lost);
                }
                // Colour 0 means assignColors gave this bet no group, for example a root with no
                // children or a bet whose parent is not in the list, so the default multiple
                // background is used.
                if (bets.get(position).color!=0) {
                    fondo.setBackgroundColor(context.getResources().getColor(bets.get(position).color));
                }else {
                    fondo.setBackgroundColor(context.getResources().getColor(R.color.fondo_multiple));
                }
 			}			                     
            }
        }
		return rowView;
    }

    private String statusText(int _status){
        // Unlisted codes, such as 6, give an empty label.
        switch (_status){
            case 0: return context.getString(R.string.status_pending);
            case 1: return context.getString(R.string.status_win);
            case 2: return context.getString(R.string.status_lost);
            case 3: return context.getString(R.string.status_canceled);
            case 4: return context.getString(R.string.status_expired);
            case 5: return context.getString(R.string.status_win);
            case 9: return context.getString(R.string.status_multiple_lost);
            default: return "";
        }
    }

    // Follows the parent chain up to the root bet
    private WalletPayment findFather(String father){
        // A null id and the text "null" in any letter case both mark the end of the chain.
        if (father==null || "null".equals(father.toLowerCase()))
            return null;
        for (WalletPayment item : bets){
            if (father.equals(item.getId())) {
                if (item.getParentId()==null || "null".equals(item.getParentId().toLowerCase()))
                    return item;
                else
                    return findFather(item.getParentId());
            }
        }
        // An id not found in the list returns null, so the caller leaves that bet uncoloured.
        return null;
    }

    // Bets sharing the same root get the same row colour
    private void assignColors(){
        ArrayList<String> fathers = new ArrayList<String>();
        for (WalletPayment item : bets){
            // Root bets are skipped here and only receive a colour once a descendant finds them.
            if (item.getParentId()==null || "null".equals(item.getParentId().toLowerCase()))
                continue;
            if (fathers.contains(item.getParentId())){
                // Reached when the direct parent is an already registered root: its index in
                // fathers is the group's palette index, so children of the second root get
                // rowColors[1].
                item.color = rowColors[fathers.indexOf(item.getParentId())%rowColors.length];
                continue;
            }

            WalletPayment father = findFather(item.getParentId());
            if (father!=null){
                // Roots are registered in order of discovery, so roots found as R1, R2, R3, R4 get
                // palette indices 0, 1, 2 and then 0 again.
                if (!fathers.contains(father.getId())){
                    fathers.add(father.getId());
                    father.color = rowColors[fathers.indexOf(father.getId()) % rowColors.length];
                }
                item.color = father.color;
            }
        }
    }
}
