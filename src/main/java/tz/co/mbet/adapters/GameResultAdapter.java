/*
 * List adapter that renders finished fixtures for one game type: each row takes a Game from the
 * list and shows the team line, close date and time, which result buttons light up, and the score.
 * Rows are inflated only when no recycled view is given, so each bind resets the visibility,
 * labels and colours an earlier row may have changed. The game-type rules come from string checks
 * on gameId and from GameSelectionText.getMaxSelections, which chooses between the three-button
 * and single-button result layouts.
 */
package tz.co.mbet.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tz.co.mbet.GameSelectionText;
import tz.co.mbet.DialogHelper;
import tz.co.mbet.R;
import tz.co.mbet.model.Game;

/**
 * Shows one fixture per row for the game type in gameId: teams, close date and hour, result
 * highlight and goals.
 */
public class GameResultAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later changes appear on the next getCount and
     * getView.
     */
    private final ArrayList<Game> fixtures;
    private final Context context;
	/**
	 * Matched in several ways: case-insensitively against HANDICAP, exactly against double.chance,
	 * 45minutes and jackpot, by suffix .fh or .sh, and through GameSelectionText.getMaxSelections.
	 */
	private final String gameId;

    public GameResultAdapter(Context context, ArrayList<Game> _fixtures, String Gameid) {
        this.context = context;
		// Never reassigned; every rule in getView reads it on each bind.
		gameId = Gameid;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 6;
        fixtures = _fixtures;
    }

    @Override
    public int getCount() {
        return fixtures.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item objects; every position yields null here and id 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	View view = convertView;
    	
        if (convertView == null) {
        	// Views are reused, so every value that can change is set again on each bind.
        	view = View.inflate(context, R.layout.row_betslip_multi_list, null);
        }

        // No view holder is kept, so each bind looks the views up again with findViewById.
        RelativeLayout row = (RelativeLayout) view.findViewById(R.id.myrow);

        TextView competition = (TextView) view.findViewById(R.id.competition);
		TextView textViewDate = (TextView) view.findViewById(R.id.date);
		TextView textViewHour = (TextView) view.findViewById(R.id.hour);
		TextView VS = (TextView) view.findViewById(R.id.vs);
		// The three oddBtn views receive the home and away goal counts near the end of the bind;
		// the middle one is only hidden.
		TextView botonOdd1  = (TextView) view.findViewById(R.id.oddBtn1);
		TextView botonOddX  = (TextView) view.findViewById(R.id.oddBtnX);
		TextView botonOdd2  = (TextView) view.findViewById(R.id.oddBtn2);

		// btn1, btnX and btn2 are the result buttons; their colour, text and visibility depend on
		// gameId and the fixture's result.
		final TextView btn1 = (TextView) view.findViewById(R.id.btn1);
		final TextView btnX = (TextView) view.findViewById(R.id.btnX);
		final TextView btn2 = (TextView) view.findViewById(R.id.btn2);

        // A null list leaves the competition blank; an empty list shows a placeholder text.
        if (fixtures == null) {
            competition.setText("");
        } else {
            if (fixtures.size() == 0)
                competition.setText("There are no items.");
            else {
            	// Bit 0 of position picks the colour, so rows 0, 2 and 4 get matchup_even_row and
            	// rows 1, 3 and 5 get matchup_odd_row.
            	if ((position & 1) == 0) { // even row
                	row.setBackgroundColor(context.getResources().getColor(R.color.matchup_even_row));
                } else {
                	row.setBackgroundColor(context.getResources().getColor(R.color.matchup_odd_row));
                }

            	// Entries that are null or whose toString is empty get no values set at all.
            	if (fixtures.get(position) != null && !fixtures.get(position).toString().toUpperCase().equals("")) {
            		// The match line, button labels and competition are set only for a non-empty
            		// competition; with an empty one, a reused row keeps the previous fixture's
            		// text for them.
            		if (!fixtures.get(position).getCompetition().toUpperCase().equals("")) {
						// For handicap games, "(+1)" marks the side named by getHandicapSide
						// ("home" or "away"); any other value shows the plain pairing.
						if (gameId.toUpperCase().equals("HANDICAP")) {
							// equals is called on getHandicapSide, so it must not be null for
							// handicap games.
							if (fixtures.get(position).getHandicapSide().equals("home")) {
								VS.setText(fixtures.get(position).getHomeName() + "(+1)"+ " vs " + fixtures.get(position).getAwayName());
							} else if (fixtures.get(position).getHandicapSide().equals("away")) {
								VS.setText(fixtures.get(position).getHomeName() + " vs " + fixtures.get(position).getAwayName() + "(+1)");
							} else {
								VS.setText(fixtures.get(position).getHomeName() + " vs " + fixtures.get(position).getAwayName());
							}
						} else {
							VS.setText(fixtures.get(position).getHomeName() + " vs " + fixtures.get(position).getAwayName());
						}
						// Double chance relabels the three buttons as 1X, X2 and 12.
						if (gameId.equals("double.chance")) {
                            // These are the same views as btn1, btnX and btn2 above, looked up
                            // again.
                            TextView oddValue1 = (TextView) view.findViewById(R.id.btn1);
                            oddValue1.setText("1X");

                            TextView oddValueX = (TextView) view.findViewById(R.id.btnX);
                            oddValueX.setText("X2");

                            TextView oddValue2 = (TextView) view.findViewById(R.id.btn2);
                            oddValue2.setText("12");
                        } else {
                            // A reused row may still carry the cancelled label on the first button.
                            btn1.setText(R.string.outcome_label_1);
                        }
                        // Set after the button labels, under the same non-empty competition check.
                        competition.setText(fixtures.get(position).getCompetition());
                    }
                    // Made visible on every bind because the branches below may hide them on a
                    // reused row.
                    btn1.setVisibility(View.VISIBLE);
                    btnX.setVisibility(View.VISIBLE);
                    btn2.setVisibility(View.VISIBLE);

					// getBetClose is read as "date time". The hour drops the last three
					// characters, e.g. "12:30:00" becomes "12:30". A value without a space throws,
					// and the hour then shows the result date.
					try {
						String bcDate = fixtures.get(position).getBetClose();
						String[] bcArray = bcDate.split(" ");
						// bcArray[0] is everything before the first space and goes to the date
						// field.
						textViewDate.setText(bcArray[0]);
						textViewHour.setText(bcArray[1].substring(0, bcArray[1].length() -3));
					} catch (Exception e) {
						textViewDate.setText("");
						// A time part shorter than three characters also lands here, because
						// substring gets a negative end index.
						textViewHour.setText(fixtures.get(position).getResultDate());
					}
					// Jackpot rows show the sort value in the hour field instead of a time.
					if ("jackpot".equals(gameId))
						textViewHour.setText(fixtures.get(position).getSort());


					// Three-option games paint each button that covers the result in even_row and
					// the rest in odd_row. In double chance a result of "1" lights 1X and 12, "X"
					// lights 1X and X2, and "2" lights X2 and 12.
					if (GameSelectionText.getMaxSelections(gameId) == 3) {

                        // getResultGame is compared with equals, so a null result throws out of
                        // getView; this block has no catch.
                        if (fixtures.get(position).getResultGame().equals("1")) {
							if (gameId.equals("double.chance")) {
								btn1.setBackgroundColor(context.getResources().getColor(R.color.even_row));
								btnX.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
								btn2.setBackgroundColor(context.getResources().getColor(R.color.even_row));
							} else {
								// A plain three-way game lights only the button matching the
								// result, so "1" gives btn1 even_row and the other two odd_row.
								btn1.setBackgroundColor(context.getResources().getColor(R.color.even_row));
								btnX.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
								btn2.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
							}
                        } else if (fixtures.get(position).getResultGame().equals("X")) {

							if (gameId.equals("double.chance")) {
								btn1.setBackgroundColor(context.getResources().getColor(R.color.even_row));
								btnX.setBackgroundColor(context.getResources().getColor(R.color.even_row));
								btn2.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
							} else {
								btn1.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
								btnX.setBackgroundColor(context.getResources().getColor(R.color.even_row));
								btn2.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
							}
                        }  else if (fixtures.get(position).getResultGame().equals("2")) {
							if (gameId.equals("double.chance")) {
								btn1.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
								btnX.setBackgroundColor(context.getResources().getColor(R.color.even_row));
								btn2.setBackgroundColor(context.getResources().getColor(R.color.even_row));
							} else {
								btn1.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
								btnX.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
								btn2.setBackgroundColor(context.getResources().getColor(R.color.even_row));
							}
                        } else {
							// Any other result hides X and 2. "CANCELLED", in any case, puts the
							// cancelled text on the first button; anything else hides it too.
							if (fixtures.get(position).getResultGame().toUpperCase().equals("CANCELLED")) {
								btn1.setBackgroundColor(context.getResources().getColor(R.color.even_row));
								// The label stays on a reused row until a later bind relabels
								// btn1: the non-double-chance branch restores outcome_label_1 and
								// double chance writes 1X, but only when the competition is
								// non-empty.
								btn1.setText(R.string.cancelled_game);
							} else {
								btn1.setVisibility(View.INVISIBLE);
							}
                        	btnX.setVisibility(View.INVISIBLE);
                        	btn2.setVisibility(View.INVISIBLE);
                        }
                    } else if (GameSelectionText.getMaxSelections(gameId) == 2) {
						// In two-selection games btn1 alone carries the outcome and is always
						// painted even_row.
						btn1.setBackgroundColor(context.getResources().getColor(R.color.even_row));
						if (fixtures.get(position).getResultGame().toUpperCase().equals("CANCELLED")) {
							btn1.setText(R.string.cancelled_game);
						} else {
							// The result string is shown as it is stored.
							btn1.setText(fixtures.get(position).getResultGame());
						}
                    	btnX.setVisibility(View.INVISIBLE);
                    	btn2.setVisibility(View.INVISIBLE);
                    }
					// Goals come from the first half for "45minutes" or ".fh", from the second
					// half for ".sh", and from the full match otherwise. The middle column is
					// always hidden.
					try {
						if (gameId.equals("45minutes") || gameId.endsWith(".fh")) {
							botonOdd1.setText(String.valueOf(fixtures.get(position).getHomeGoals45()));
							botonOddX.setVisibility(View.INVISIBLE);
							botonOdd2.setText(String.valueOf(fixtures.get(position).getAwayGoals45()));
						} else if (gameId.endsWith(".sh")) {
							botonOdd1.setText(String.valueOf(fixtures.get(position).getHomeGoals45Sh()));
							botonOddX.setVisibility(View.INVISIBLE);
							botonOdd2.setText(String.valueOf(fixtures.get(position).getAwayGoals45Sh()));
						} else {
							botonOdd1.setText(String.valueOf(fixtures.get(position).getHomeGoals()));
							botonOddX.setVisibility(View.INVISIBLE);
							botonOdd2.setText(String.valueOf(fixtures.get(position).getAwayGoals()));
						}
					} catch (Exception e) {
						// The cast requires the adapter's context to be an Activity.
						DialogHelper.showMessageDialog((Activity) context, "Error: ", "An unexpected error occurred");
					}
				}
            	
            }
        }
        
        // The view is returned in every case, including a null entry that received no values.
        return view;
    }    	
}
