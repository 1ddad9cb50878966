/*
 * Counts elapsed time upward once per second from an optional starting time and reports hours,
 * minutes and seconds through a callback. One shared instance is reached through getInstance, and
 * pause, resume and cancel act on the running count.
 */
package com.mitalix.arokiait.godrejlocks.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class CountUpTimer
{
    Timer timer;
    Boolean pause = false;
    private static CountUpTimer countUpTimer;

    public static CountUpTimer getInstance()
    {
        if (countUpTimer == null)
        {
            countUpTimer = new CountUpTimer();
        }
        return countUpTimer;
    }

    public interface CountTimeResult
    {
        public void ticks(Integer hours, Integer minuts, Integer seconds);
    }

    public void count(String time, CountTimeResult countTimeResult)
    {

        // Single-element arrays let the anonymous TimerTask change these counters, because locals
        // captured by an inner class must be effectively final.
        final long[] milliSeconds = {0};
        final long[] sec = {0};
        final int[] minute = {0};
        final int[] hours = {0};
        if (time != null)
        {
            // The starting offset comes from AppController; with a null time the count starts at
            // zero.
            milliSeconds[0] = AppController.getInstance().getTimeInMillies(time);
        }
        timer = new Timer();
        // The first run happens at once (delay 0), so the first tick already adds a second:
        // starting from 0 it reports 0, 0, 1.
        timer.scheduleAtFixedRate(new TimerTask()
        {
            @Override
            public void run()
            {
                // While paused, the task still runs every second but skips the increment, so
                // paused time is not counted.
                if (!pause)
                {
                    // Example: 3,725,000 ms gives 3725 s, then 62 minutes, then 1 hour, so
                    // ticks(1, 2, 5); hours wrap at 24.
                    milliSeconds[0] = milliSeconds[0] + 1000;
                    sec[0] = milliSeconds[0] / 1000;
                    minute[0] = (int) (sec[0] / 60);
                    hours[0] = minute[0] / 60;
                    hours[0] = hours[0] % 24;
                    minute[0] = minute[0] % 60;
                    sec[0] = sec[0] % 60;

                    countTimeResult.ticks(hours[0], minute[0], (int) sec[0]);
                }
            }
        }, 0, 1000);
    }

    public void pause()
    {
        pause = true;
    }

    public void resume()
    {
        pause = false;
    }

    public void cancel()
    {
        if (timer != null)
        {
            // This stops future ticks; counting again needs another count call, which creates a
            // new Timer.
            timer.cancel();
        }
    }
}
