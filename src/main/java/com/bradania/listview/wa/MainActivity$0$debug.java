package com.bradania.listview.wa;

import adrt.ADRT;
import adrt.ADRTThread;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Step-by-step copy of MainActivity.onCreate that reports each statement; any change must be made
 * in both copies.
 */
public class MainActivity$0$debug {
    public static final void onCreate(MainActivity activity, Bundle savedInstanceState) {
        ADRTThread thread = ADRT.onMethodEnter(169L);
        // onMethodExit runs on both normal and exceptional exit, and the exception is rethrown as
        // is.
        try {
            thread.onThisAvailable(activity);
            thread.onObjectVariableDeclare("savedInstanceState", 1);
            thread.onVariableWrite(1, savedInstanceState);


	    // The numbers passed to onStatementStart are only reported; the logic never reads them.
	    thread.onStatementStart(17);

	    //Set view to mainlayout
	    MainActivity.access$Sandroid$app$Activity$19(activity, savedInstanceState);
	    thread.onStatementStart(18);

	    int main=R.layout.main;
	    activity.setContentView(main);
		//findViews
	    thread.onStatementStart(19);

		int mainListView1=R.id.mainListView;
		// The found view must be this package's ListView, or the cast throws ClassCastException.
		activity.mainListView = (ListView) activity.findViewById(mainListView1);

		// Create and populate planets
		thread.onStatementStart(22);
		thread.onObjectVariableDeclare("planets", 3);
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
		// Reported after the array is built, so slot 3 holds all 14 entries.
		thread.onVariableWrite(3, planets);


		thread.onStatementStart(24);
		thread.onObjectVariableDeclare("planetList", 4);
		ArrayList<String> planetList = new ArrayList<String>();
		thread.onVariableWrite(4, planetList);
		thread.onStatementStart(25);
		// planetList now has 14 items and, unlike the array, can grow.
		planetList.addAll( Arrays.asList(planets) );


		// Create ArrayAdapter using the planet list.
		thread.onStatementStart(28);
		int simplerow=R.layout.simplerow;

		// Shares planetList, so the adds below bring it to 19 items.
		activity.listAdapter = new ArrayAdapter<String>(activity, simplerow, planetList);

		// Add more planets. If you passed a String[] instead of a List<String> 
		// into the ArrayAdapter constructor, you must not add more items. 
		// Otherwise an exception will occur.
		thread.onStatementStart(33);
		activity.listAdapter.add( "Ceres" );
		thread.onStatementStart(34);
		activity.listAdapter.add( "Pluto" );
		thread.onStatementStart(35);
		activity.listAdapter.add( "Haumea" );
		thread.onStatementStart(36);
		activity.listAdapter.add( "Makemake" );
		thread.onStatementStart(37);
		activity.listAdapter.add( "Eris" );

		// Set the ArrayAdapter as the ListView's adapter.
		thread.onStatementStart(40);

		// Attached after the adds, so the list first shows all 19 rows.
		activity.mainListView.setAdapter( activity.listAdapter);
		thread.onStatementStart(42);
		thread.onMethodExit();
        } catch (Throwable e) {
            thread.onMethodExit();
            throw e;
        }
    }
}
