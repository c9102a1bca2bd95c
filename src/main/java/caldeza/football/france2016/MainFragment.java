/*
 * Shows a live countdown to a fixed kickoff time in four text views for days, hours, minutes and
 * seconds. onCreateView parses the target, then starts a one-second CountDownTimer over the
 * milliseconds left. onDestroyView cancels that timer. setMenuVisibility pushes the page title to
 * MainActivity's action bar when the page becomes visible.
 */
package caldeza.football.france2016;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainFragment extends Fragment {

	private String theTitle;
	
	long milliseconds;
	long diff;
	long currentTime;
	int state  = 0;
	
	TextView tvDays, tvHours, tvMinutes, tvSeconds;
	
	MyCount counter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.countdown_fragment, container, false);
		
		tvDays = (TextView) rootView.findViewById(R.id.tagen);
		tvHours = (TextView) rootView.findViewById(R.id.hours);
		tvMinutes = (TextView) rootView.findViewById(R.id.minutes);
		tvSeconds = (TextView) rootView.findViewById(R.id.seconds);

		theTitle = getString(R.string.title_section1);

        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy, HH:mm");
        // Strict parsing rejects fields outside their range, and the text is read in the device's
        // default time zone.
        formatter.setLenient(false);

        String targetTime = "11.06.2016, 18:00";
        
        Date targetDate;
		try {
			targetDate = formatter.parse(targetTime);
			milliseconds = targetDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Once the target has passed, the duration is zero or negative and the timer goes straight
		// to onFinish, which shows zeros.
		counter = new MyCount(milliseconds - System.currentTimeMillis(), 1000);
		
		counter.start();

		// spinner adapter (not attached to any view)
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
			R.array.pages, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		return rootView;
	}
	
	/**
	 * The timer of a destroyed view stops with it; onCreateView starts a new one.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		counter.cancel();
	}
	
	@Override
	public void setMenuVisibility(final boolean visible)
	{
		super.setMenuVisibility(visible);
		
		if (visible)
		{
			// Before onCreateView runs, theTitle is still null, and any exception from the call is
			// swallowed.
			try
			{
				((MainActivity) getActivity()).setActionBarTitle(theTitle.toUpperCase());
			}
			catch (Exception e) { }
		}
	}
	
	public class MyCount extends CountDownTimer {
		  public MyCount(long millisInFuture, long countDownInterval) {
		   super(millisInFuture, countDownInterval);
		  }

		  public void onFinish() {
			  tvDays.setText(String.valueOf(0));
			  tvHours.setText(String.valueOf(0));
			  tvMinutes.setText(String.valueOf(0));
			  tvSeconds.setText(String.valueOf(0));
		  }

		  @Override
		  public void onTick(long millisUntilFinished) {

		   // Example: 90,061,000 ms left gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and
		   // 90061 % 60 = 1 second.
		   long Seconds = millisUntilFinished/1000 % 60;  
		   long Minutes = millisUntilFinished / (60 * 1000) % 60;  
		   long Hours = millisUntilFinished / (60 * 60 * 1000) % 24;  
		   // The day length 24*60*60*1000 = 86,400,000 fits in an int, and the quotient is cast to
		   // int after a long division.
		   int Days = (int) (millisUntilFinished / (24 * 60 * 60 * 1000));  
		   
		   tvDays.setText(String.valueOf(Days));  
		   tvHours.setText(String.valueOf(Hours));  
		   tvMinutes.setText(String.valueOf(Minutes));  
		   tvSeconds.setText(String.valueOf(Seconds));  
		  }

		 }
}
