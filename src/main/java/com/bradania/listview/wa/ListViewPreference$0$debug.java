/*
 * Instrumented copies of ListViewPreference's getID and onCreate, used when adrt$enabled is set.
 * Each one reports method entry, its arguments and statement positions to an ADRTThread. It
 * reports exit on both return and rethrow. onCreate runs the superclass onCreate through the
 * accessor, then loads the "listview" xml resource as preferences.
 */
package com.bradania.listview.wa;

import adrt.ADRT;
import adrt.ADRTThread;

import android.os.Bundle;

public class ListViewPreference$0$debug {
    public static final int getID(ListViewPreference preference, String name, String Type) {
        ADRTThread thread = ADRT.onMethodEnter(3326L);
        try {
            thread.onThisAvailable(preference);
            thread.onObjectVariableDeclare("name", 1);
            thread.onVariableWrite(1, name);
            thread.onObjectVariableDeclare("Type", 2);
            thread.onVariableWrite(2, Type);
            thread.onStatementStart(16);

            // getIdentifier returns 0 when the app package has no resource with this name and
            // type, so callers get 0 rather than an exception.
            int identifier = preference.getBaseContext().getResources().getIdentifier(
            name,Type,preference.getBaseContext().getPackageName());
            thread.onMethodExit();
            return identifier;
        } catch (Throwable e) {
            thread.onMethodExit();
            throw e;
        }
    }
	
	
    public static final void onCreate(ListViewPreference preference, Bundle savedInstanceStage) {
        ADRTThread thread = ADRT.onMethodEnter(3326L);
        try {
            thread.onThisAvailable(preference);
            thread.onObjectVariableDeclare("savedInstanceState", 1);
            thread.onVariableWrite(1, savedInstanceStage);

            thread.onStatementStart(21);
            ListViewPreference.access$Sandroid$preference$PreferenceActivity$7(preference, savedInstanceStage);

            thread.onStatementStart(22);
            // The instance getID sends the lookup back into the getID above while adrt$enabled is
            // set.
            int xml=preference.getID("listview","xml");
            preference.addPreferencesFromResource(xml);

            thread.onStatementStart(24);
            thread.onMethodExit();
        } catch (Throwable e) {
            thread.onMethodExit();
            throw e;
        }
    }


}
