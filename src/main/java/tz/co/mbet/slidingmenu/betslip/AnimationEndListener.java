/*
 * Animation callback for the withdraw success icon. When the animation ends, it writes the
 * server's status description into the withdraw fragment's message view. The start and repeat
 * callbacks do nothing.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.animation.Animation;

import tz.co.mbet.model.ResultCode;

class AnimationEndListener implements Animation.AnimationListener {
	
	final WithdrawFragment.WithdrawTask parent;
	final ResultCode response;

	AnimationEndListener(WithdrawFragment.WithdrawTask parent, ResultCode response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		parent.owner.messageView.setText(response.getStatus().getDescriptionMessage());
	}
}
