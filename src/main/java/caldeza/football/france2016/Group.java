/*
 * Pairs a label string with a mutable list of String[] child rows.
 */
package caldeza.football.france2016;

import java.util.ArrayList;
import java.util.List;

public class Group {
	public String string;
	public  final List<String[]> children = new ArrayList<String[]>();

	public Group(String string) {
		this.string = string;
	}
}
