/*
 * Runnable that starts a close countdown on the binding's circular view, converting the duration
 * from seconds to milliseconds and logging the start at debug level.
 */
package ad.countdown;

import android.widget.RelativeLayout;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.logger.AdLogType;
import cn.callalin.joinad.core.databinding.JoinAdThirdCloseCountdownBinding;

import app.ralderix.AdLogBuilder;

public final class CountdownStarter implements Runnable {
    public final long durationSeconds;
    public final AdItem adItem;
    public final JoinAdThirdCloseCountdownBinding binding;

    @Override
    public void run() {
        // Example: a duration of 5 becomes 5000 ms, which is both logged and passed to
        // startCountdown.
        long millis = this.durationSeconds * 1000L;
        AdLogBuilder logBuilder = new AdLogBuilder();
        logBuilder.tag = "attached";
        logBuilder = logBuilder.fromAdItem(this.adItem);
        logBuilder.logType = AdLogType.DEBUG;
        logBuilder.send("visible,so count down start:" + millis);
        this.binding.circleCountdown.startCountdown(millis);
    }

    public CountdownStarter(RelativeLayout view, long duration, AdItem item, JoinAdThirdCloseCountdownBinding binding) {
        this.durationSeconds = duration;
        this.adItem = item;
        this.binding = binding;
    }
}
