/*
 * Static helpers for betting screens. formatSelection turns a game type and option index into the
 * label for a pick, and getMaxSelections gives how many options each type has.
 * redirectIfMaintenance replaces the current screen with MaintenanceActivity. For the exact type
 * names, the counts in getMaxSelections match the index ranges that formatSelection handles.
 */
package tz.co.mbet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GameSelectionText {
    public static String formatSelection(Context context, String game_type, int option_index, String fixture_name) {

        // Substring checks fold variant names into the shared cases. The checks run in this order,
        // so a type containing both words, such as handicap.multiple, ends as handicap, because
        // handicap does not contain multiple. A null game_type throws here.
        if (game_type.contains("handicap")) {
            game_type = "handicap";
        }

         if (game_type.contains("multiple")) {
            game_type = "kawaida";
        }


        // Any type or index not listed returns an empty string instead of failing. Resource labels
        // are upper-cased with the default locale.
        switch (game_type) {
            case "double.chance":
                // Indexes 0, 1 and 2 are home-or-draw, draw-or-away and home-or-away (1X, X2, 12);
                // only these prefix the fixture name.
                switch (option_index) {
                    case 0:
                        return fixture_name + " " + context.getString(R.string.home_or_draw).toUpperCase();
                    case 1:
                        return fixture_name + " " + context.getString(R.string.draw_or_away).toUpperCase();
                    case 2:
                        return fixture_name + " " + context.getString(R.string.home_or_away).toUpperCase();
                    default:
                        return "";
                }
            case "both.goals":
            case "both.goals.sh":
                switch (option_index) {
                    case 0:
                        return context.getString(R.string.yes).toUpperCase();
                    case 1:
                        return context.getString(R.string.no).toUpperCase();
                    default:
                        return "";
                }
            // Jackpot labels are fixed literals, not string resources, so they read the same in
            // every language.
            case "jackpot":
                switch (option_index) {
                    case 0:
                        return "1";
                    case 1:
                        return "X";
                    case 2:
                        return "2";
                    default:
                        return "";
                }
            case "odd.even":
                switch (option_index) {
                    case 0:
                        return context.getString(R.string.msg1).toUpperCase();
                    case 1:
                        return context.getString(R.string.msg2).toUpperCase();
                    default:
                        return "";

                }
            case "over.under":
            case "over.under.sh":
            case "over.under.fh":
                switch (option_index) {
                    case 0:
                           return context.getString(R.string.over).toUpperCase();
                    case 1:
                        return context.getString(R.string.under).toUpperCase();
                    default:
                        return "";
                }
            // Indexes 0 and 2 put the fixture name before the team label, and index 1 does not.
            // For example, kawaida, 2 and A v B gives A v B, a space, then the upper-cased
            // away_team text.
            case "45minutes":
            case "45minutes.sh":
            case "kawaida":
            case "handicap":
                switch (option_index){
                    case 0:
                        return fixture_name + " " + context.getString(R.string.home_team).toUpperCase();
                    case 1:
                        return context.getString(R.string.draw2).toUpperCase();
                    case 2:
                        return fixture_name + " " + context.getString(R.string.away_team).toUpperCase();
                    default:
                        return "";
                }
            default:
                return "";
        }
    }

    /**
     * Unlike formatSelection, this matches exact names only, so a name that merely contains
     * handicap returns 0, the same as an unknown name. A null name throws.
     */
    public static int getMaxSelections(String game_name) {
        switch (game_name) {
            case "kawaida":
            case "45minutes":
            case "45minutes.sh":
            case "handicap":
            case "jackpot":
            case "double.chance":
                return 3;
            case "both.goals":
            case "both.goals.sh":
            case "over.under.sh":
            case "over.under.fh":
            case "over.under":
            case "odd.even":
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Only the value 1 redirects. Finishing the activity takes it off the back stack, and true
     * tells the caller to stop its own setup.
     */
    public static boolean redirectIfMaintenance(Activity activity, int maintenance) {
        if (maintenance == 1) {
            activity.startActivity(new Intent(activity, MaintenanceActivity.class));
            activity.finish();
            return true;
        }
        return false;
    }
}
