/*
 * Holds the views of one game row so a recycled row reuses them from its tag, and fills the text
 * views from a game's String[]; the toggle is wired by the adapter.
 */
package caldeza.football.france2016;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

public class GroupGameViewHolder {
   public TextView weekday;
   public TextView date;
   public TextView time;
   public TextView name_team1;
   public TextView name_team2;
   public TextView score;
   public TextView score_halftime;
   public ImageView flag_team1;
   public ImageView flag_team2;
   public ToggleButton addToFavorites;

   /** Shows a game row's weekday, date, time, team names and scores (entries 0 to 6). */
   public void showGame(String[] data) {
      weekday.setText(data[0]);
      date.setText(data[1]);
      time.setText(data[2]);
      name_team1.setText(data[3]);
      name_team2.setText(data[4]);
      score.setText(data[5]);
      score_halftime.setText(data[6]);
   }
}
