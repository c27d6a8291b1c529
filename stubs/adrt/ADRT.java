// Stand-in for AIDE's debug runtime (adrt.ADRT): takes the instrumented code's calls and reports nothing.
package adrt;

import android.content.Context;

public final class ADRT {
    public static void onClassLoad(long classId, String className) {
    }

    public static void onContext(Context context, String debuggerPackage) {
    }

    public static ADRTThread onMethodEnter(long classId) {
        return new ADRTThread();
    }
}
