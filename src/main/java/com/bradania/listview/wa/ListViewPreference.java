/*
 * A preference screen whose entries come from an xml resource found by name at runtime instead of
 * by a generated constant. While adrt$enabled is set, onCreate and getID hand off to
 * ListViewPreference$0$debug, and the constructor reports itself to ADRT. Otherwise they run
 * directly. Pressing back ends the whole process instead of only closing the screen.
 */
package com.bradania.listview.wa;

import adrt.ADRT;
import adrt.ADRTThread;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.bsdwhatsapp.pq;

public class ListViewPreference extends pq
{
	// When set, calls go through the instrumented copies in ListViewPreference$0$debug
	private static boolean adrt$enabled;

	public static SharedPreferences settings;

	static
	{
		ADRT.onClassLoad(3326L, "com.bradania.listview.wa.ListViewPreference");
	}

	public ListViewPreference()
	{
		if (adrt$enabled)
		{
			ADRTThread thread = ADRT.onMethodEnter(3326L);
			try
			{
				thread.onStatementStart(24);
				thread.onThisAvailable(this);
				thread.onStatementStart(25);
				thread.onMethodExit();
			}
			catch (Throwable e)
			{
				thread.onMethodExit();
				throw e;
			}
		}
	}

	public static void Restart()
	{
		// The current process is killed, so code after this call does not run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    @Override  
	    public void onBackPressed() {
		Restart();

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceStage)
	{
		ADRT.onContext(this, "com.aide.ui");
		if (adrt$enabled)
		{
			ListViewPreference$0$debug.onCreate(this, savedInstanceStage);
		}
		else
		{
			super.onCreate(savedInstanceStage);
			// If no "listview" xml resource exists, getID returns 0 and that 0 is passed on here.
			addPreferencesFromResource(getID("listview","xml"));
		}
		}
		public int getID(String name,String Type){
			ADRT.onContext(this, "com.aide.ui");
			return adrt$enabled ? ListViewPreference$0$debug.getID(this, name, Type)
			: getBaseContext().getResources().getIdentifier(
			name,Type,getBaseContext().getPackageName());
		}

	// Lets the debug class reach the superclass onCreate
	static void access$Sandroid$preference$PreferenceActivity$7(ListViewPreference preference, Bundle bundle)
	{
		preference.super$onCreate(bundle);
	}

	private void super$onCreate(Bundle savedInstanceStage)
	{
		super.onCreate(savedInstanceStage);
	}
}
