package caldeza.football.france2016;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Caches a row's child views so getView looks them up once per inflated row.
 */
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
}
