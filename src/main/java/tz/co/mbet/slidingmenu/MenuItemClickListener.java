/*
 * Routes a drawer row tap to MainActivity: it closes the drawer, then opens that row's page
 * through showMenuPage; long presses do nothing.
 */
package tz.co.mbet.slidingmenu;

import android.view.View;

class MenuItemClickListener implements MainActivity.OnItemClickListener{
    final MainActivity activity;
    MenuItemClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.drawerLayout.closeDrawers();

        activity.showMenuPage(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
