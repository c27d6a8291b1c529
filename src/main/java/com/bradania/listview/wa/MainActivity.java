package com.bradania.listview.wa;

import adrt.ADRT;
import adrt.ADRTThread;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows a fixed list of names in a list view, one simplerow layout per item.
 */
public class MainActivity extends Activity
{
	// When set, calls go through the instrumented copies in MainActivity$0$debug
	private static boolean adrt$enabled;

    //Listview object
	
	ListView mainListView;

	// Array adapter for the list view, it takes an array of string and populate the list view.
	ArrayAdapter<String> listAdapter;

	static
	{
		ADRT.onClassLoad(169L, "com.bradania.listview.wa.MainActivity");
	}

	public MainActivity()
	{
		if (adrt$enabled)
		{
			ADRTThread thread = ADRT.onMethodEnter(169L);
			try
			{
				thread.onStatementStart(42);
				thread.onThisAvailable(this);
				thread.onStatementStart(43);
				thread.onMethodExit();
			}
			catch (Throwable e)
			{
				thread.onMethodExit();
				throw e;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    ADRT.onContext(this, "com.aide.ui");
	    if (adrt$enabled)
	    {
	        MainActivity$0$debug.onCreate(this, savedInstanceState);
	        // Without this return, the plain path would also run, calling super.onCreate and
	        // building the adapter a second time.
	        return;
	    }

	    //Set view to mainlayout
	    super.onCreate(savedInstanceState);

	    int main=R.layout.main;
	    setContentView(main);
		//findViews

		int mainListView1=R.id.mainListView;
		// No android.widget.ListView is imported, so ListView refers to this package's class; the
		// view with this id must be of that type or the cast throws ClassCastException.
		mainListView = (ListView) findViewById(mainListView1);

		// Create and populate planets
		String[] planets = new String[] { 
			"Mercury",
		    "Venus",
			"Earth",
			"Mars",
			"Jupiter",
			"Saturn",
			"Uranus",
			"Neptune",
		    "Neptune",
		    "Neptune",
		    "Neptune",
		    "Neptune",
		    "Neptune",
		    "Neptune"
		};
	    

		// A growable copy; the fixed-size Arrays.asList view would make the later add calls throw.
		ArrayList<String> planetList = new ArrayList<String>();
		planetList.addAll( Arrays.asList(planets) );
	    
	    
		// Create ArrayAdapter using the planet list.
		int simplerow=R.layout.simplerow;

		// The adapter keeps planetList itself, so the five adds below append to it: 14 + 5 = 19
		// rows.
		listAdapter = new ArrayAdapter<String>(this, simplerow, planetList);

		// Add more planets. If you passed a String[] instead of a List<String> 
		// into the ArrayAdapter constructor, you must not add more items. 
		// Otherwise an exception will occur.
		listAdapter.add( "Ceres" );
		listAdapter.add( "Pluto" );
		listAdapter.add( "Haumea" );
		listAdapter.add( "Makemake" );
		listAdapter.add( "Eris" );

		// Set the ArrayAdapter as the ListView's adapter.

		mainListView.setAdapter( listAdapter);

	}

	// Lets the debug class reach the superclass onCreate
	static void access$Sandroid$app$Activity$19(MainActivity activity, Bundle bundle)
	{
		// Reaches Activity.onCreate without this class's override, so the debug copy does not
		// recurse.
		activity.super$onCreate(bundle);
	}

	private void super$onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
