/*
 * Gathers helpers used by the adapters: one-line storage per key, the 260 games loaded from
 * resources and sorted by match ID, a time shift for a game row, a parser for stored scores, a
 * whole-entry search in space-separated lines, and a share chooser. saveData overwrites
 * location.txt in the app-private directory named location, and getData returns that file's first
 * line, or null when it cannot be read. The adapters' favorites lines rely on indexOfEntry's form
 * of one space before each entry.
 */
package caldeza.football.france2016;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.GregorianCalendar;
import java.util.Locale;

public class HelperTools {

	private Context context;

	public HelperTools(Context context){
		this.context = context;
	}
	/**
	 * Shifts game[2] ("HHMM", hour in the first two characters) by off hours in place, rolling the
	 * date ("dd.MM.yyyy", over a month's end too) and weekday. E.g. "2200" with off 3 gives hour 1,
	 * stored as "100", and "30.06.2015" becomes "01.07.2015".
	 */
	public String[] correctDate(String[] game, int off){
		
		int stunde;

		// game[2] needs two leading digits for the hour; the minute part is kept as given.
		String hour = game[2].substring(0,2);
		String minute = game[2].substring(2);

		stunde = (Integer.parseInt(hour)) + off;

		if(stunde > 23){
			stunde = stunde - 24;
			// game[1] splits into "dd" and ".MM.yyyy": rest.substring(1,3) is the month, one less
			// for the zero-based Calendar month, and rest.substring(4) is the year.
			String tag = game[1].substring(0,2);
			String rest = game[1].substring(2);

			game[1]=String.format(Locale.US, "%1$td.%1$tm.%1$tY", new GregorianCalendar(Integer.parseInt(rest.substring(4)), Integer.parseInt(rest.substring(1,3))-1, Integer.parseInt(tag)+1));
			
			// Weekday names are matched against the string resources; a name that matches none
			// stays unchanged.
			if(game[0].contentEquals(context.getString(R.string.mo)))  game[0]= context.getString(R.string.di);
			else if(game[0].contentEquals(context.getString(R.string.di))) game[0]= context.getString(R.string.mi);
			else if(game[0].contentEquals(context.getString(R.string.mi))) game[0]= context.getString(R.string.don);
			else if(game[0].contentEquals(context.getString(R.string.don))) game[0]= context.getString(R.string.fr);
			else if(game[0].contentEquals(context.getString(R.string.fr))) game[0]= context.getString(R.string.sa);
			else if(game[0].contentEquals(context.getString(R.string.sa))) game[0]= context.getString(R.string.so);
			else if(game[0].contentEquals(context.getString(R.string.so))) game[0]= context.getString(R.string.mo);

		}
		else if(stunde < 0){
			stunde = 24 + stunde;

			String tag = game[1].substring(0,2);
			String rest = game[1].substring(2);

			// GregorianCalendar is lenient by default, so day 0 rolls back a month: "01.07.2015"
			// gives "30.06.2015".
			game[1]= String.format(Locale.US, "%1$td.%1$tm.%1$tY", new GregorianCalendar(Integer.parseInt(rest.substring(4)), Integer.parseInt(rest.substring(1,3))-1, Integer.parseInt(tag)-1));
			

			if(game[0].contentEquals(context.getString(R.string.mo)))  game[0]= context.getString(R.string.so);
			else if(game[0].contentEquals(context.getString(R.string.di))) game[0]= context.getString(R.string.mo);
			else if(game[0].contentEquals(context.getString(R.string.mi))) game[0]= context.getString(R.string.di);
			else if(game[0].contentEquals(context.getString(R.string.don))) game[0]= context.getString(R.string.mi);
			else if(game[0].contentEquals(context.getString(R.string.fr))) game[0]= context.getString(R.string.don);
			else if(game[0].contentEquals(context.getString(R.string.sa))) game[0]= context.getString(R.string.fr);
			else if(game[0].contentEquals(context.getString(R.string.so))) game[0]= context.getString(R.string.sa);
		}

		game[2] = String.valueOf(stunde)+minute;
		return game;

	}

	public String getData(String location)
	{
		// Each key gets its own directory and a file of the same name.
		File Meinspeicherort = context.getDir(location, Context.MODE_PRIVATE);

		File datei = new File(Meinspeicherort, location + ".txt");

		try {
			BufferedReader MeinReader = new BufferedReader(new FileReader(datei));

			// Only the first line is returned; an empty file also yields null.
			String g = MeinReader.readLine();

			MeinReader.close();
			return g;

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		return null;
	}



	public String[][] getSortedGames(){

		String[][] matches = new String[260][11];
		boolean sortierNoetig = true;
		String p[] = new String[11];

		for (int i = 0; i<260; i++)
		{
			// Relies on the 260 match arrays having consecutive resource ids from R.array.match1,
			// each with an integer string at index 7.
			matches[i] = context.getResources().getStringArray(R.array.match1+i);
		}

		// Bubble sort ascending by numeric match ID: passes repeat until one makes no swap, so IDs
		// 5, 2, 9 end as 2, 5, 9.
		do
		{
			sortierNoetig = false;

			for (int i = 0; i<259; i++)
			{
				if (Integer.parseInt(matches[i][7])>Integer.parseInt(matches[i+1][7]))
				{
					p=matches[i];
					matches[i]=matches[i+1];
					matches[i+1]=p;

					sortierNoetig = true;
				}
			}
		} while (sortierNoetig == true);

		return matches;
	}

	public void saveData(String location, String data)
	{
		File Meinspeicherort = context.getDir(location, context.MODE_PRIVATE);
		File datei = new File(Meinspeicherort, location + ".txt");
		// FileOutputStream truncates the file, so each save replaces the previous line; println's
		// line end is stripped again by readLine.
		try {FileOutputStream myStream = new FileOutputStream(datei);
		PrintWriter myPrinter = new PrintWriter(myStream);
		myPrinter.println(data);
		myPrinter.flush();
		myPrinter.close();
		myStream.close();} catch (IOException e) {}

	}

	/*
	 * Reads the stored "spiele" data and splits it into one entry per game:
	 * the text between '#' and '(' and the part in parentheses
	 */

	public String[][] getScores(int numberOfGames)
	{
		// daten must hold at least numberOfGames groups, each consumed in turn: "#A(1:0)#B(2:2)"
		// gives "A" with "(1:0)", then "B" with "(2:2)".
		String [][] scores = new String[numberOfGames][2];
		String daten = getData("spiele");



		for (int i = 0; i<numberOfGames; i++){
			scores[i][0]=daten.substring(daten.indexOf('#') + 1, daten.indexOf('('));
			scores[i][1]=daten.substring(daten.indexOf('('), daten.indexOf(')')+1);

			daten = daten.substring(daten.indexOf(')')+1);
		}
		return scores;
	}
	
	
	/**
	 * Where number stands as a whole entry of the space-separated line: the index of the space
	 * before it, or -1. So "4" is no entry of " 44", and a null line holds none.
	 */
	public static int indexOfEntry(String line, String number){
		// The appended space lets the last entry match: " 3 12" becomes " 3 12 ", where " 12 "
		// starts at 2.
		return (line + " ").indexOf(" " + number + " ");
	}
	
	public void shareContent(String url){
		
		// Opens the system chooser for apps that accept plain text, titled with the share string.
		Intent Teilen = new Intent(android.content.Intent.ACTION_SEND);  
		Teilen.setType("text/plain");
		Teilen.putExtra(android.content.Intent.EXTRA_TEXT, url); 
		context.startActivity(Intent.createChooser(Teilen, context.getResources().getString(R.string.share)));
		
	}

}
