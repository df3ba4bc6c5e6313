/*
 * Detects taps and long presses on a RecyclerView and reports each long press to the item
 * listener, with the row view under the finger and its adapter position.
 */
package tz.co.mbet.slidingmenu;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerLongPressDetector extends GestureDetector.SimpleOnGestureListener {
        final MainActivity.RecyclerClickListener owner;
        final RecyclerView recyclerView;
        final MainActivity.OnItemClickListener listener;

        RecyclerLongPressDetector(MainActivity.RecyclerClickListener owner, RecyclerView recyclerView,
                                  final MainActivity.OnItemClickListener listener) {
            super();
            this.owner = owner;
            this.recyclerView = recyclerView;
            this.listener = listener;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Reporting every single tap as handled lets the owning touch handler treat it as a
            // click.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // If the press lands between rows or outside them, no child is found and nothing is
            // reported.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if the view is no longer bound
                // to an adapter item.
                listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
            }
        }
    }
