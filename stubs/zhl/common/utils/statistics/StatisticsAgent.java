// Stand-in for the common library's StatisticsAgent, which no reachable registry serves; the
// analytics service is not rebuilt: reported key/value pairs are written to the log.
package zhl.common.utils.statistics;

import android.util.Log;

public class StatisticsAgent {
    private static final String TAG = "StatisticsAgent";
    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    public static StatisticsAgent getInstance() {
        return INSTANCE;
    }

    public void report(String[] keyValues) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.append(keyValues[i]).append('=').append(keyValues[i + 1]).append(';');
        }
        Log.i(TAG, builder.toString());
    }
}
