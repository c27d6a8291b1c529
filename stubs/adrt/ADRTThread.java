// Stand-in for AIDE's debug runtime (adrt.ADRTThread): takes the per-statement reports and keeps none.
package adrt;

public final class ADRTThread {
    public void onStatementStart(int line) {
    }

    public void onThisAvailable(Object self) {
    }

    public void onObjectVariableDeclare(String name, int slot) {
    }

    public void onVariableWrite(int slot, Object value) {
    }

    public void onMethodExit() {
    }
}
