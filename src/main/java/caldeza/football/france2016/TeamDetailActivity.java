package caldeza.football.france2016;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Opened by MainActivity.ShowDetail: the team's flag, name and group table above its games. Both
 * fragments get the intent's extras (TeamID, TeamName, group) as their arguments.
 */
public class TeamDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_detail_activity);

		if (savedInstanceState == null) {
			Fragment detail = new TeamDetailFragment();
			detail.setArguments(getIntent().getExtras());
			Fragment shedule = new TeamSheduleFragment();
			shedule.setArguments(getIntent().getExtras());

			getSupportFragmentManager().beginTransaction()
				.add(R.id.team_detail, detail)
				.add(R.id.team_shedule, shedule)
				.commit();
		}
	}
}
