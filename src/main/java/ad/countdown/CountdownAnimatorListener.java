/*
 * Ends a CircularCountdownView countdown when its animator finishes: the view stops counting and
 * is redrawn as a full ring. An attached target then gets a debug log and its finish callback.
 */
package ad.countdown;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

import cn.callalin.android.sdk.priv.item.third.logic.CircularCountdownView;
import cn.callalin.android.sdk.priv.logger.AdLogType;

import app.ralderix.AdLogBuilder;

public final class CountdownAnimatorListener implements AnimatorListener {

    public final CircularCountdownView countdownView;

    public void onAnimationStart(Animator animation) {  }

    public void onAnimationEnd(Animator animation) {
        countdownView.isCounting = false;
        // 360 degrees draws the ring complete, whatever angle the animation reached.
        countdownView.sweepAngle = 360.0F;
        countdownView.invalidate();
        CountdownTarget target = countdownView.countdownTarget;
        if(target != null) {
            // The target must be an ItemCountdownTarget; any other CountdownTarget makes this cast
            // throw.
            ItemCountdownTarget itemTarget = (ItemCountdownTarget)target;
            AdLogBuilder logBuilder = new AdLogBuilder();
            logBuilder.tag = "attached";
            logBuilder = logBuilder.fromAdItem(itemTarget.item);
            logBuilder.logType = AdLogType.DEBUG;
            logBuilder.send("count down finish");
            itemTarget.onFinish.invoke();
        }
    }

    public void onAnimationCancel(Animator animation) { }

    public void onAnimationRepeat(Animator animation) { }

    public CountdownAnimatorListener(CircularCountdownView view) {
        this.countdownView = view;
    }
}
