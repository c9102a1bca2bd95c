/*
 * Turns a group's standings into a String[rows][10] table for display. getGroupTable parses the
 * text returned by HelperTools.getData into rows, and sortByRank orders them by the number in
 * column 9. addTeamNames then overwrites column 9 with a team name from string resources, so
 * sorting must run first or parsing column 9 fails. getDefaultData builds a table straight from
 * per-team array resources and is used as the fallback when the parsed path throws. The stored
 * context is the only shared state.
 */
package caldeza.football.france2016;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class TableTools {
	
	/**
	 * Supplies resources for every lookup and hosts the error toast in sortByRank.
	 */
	private Context context;

	public TableTools(Context context){
		this.context = context;
	}

	/**
	 * replaces the team number in the first column by the team name from the resources
	 * and moves the last two columns one step to the front.
	 */
	public String[][] addTeamNames(String[][] table, int tableSize, int group){
		String name = "";
		for(int i = 0; i < tableSize; i++){
			// The team number in column 0, taken modulo 7, is added to the group's string resource
			// ID, so the names must sit at consecutive IDs after it; team number 9 gives 9 % 7 =
			// 2, the second ID after group. A non-numeric column 0 throws NumberFormatException to
			// the caller.
			name = context.getResources().getString(Integer.parseInt(table[i][0])%7 + group);
			// After these three assignments a row reads old column 8, columns 1 to 7, old column
			// 9, then the name, so the value that was sorted on ends up in column 8.
			table[i][0] = table[i][8];
			table[i][8] = table[i][9];
			table[i][9] = name;
		}
		return table;
	}
	
	public String[][] sortByRank(String[][] tableHolder, int tableLength){
		boolean wasModified = false;
		// Bubble sort, ascending on the integer in column 9, repeating full passes until one makes
		// no swap; for ranks 3, 1, 2 the first pass yields 1, 2, 3 and the second confirms it. A
		// length of 0 or 1 compares nothing.
		do{
			wasModified = false;
			for(int i = 0; i < tableLength - 1; i++){
				try{
					if(Integer.parseInt(tableHolder[i][9]) > Integer.parseInt(tableHolder[i + 1][9])){
						String[] helper = tableHolder[i];
						tableHolder[i] = tableHolder[i + 1];
						tableHolder[i + 1] = helper;
						wasModified = true;
					}
				}
				catch(Exception e) {Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
					return tableHolder;
				}
			}
		}while(wasModified);
		return tableHolder;
	}
	
	/**
	 * this routine parses the data of the given group for the table data.
	 * every line starts with '*', ends with ')' and holds ten entries separated by ';'.
	 * @return a String array with one line per team and ten entries per line
	 */
	public String[][] getGroupTable(String gruppe){
		HelperTools helper = new HelperTools(context);
		String[][] groupTable = new String[6][10];
		String str = helper.getData(gruppe);
		// fill the game's stats
		String data = "";
		boolean isNextLine = true;
		int j = 0;
		do{
			// A record runs from just after the first '*' to the first ')' inclusive, and each of
			// its ten fields must end with ';', so a record needs ten semicolons before the ')'.
			data = str.substring(str.indexOf('*') + 1, str.indexOf(')') + 1);
			for(int i = 0; i < 10; i++){
				groupTable[j][i] = data.substring(0, data.indexOf(';'));
				data = data.substring(data.indexOf(';') + 1);
			}
			str = str.substring(str.indexOf(')') + 1);
			// Another row is read only when a '*' lies at an index above zero in the remainder.
			// Rows never reached stay arrays of nulls, and a seventh record throws on the six-row
			// table.
			if(str.indexOf('*') > 0){
				isNextLine = true;
				j++; // increment counter to store excess data in next line of group table
			} else{
				isNextLine = false;
			}
		} while(isNextLine);
		return groupTable;
	}
	
	public String[][] getDefaultData(int group){
		String[][] table = new String[6][10];
		Resources res = context.getResources();
		// Groups 0 to 7 fill six rows. Group 8 fills five and leaves row 5 as ten nulls, and any
		// other value returns every row as nulls.
		switch(group){
		case 0: // group A
			table[0] = res.getStringArray(R.array.czech_stats);
			table[1] = res.getStringArray(R.array.iceland_stats);
			table[2] = res.getStringArray(R.array.kazakhstan_stats);
			table[3] = res.getStringArray(R.array.latvia_stats);
			table[4] = res.getStringArray(R.array.netherlands_stats);
			table[5] = res.getStringArray(R.array.turkey_stats);
			break;
		case 1: // group B
			table[0] = res.getStringArray(R.array.andorra_stats);
			table[1] = res.getStringArray(R.array.belgium_stats);
			table[2] = res.getStringArray(R.array.bosnia_stats);
			table[3] = res.getStringArray(R.array.cyprus_stats);
			table[4] = res.getStringArray(R.array.israel_stats);
			table[5] = res.getStringArray(R.array.wales_stats);
			break;
		case 2: // group C
			table[0] = res.getStringArray(R.array.belarus_stats);
			table[1] = res.getStringArray(R.array.fyrom_stats);
			table[2] = res.getStringArray(R.array.luxembourg_stats);
			table[3] = res.getStringArray(R.array.slovakia_stats);
			table[4] = res.getStringArray(R.array.spain_stats);
			table[5] = res.getStringArray(R.array.ukraine_stats);
			break;
		case 3: // group D
			table[0] = res.getStringArray(R.array.georgia_stats);
			table[1] = res.getStringArray(R.array.germany_stats);
			table[2] = res.getStringArray(R.array.gibraltar_stats);
			table[3] = res.getStringArray(R.array.poland_stats);
			table[4] = res.getStringArray(R.array.ireland_stats);
			table[5] = res.getStringArray(R.array.scotland_stats);
			break;
		case 4: //group E
			table[0] = res.getStringArray(R.array.england_stats);
			table[1] = res.getStringArray(R.array.estonia_stats);
			table[2] = res.getStringArray(R.array.lithuania_stats);
			table[3] = res.getStringArray(R.array.marino_stats);
			table[4] = res.getStringArray(R.array.slovenia_stats);
			table[5] = res.getStringArray(R.array.switzerland_stats);
			break;
		case 5: // group F
			table[0] = res.getStringArray(R.array.faroe_stats);
			table[1] = res.getStringArray(R.array.finland_stats);
			table[2] = res.getStringArray(R.array.greece_stats);
			table[3] = res.getStringArray(R.array.hungary_stats);
			table[4] = res.getStringArray(R.array.nirland_stats);
			table[5] = res.getStringArray(R.array.romania_stats);
			break;
		case 6: // group G
			table[0] = res.getStringArray(R.array.austria_stats);
			table[1] = res.getStringArray(R.array.montenegro_stats);
			table[2] = res.getStringArray(R.array.liechtenstein_stats);
			table[3] = res.getStringArray(R.array.moldova_stats);
			table[4] = res.getStringArray(R.array.russia_stats);
			table[5] = res.getStringArray(R.array.sweden_stats);
			break;
		case 7: // group H
			table[0] = res.getStringArray(R.array.azerbaidjan_stats);
			table[1] = res.getStringArray(R.array.bulgaria_stats);
			table[2] = res.getStringArray(R.array.croatia_stats);
			table[3] = res.getStringArray(R.array.italy_stats);
			table[4] = res.getStringArray(R.array.malta_stats);
			table[5] = res.getStringArray(R.array.norway_stats);
			break;
		case 8: // group I
			table[0] = res.getStringArray(R.array.albania_stats);
			table[1] = res.getStringArray(R.array.armenia_stats);
			table[2] = res.getStringArray(R.array.denmark_stats);
			table[3] = res.getStringArray(R.array.portugal_stats);
			table[4] = res.getStringArray(R.array.serbia_stats);
			break;
			default: break;
		}
		return table;
	}

}
